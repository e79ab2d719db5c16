/*
 * Inflates the locker layout, adds it as a full-screen opaque system window, and then builds by
 * reflection the LockerBase class named in a string resource, handing it the window's root group.
 * The locker may supply an UnlockAnimator; if it does not, an empty anonymous one is used, so
 * unlockAnimator is never null once onCreate returns. onCreate then registers an UnlockReceiver
 * behind the app's permission, starts LockerActivity and broadcasts the locked action. onDestroy
 * tears down in reverse order: receiver, then locker, then window.
 */
package raldezo.common;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import raldezo.common.free.LockerActivity;
import raldezo.common.utils.ErrorReporter;

/**
 * The lock screen: a window over everything, built around the LockerBase subclass that the string
 * resource locker names.
 * LockerService starts it to lock and stops it on unlock.
 */
public final class LockerOverlay extends Service {
	/**
	 * Root of the overlay window and the view handed to the locker's constructor; it is
	 * package-visible, and tests read its tag and attachment.
	 */
	ViewGroup group;
	UnlockAnimator unlockAnimator;
	private LockerBase locker;
	private UnlockReceiver unlockReceiver;

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// A null parent drops the root's own layout params; the window params below decide its
		// size.
		group = (ViewGroup) LayoutInflater.from(this).inflate(LayoutIds.locker, null);
		// TYPE_SYSTEM_ERROR places the window above ordinary app windows. FLAG_LAYOUT_IN_SCREEN
		// lays it out over the whole screen.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.OPAQUE);
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(group, params);
		try {
			// The named class needs a public constructor taking a ViewGroup. If the lookup or the
			// constructor fails, the error is reported and locker stays null, so the window shows
			// only the inflated layout.
			locker = (LockerBase) Class.forName(getString(StringIds.locker))
					.getConstructor(ViewGroup.class).newInstance(group);
		} catch (ReflectiveOperationException e) {
			ErrorReporter.report(e);
		}
		unlockAnimator = locker != null ? locker.getUnlockAnimator() : null;
		if (unlockAnimator == null) {
			unlockAnimator = new UnlockAnimator() {
			};
		}
		// The receiver is kept in a field so onDestroy can unregister it; only senders holding the
		// permission reach it.
		registerReceiver(unlockReceiver = new UnlockReceiver(this), new IntentFilter(LockerService.getUnlockAction(this)),
				LockerService.getPermission(this), null);
		// NEW_TASK is needed because a service, not an activity, starts this activity.
		startActivity(new Intent(this, LockerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		sendBroadcast(new Intent(LockerService.getLockedAction(this)));
	}

	@Override
	public final void onDestroy() {
		// The receiver goes first, before the locker and window it was set up around are torn
		// down.
		LockerService.unregisterSafely(this, unlockReceiver);
		// Null when the reflective construction failed.
		if (locker != null) {
			locker.recycle();
		}
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(group);
		super.onDestroy();
	}
}
