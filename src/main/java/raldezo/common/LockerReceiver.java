/*
 * Turns every broadcast the locker service registers for into lock state changes. Screen off
 * schedules a lock and screen on cancels it. The package-specific actions lock now, unlock, mark
 * the screen locked, and show or remove the foreground notification.
 */
package raldezo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import raldezo.common.utils.LockController;
import raldezo.common.utils.UiPrefs;

final class LockerReceiver extends BroadcastReceiver {
	final LockerService service;

	LockerReceiver(LockerService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// A new lock is scheduled only when no call is active and the screen is unlocked; if
			// it is already locked, screen off just restarts the overlay service.
			if (!service.inCall && !service.locked) {
				LockController controller = service.lockController;
				controller.cancel();
				Context controllerContext = controller.context;
				String delay = UiPrefs.queryUiString(controllerContext, "lock_delay");
				// lock_delay is a whole number of seconds stored as a string, with the
				// default_lock_delay resource as fallback. For example, "5" gives 5000 ms, while
				// "0" locks at once through run().
				long delayMillis = Integer.parseInt(delay == null
						? controllerContext.getString(StringIds.default_lock_delay) : delay) * 1000;
				if (delayMillis > 0L) {
					// keep the CPU awake until the delayed lock runs
					(LockController.wakeLock = ((PowerManager) controller.context.getSystemService(Context.POWER_SERVICE))
							.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, controller.context.getPackageName() + ".LockDelay"))
							.setReferenceCounted(false);
					// Because the wake lock is not reference counted, a single release undoes any
					// number of acquires.
					LockController.wakeLock.acquire();
					controller.handler.postDelayed(controller, delayMillis);
				} else {
					controller.run();
				}
			} else if (service.locked) {
				service.startOverlay();
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// Turning the screen back on before the delay expires cancels the pending lock.
			service.lockController.cancel();
		} else if (LockerService.getLockNowAction(context).equals(action)) {
			// Lock-now requests are ignored while a call is active.
			if (!service.inCall) {
				service.startOverlay();
			}
		} else if (LockerService.getUnlockAction(context).equals(action)) {
			// Unlock stops the overlay service and clears locked, so the next screen-off schedules
			// a fresh lock.
			service.stopService(new Intent(service, service.getOverlayServiceClass()));
			service.locked = false;
		} else if (LockerService.getLockedAction(context).equals(action)) {
			LockController.onLocked();
		} else if (LockerService.getStartForegroundAction(context).equals(action)) {
			StableModeActivity.showForegroundNotification(service);
		} else if (LockerService.getStopForegroundAction(context).equals(action)) {
			service.stopForeground(true);
		}
	}
}
