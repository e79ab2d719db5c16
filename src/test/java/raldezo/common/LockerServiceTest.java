/*
 * Robolectric tests for LockerService, driven by broadcasts and a shadowed call state, with the
 * locker enabled in the ui preferences before each test. They check that the keyguard is disabled
 * while the service lives and re-enabled on destroy, and that screen-off locks at once or after
 * lock_delay seconds while holding the wake lock. They also check that boot starts the service
 * only when it is enabled, and that calls hide the lock screen and lock again afterwards.
 * Robolectric only records started services, so nextOverlay creates the requested overlay by hand.
 */
package raldezo.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import raldezo.common.free.LockerActivity;
import raldezo.common.utils.LockController;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the service sees the flag when it is created.
		app.getSharedPreferences("ui", 0).edit().putBoolean("enable_locker", true).commit();
	}

	private LockerService startService(Intent intent) {
		ServiceController<LockerService> controller = Robolectric.buildService(LockerService.class, intent).create();
		// Delivers onStartCommand with flags 0 and start id 1, as a real start would after create.
		controller.startCommand(0, 1);
		return controller.get();
	}

	private void screen(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main looper runs the receivers that the broadcast reached.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the overlay service that the locker service asked for, as Android would. */
	private LockerOverlay nextOverlay() {
		// Skips any other queued service starts until the overlay's intent; returns null when none
		// is queued.
		Intent intent = shadowOf(app).getNextStartedService();
		while (intent != null && !LockerOverlay.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(app).getNextStartedService();
		}
		if (intent == null) {
			return null;
		}
		LockerOverlay overlay = Robolectric.buildService(LockerOverlay.class, intent).create().get();
		// Runs the work posted while the overlay was created, such as delivery of its locked
		// broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		return overlay;
	}

	@Test
	public void serviceDisablesKeyguardShowsStableNotificationAndRestartsItself() {
		app.getSharedPreferences("ui", 0).edit().putBoolean("notification", true).commit();
		ServiceController<LockerService> controller = Robolectric.buildService(LockerService.class).create();
		LockerService service = controller.get();
		// The private keyguardLock field is read by reflection to check its shadow's state.
		KeyguardManager.KeyguardLock keyguard = ReflectionHelpers.getField(service, "keyguardLock");
		assertFalse(shadowOf(keyguard).isEnabled());
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		controller.destroy();
		assertTrue(shadowOf(keyguard).isEnabled());
		// Destroying the service queues a start of the service itself.
		Intent restart = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), restart.getComponent().getClassName());

		// From Android 7 on, the builder leaves the content view unset for such a target.
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		service = Robolectric.buildService(LockerService.class).create().get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void screenOffLocksAtOnce() throws Exception {
		LockerService service = startService(new Intent(app, LockerService.class));
		screen(Intent.ACTION_SCREEN_OFF);
		assertTrue(service.locked);
		LockerOverlay overlay = nextOverlay();
		assertNotNull(overlay.group.getTag());
		// Attached means the overlay's addView reached the window manager.
		assertTrue(overlay.group.isAttachedToWindow());
		Intent activity = shadowOf(app).getNextStartedActivity();
		assertEquals("raldezo.common.free.LockerActivity", activity.getComponent().getClassName());

		// Only the app itself may send the lock and unlock actions.
		Robolectric.buildActivity(LockerActivity.class, activity).setup();
		String permission = LockerService.getPermission(app);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				app.getPackageManager().getPermissionInfo(permission, 0).protectionLevel);
		// Exactly three receivers listen for the unlock action, and every one of them requires the
		// signature permission.
		int receivers = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			if (receiver.intentFilter.hasAction(LockerService.getUnlockAction(app))) {
				assertEquals(permission, receiver.broadcastPermission);
				receivers++;
			}
		}
		assertEquals(3, receivers);
	}

	@Test
	public void screenOffLocksAfterDelayHoldingWakeLockAndScreenOnCancels() {
		// The delay is stored as a string of seconds.
		app.getSharedPreferences("ui", 0).edit().putString("lock_delay", "5").commit();
		LockerService service = startService(new Intent(app, LockerService.class));
		screen(Intent.ACTION_SCREEN_OFF);
		// Within the delay nothing is locked yet, but the wake lock is already held.
		assertFalse(service.locked);
		assertTrue(LockController.isLockPending());
		// Screen-on releases the wake lock. Ten idle seconds, twice the delay, still bring no
		// lock, so the posted lock was removed.
		screen(Intent.ACTION_SCREEN_ON);
		assertFalse(LockController.isLockPending());
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertFalse(service.locked);

		screen(Intent.ACTION_SCREEN_OFF);
		// Exactly the delay passes, and the posted lock runs.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertTrue(service.locked);
		// The wake lock outlives the lock and is let go only once the overlay is up.
		assertTrue(LockController.isLockPending());
		nextOverlay();
		assertFalse(LockController.isLockPending());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void bootStartsTheEnabledServiceWhichLocksAtOnce() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		// The boot path marks the start so the service locks at once.
		assertTrue(intent.getBooleanExtra("extra.LOCK_ON_BOOT", false));
		assertTrue(startService(intent).locked);
		assertNotNull(nextOverlay());

		// With the locker disabled, boot starts no service at all.
		app.getSharedPreferences("ui", 0).edit().putBoolean("enable_locker", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void callHidesTheLockScreenAndLocksAgainWhenItEnds() {
		LockerService service = startService(new Intent(app, LockerService.class));
		screen(Intent.ACTION_SCREEN_OFF);
		nextOverlay();
		// A ringing call unlocks and stops the overlay service.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(service.locked);
		assertEquals(LockerOverlay.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.locked);
		assertNotNull(nextOverlay());
	}

	@Test
	public void callRelocksOnlyWhenLockedOrAboutToLock() {
		app.getSharedPreferences("ui", 0).edit().putString("lock_delay", "30").commit();
		LockerService service = startService(new Intent(app, LockerService.class));
		// A call that ends while nothing is locked or pending does not lock.
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		call(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(service.locked);

		screen(Intent.ACTION_SCREEN_OFF);
		// A call during the 30 s delay cancels the pending lock. Sixty seconds later the service
		// is still unlocked, but the end of the call locks it at once.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(LockController.isLockPending());
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertFalse(service.locked);
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.locked);
	}

	private void call(int state) {
		// Setting the shadow's call state notifies the listeners, and idling delivers the
		// callbacks.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
