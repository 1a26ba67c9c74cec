/*
 * Drives MainActivity's storage-permission flow under Robolectric. It launches through the
 * manifest's launcher intent, feeds answers straight into onRequestPermissionsResult, and checks
 * which activity starts next and that the caller finishes. If storage is already granted, the game
 * starts at once. A first refusal opens AttentionActivity and raises m_refuseCount to 1. Continue
 * then asks again, and any answer starts the game. m_refuseCount is static and outlives each
 * activity, so tests that depend on it reset it to 0 first.
 */
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Starts the activity that the manifest's launcher intent resolves to. */
    private static Activity launch(Intent intent) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolving the intent through the package manager checks that the manifest really points
        // the launcher at MainActivity. setup() then runs the activity through create, start and
        // resume.
        String name = pm.resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Intent assertStarted(Activity from, Class<?> cls) {
        // Takes the next intent the activity started and compares only its component class. The
        // intent is returned so a test can launch it again.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return started;
    }

    @Test
    public void launchWithStorageGrantedStartsGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = launch(launcherIntent());
        assertTrue(main instanceof MainActivity);
        assertStarted(main, UnityPlayerNativeActivity.class);
    }

    @Test
    public void refusalLeadsToAttentionThenAskAgainAndAnyAnswerStartsGame() throws Exception {
        MainActivity.m_refuseCount = 0;
        MainActivity main = (MainActivity) launch(launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The test passes request code 1 back in its later onRequestPermissionsResult calls.
        assertEquals(1, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        main.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertStarted(main, AttentionActivity.class);
        assertEquals(1, MainActivity.m_refuseCount);

        Activity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // The first child of android.R.id.content is the LinearLayout given to setContentView, and
        // its child 1 is the Continue button.
        ViewGroup content = (ViewGroup) ((ViewGroup) attention.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        Intent again = assertStarted(attention, MainActivity.class);

        // This second MainActivity runs while m_refuseCount is already 1.
        MainActivity second = (MainActivity) launch(again);
        assertEquals(STORAGE, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        // The same refusal now leads to the game instead of the notice.
        second.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertStarted(second, UnityPlayerNativeActivity.class);
    }

    @Test
    public void allowingStartsGame() throws Exception {
        MainActivity.m_refuseCount = 0;
        MainActivity main = (MainActivity) launch(launcherIntent());
        // An interrupted request delivers empty arrays; the activity waits for the real answer.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Not finishing shows that nothing was started for the empty answer.
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertStarted(main, UnityPlayerNativeActivity.class);
        // Granting leaves the refusal count at 0.
        assertEquals(0, MainActivity.m_refuseCount);
    }
}
