/*
 * Listens for the unlock broadcast on behalf of a LockerOverlay and passes the unlock reason to
 * the overlay's unlock animator as its progress. The reason is 0 by default and 1 when
 * CallStateListener sends it.
 */
package raldezo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnlockReceiver extends BroadcastReceiver {
	final LockerOverlay owner;

	UnlockReceiver(LockerOverlay owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (LockerService.getUnlockAction(context).equals(action)) {
			int reason = intent.getIntExtra("extra.UNLOCK_REASON", 0);
			owner.unlockAnimator.setProgress(reason);
			owner.group.getChildAt(0);
		}
	}
}
