// Stand-in for the Unity engine's player activity, which Unity's export supplies. The engine is
// not rebuilt here: this plain Activity only lets MainActivity start the game.
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import android.app.Activity;

/**
 * Empty here; Unity's real activity creates and runs the player.
 */
public class UnityPlayerNativeActivity extends Activity {
}
