/*
 * Long-running service that takes the place of the system keyguard. On creation it disables the
 * keyguard, registers LockerReceiver, creates the LockController and starts CallStateListener.
 * Those helpers read and write its package-private inCall and locked flags and call startOverlay,
 * which starts the overlay service named by the overlay_service string. The service is sticky and
 * restarts itself when destroyed while enable_locker is set, and LockerBootReceiver starts it
 * after boot with a request to lock at once.
 */
package raldezo.common;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import raldezo.common.utils.ErrorReporter;
import raldezo.common.utils.LockController;
import raldezo.common.utils.PreferenceProvider;
import raldezo.common.utils.UiPrefStore;
import raldezo.common.utils.UiPrefs;

public final class LockerService extends Service {
	private KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * inCall is set by CallStateListener; locked is true from startOverlay until an unlock
	 * broadcast is received.
	 */
	boolean inCall, locked;

	private BroadcastReceiver screenReceiver;

	private PhoneStateListener stateListener;

	LockController lockController;

	/**
	 * Action strings are prefixed with the package name, so each app gets its own.
	 */
	public static String getUnlockAction(Context context) {
		return context.getPackageName() + ".action.UNLOCK";
	}

	public static String getLockedAction(Context context) {
		return context.getPackageName() + ".action.LOCKED";
	}

	public static String getStartForegroundAction(Context context) {
		return context.getPackageName() + ".action.START_FOREGROUND";
	}

	public static String getStopForegroundAction(Context context) {
		return context.getPackageName() + ".action.STOP_FOREGROUND";
	}

	/** The signature permission that the senders of these actions must hold. */
	public static String getPermission(Context context) {
		return context.getPackageName() + ".permission.LOCKER";
	}

	public static void sendUnlock(Context context) {
		sendUnlockBroadcast(context, 0);
	}

	/**
	 * The reason travels in "extra.UNLOCK_REASON"; sendUnlock uses 0 and CallStateListener uses 1.
	 */
	public static void sendUnlockBroadcast(Context context, int reason) {
		Intent intent = new Intent(getUnlockAction(context));
		intent.putExtra("extra.UNLOCK_REASON", reason);
		context.sendBroadcast(intent);
	}

	public static void start(Context context) {
		context.startService(new Intent(context, LockerService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, LockerService.class));
	}

	public static void sendLockNow(Context context) {
		context.sendBroadcast(new Intent(getLockNowAction(context)));
	}

	static String getLockNowAction(Context context) {
		return context.getPackageName() + ".action.LOCK_NOW";
	}

	/**
	 * Resolves the class named by the overlay_service string, returning null when no such class
	 * exists.
	 */
	final Class getOverlayServiceClass() {
		Class cls = null;
		try {
			cls = Class.forName(getString(StringIds.overlay_service));
		} catch (ClassNotFoundException e) {
		}
		return cls;
	}

	/**
	 * Ignores null and swallows the IllegalArgumentException thrown for an unregistered receiver,
	 * so teardown can run twice.
	 */
	public static void unregisterSafely(Context context, BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// receiver was not registered
			}
		}
	}

	public final void startOverlay() {
		startService(new Intent(this, getOverlayServiceClass()));
		// locked is set after the start request, whether or not the overlay was already running.
		locked = true;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// One keyguard lock is held for the service's whole lifetime, and onDestroy re-enables it.
		keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(getPackageName());
		keyguardLock.disableKeyguard();

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(getLockNowAction(this));
		filter.addAction(getUnlockAction(this));
		filter.addAction(getLockedAction(this));
		filter.addAction(getStartForegroundAction(this));
		filter.addAction(getStopForegroundAction(this));
		// Senders must hold the LOCKER permission for these actions to reach the receiver.
		filter.setPriority(999);

		registerReceiver(screenReceiver = new LockerReceiver(this), filter, getPermission(this), null);

		lockController = new LockController(this);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
				TELEPHONY_SERVICE);
		// The current call state is passed in so the listener can clear a stale relock flag when
		// no call is active.
		telephonyManager.listen(stateListener = new CallStateListener(
				this, telephonyManager.getCallState()),
				PhoneStateListener.LISTEN_CALL_STATE);

		if (UiPrefs.queryUiBoolean(this, "notification")) {
			StableModeActivity.showForegroundNotification(this);
		}
	}

	@Override
	public final void onDestroy() {
		if (UiPrefs.queryUiBoolean(this, "notification")) {
			stopForeground(true);
		}
		// The phone listener and receiver are released before super.onDestroy, so no callback
		// reaches a destroyed service.
		keyguardLock.reenableKeyguard();

		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(stateListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterSafely(this, screenReceiver);
		super.onDestroy();
		// restart service
		if (UiPrefs.queryUiBoolean(getApplicationContext(), "enable_locker")) {
			LockerService.start(getApplicationContext());
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent means the system restarted this sticky service after killing it. If the
		// screen is off and no call is active, the restart is recorded as "restarting_by_system"
		// through the preference provider, falling back to UiPrefStore if the update throws, and
		// then the screen is locked.
		if (intent == null) {
			if (!((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn() && !inCall) {
				try {
					final ContentValues cv = new ContentValues();
					cv.put("value", 1L);
					getContentResolver().update(
							PreferenceProvider.buildUri(this, "ui", "restarting_by_system", "long"),
							cv, null, null);
				} catch (Exception e) {
					ErrorReporter.report(e);
					// Uri wasn't working o_O
					UiPrefStore.putUiLong(this, "restarting_by_system", 1L);
				}

				startOverlay();
			}
		} else if (intent.getBooleanExtra("extra.LOCK_ON_BOOT", false)) {
			startOverlay();
		}
		// START_STICKY: восстанавливаем после уничтожения системой
		// intent=null
		return Service.START_STICKY;
	}

	public static final class LockerBootReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The service is started only when enable_locker is on.
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && UiPrefStore.getUiBoolean(
					context, "enable_locker")) {
				Intent startIntent = new Intent(context, LockerService.class);
				startIntent.putExtra("extra.LOCK_ON_BOOT", true);
				context.startService(startIntent);
			}
		}
	}
}
