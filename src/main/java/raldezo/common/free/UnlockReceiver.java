/*
 * Routes the locker service's unlock broadcast by its integer reason. Reason 0 reaches the current
 * ad state as an unlock, 2 as a lock, and 1 only sends the locker back. Other reasons and actions
 * are ignored.
 */
package raldezo.common.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import raldezo.common.LockerService;

final class UnlockReceiver extends BroadcastReceiver {
    final LockerActivity activity;

    /**
     * CTOR.
     */
    UnlockReceiver(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LockerService.getUnlockAction(context).equals(action)) {
            // A missing extra defaults to 0 and is handled as an unlock.
            int reason = intent.getIntExtra("extra.UNLOCK_REASON", 0);
            if (reason == 0) {
            	activity.adManager.state.onUnlock();
            } else if (reason == 1) {
            	activity.moveToBack();
            } else if (reason == 2) {
            	activity.adManager.state.onLock();
            }
        }
    }

}
