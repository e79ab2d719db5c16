/*
 * Forwards the system screen-off and screen-on broadcasts to the LockerBase given at construction,
 * and ignores any other action.
 */
package raldezo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	final LockerBase locker;

	ScreenStateReceiver(LockerBase locker) {
		this.locker = locker;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			locker.onScreenOff();
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			locker.onScreenOn();
		}
	}
}
