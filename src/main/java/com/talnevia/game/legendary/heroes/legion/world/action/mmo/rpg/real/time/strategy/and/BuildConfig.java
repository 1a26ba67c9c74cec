package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
