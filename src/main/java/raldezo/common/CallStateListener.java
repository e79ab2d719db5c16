/*
 * Remembers whether the screen was locked when a call began, so the lock overlay can be reopened
 * once the call ends. The flag is stored in default shared preferences under
 * "locked_at_call_start", so it survives a service restart.
 */
package raldezo.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.common.util.PrefUtils;

import raldezo.common.utils.LockController;

final class CallStateListener extends PhoneStateListener {
	final LockerService service;

	public CallStateListener(LockerService service, int initialState) {
		this.service = service;
		// An idle line at registration means no call is in progress, so any flag left from an
		// earlier run is stale and is dropped.
		if (initialState == TelephonyManager.CALL_STATE_IDLE) {
			PrefUtils.removeDefaultPref(service, "locked_at_call_start");
		}
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				service.inCall = false;

				// The flag is removed before the overlay is reopened, so a later idle event does
				// not lock again.
				if (PreferenceManager.getDefaultSharedPreferences(service)
						.getBoolean("locked_at_call_start", false)) {
					PrefUtils.removeDefaultPref(service, "locked_at_call_start");
					service.startOverlay();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				service.inCall = true;
				// On ringing or off-hook, the lock is remembered if the screen was locked or a
				// delayed lock was pending. The pending lock is then cancelled and an unlock with
				// reason 1 is broadcast, so the call screen is reachable.
				if (service.locked || LockController.isLockPending()) {
					final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
							service).edit();
					editor.putBoolean("locked_at_call_start", true);
					editor.commit();
				}
				service.lockController.cancel();
				LockerService.sendUnlockBroadcast(service, 1);
				break;
		}
	}
}
