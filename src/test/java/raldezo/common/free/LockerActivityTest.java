/*
 * Robolectric tests for LockerActivity's ads and for how it leaves the screen, driven by unlock
 * broadcasts sent through LockerService. They check that the interstitial loads after five unlocks
 * and shows on the sixth, and that tapping it starts a 24-hour ad-free period. That period is
 * saved in the default preferences, so it survives a restart. After a closed ad, the next one
 * waits for both the unlock count and a 300 s gap. Touch, back and an unlock with reason 1 move
 * the task back, and a disabled locker finishes the activity at once.
 */
package raldezo.common.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static raldezo.Touches.touch;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import raldezo.common.LockerService;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ui", 0).edit().putBoolean("enable_locker", true).commit();
    }

    /** Starts the activity as the lock screen does on each lock. */
    private LockerActivity start() {
        return Robolectric.buildActivity(LockerActivity.class).setup().get();
    }

    private static void unlock(int times, int reason) {
        for (int i = 0; i < times; i++) {
            // Each unlock is idled on its own, so the activity handles it before the next is sent.
            LockerService.sendUnlockBroadcast(RuntimeEnvironment.getApplication(), reason);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the ad screen that the interstitial asked for. */
    private ActivityController<AdActivity> nextAd() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    @Test
    public void interstitialShowsAfterCountedUnlocksAndATapGivesAnAdFreePeriod() {
        LockerActivity activity = start();
        // Four unlocks leave the ad unloaded, the fifth loads it without showing anything, and the
        // sixth starts the ad screen.
        unlock(4, 0);
        assertFalse(activity.adManager.interstitialAd.isLoaded());
        unlock(1, 0);
        assertTrue(activity.adManager.interstitialAd.isLoaded());
        assertNull(shadowOf(app).getNextStartedActivity());
        unlock(1, 0);
        ActivityController<AdActivity> ad = nextAd();
        ((android.view.ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(activity.adManager.state instanceof AdFreeState);
        long end = PreferenceManager.getDefaultSharedPreferences(app).getLong("ad_free_end", 0);
        // The saved end is now plus 24 hours, within one second.
        assertEquals(24 * 60 * 60 * 1000L, end - System.currentTimeMillis(), 1000);

        // the ad-free period survives a restart and holds off ads until it ends
        activity.finish();
        activity = start();
        assertTrue(activity.adManager.state instanceof AdFreeState);
        unlock(20, 0);
        assertFalse(activity.adManager.interstitialAd.isLoaded());
        // Forcing the expiry to now makes the next unlock switch to TimedAdState, and the one
        // after that loads an ad.
        ReflectionHelpers.setField(activity.adManager.state, "expiryTime", System.currentTimeMillis());
        unlock(1, 0);
        assertTrue(activity.adManager.state instanceof TimedAdState);
        unlock(1, 0);
        assertTrue(activity.adManager.interstitialAd.isLoaded());
    }

    @Test
    public void nextAdWaitsForTheIntervalAndTheRefreshGapAfterAClose() {
        LockerActivity activity = start();
        unlock(6, 0);
        ActivityController<AdActivity> ad = nextAd();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        // Eight unlocks leave it unloaded, and the ninth is still held back by the gap.
        unlock(8, 0);
        assertFalse(activity.adManager.interstitialAd.isLoaded());
        unlock(1, 0);
        assertFalse(activity.adManager.interstitialAd.isLoaded());
        long gap = ReflectionHelpers.getField(activity.adManager.state, "nextAllowedTime");
        assertEquals(300 * 1000L, gap - System.currentTimeMillis(), 1000);
        // Moving the allowed time to now lets the very next unlock load.
        ReflectionHelpers.setField(activity.adManager.state, "nextAllowedTime", System.currentTimeMillis());
        unlock(1, 0);
        assertTrue(activity.adManager.interstitialAd.isLoaded());
    }

    @Test
    public void touchBackAndCallsSendItToTheBack() {
        LockerActivity activity = start();
        // A touch at the edge of the content is enough to move the task back.
        touch(activity.findViewById(android.R.id.content), MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity = start();
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity = start();
        unlock(1, 1);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void closesWhenTheLockerIsOff() {
        app.getSharedPreferences("ui", 0).edit().putBoolean("enable_locker", false).commit();
        // Checked straight after setup: with the locker disabled, the activity finishes at once.
        assertTrue(start().isFinishing());
    }
}
