/*
 * A Runnable that is posted on its handler to lock later; run asks LockerService to lock now. The
 * static wakeLock is shared by all instances and set elsewhere. A lock counts as pending while it
 * is held, onLocked releases it, and cancel removes the posted run before releasing it.
 */
package raldezo.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import raldezo.common.LockerService;

/**
 * The lock that screen-off schedules. While a delayed lock waits, wakeLock keeps the CPU awake;
 * it is let go when the lock is cancelled or the lock screen is up.
 */
public final class LockController implements Runnable {
	public static PowerManager.WakeLock wakeLock;

	public final Context context;
	/**
	 * Bound to the looper of the thread that constructs the controller.
	 */
	public final Handler handler = new Handler();

	public LockController(Context context) {
		this.context = context;
	}

	public static boolean isLockPending() {
		return wakeLock != null && wakeLock.isHeld();
	}

	public static void onLocked() {
		if (isLockPending()) {
			wakeLock.release();
		}
	}

	@Override
	public final void run() {
		LockerService.sendLockNow(context);
	}

	public final void cancel() {
		handler.removeCallbacks(this);
		onLocked();
	}
}
