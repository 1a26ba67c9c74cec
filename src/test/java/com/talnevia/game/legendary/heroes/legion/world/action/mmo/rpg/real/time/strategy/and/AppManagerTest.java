/*
 * Checks AppManager under Robolectric as a stack of activities. Each added activity becomes the
 * current one, and finishing one moves the current back to the one below it. The manager field is
 * the shared singleton, the same one that AttentionActivity registers into by itself. Both tests
 * finish by emptying the stack, so the current activity ends up null.
 */
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final AppManager manager = AppManager.Instance();

    /**
     * Only create() is needed, because the activity registers itself there.
     */
    private static Activity attention() {
        // AttentionActivity adds itself to AppManager in onCreate.
        return Robolectric.buildActivity(AttentionActivity.class).create().get();
    }

    @Test
    public void stackFinishesTopByClassAndAll() {
        Activity first = attention();
        // Built without create(), so it does not register itself. It is added by hand to put a
        // different class between the two notice pages.
        Activity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).get();
        manager.AddActivity(game);
        Activity top = attention();
        assertSame(top, manager.GetCurrActivity());

        manager.FinishCurrActivity();
        assertTrue(top.isFinishing());
        assertSame(game, manager.GetCurrActivity());

        // Finishing by class hits only the remaining AttentionActivity, while game stays open and
        // current.
        manager.FinishActivity(AttentionActivity.class);
        assertTrue(first.isFinishing());
        assertFalse(game.isFinishing());
        assertSame(game, manager.GetCurrActivity());

        manager.FinishAllActivity();
        assertTrue(game.isFinishing());
        assertNull(manager.GetCurrActivity());
    }

    @Test
    public void appExitFinishesTrackedActivitiesWhenNoActivityService() {
        Activity first = attention();
        Activity second = attention();
        // Returning null for every system service simulates the absence of an activity service.
        // AppExit must still finish every tracked activity.
        manager.AppExit(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        });
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(manager.GetCurrActivity());
    }
}
