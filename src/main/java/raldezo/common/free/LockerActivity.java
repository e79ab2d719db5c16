/*
 * Locker screen that, when the enable_locker UI preference is on, listens for the locker service's
 * unlock broadcast and hands it to UnlockReceiver. UnlockReceiver routes it to the AdManager's
 * current state. Touches and the back key send the task to the back instead of closing it, which
 * keeps this instance alive for later broadcasts. The receiver is unregistered on both finish and
 * destroy, then nulled, so the second call has nothing to undo.
 */
package raldezo.common.free;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import raldezo.common.LockerService;
import raldezo.common.utils.UiPrefStore;

public class LockerActivity  extends BaseLockerActivity {
	private BroadcastReceiver receiver;

	AdManager adManager;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void moveToBack() {
		try {
			// Passing true moves the whole task back even when this activity is not its root.
			moveTaskToBack(true);
		} catch (Exception e) {
			// ignored
		}
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public void finish() {
    	LockerService.unregisterSafely(this, receiver);
    	receiver = null;

    	super.finish();
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public void onBackPressed() {
		moveToBack();
    }

	/**
     * {@inheritDoc}
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the locker disabled, the activity finishes at once and no receiver or AdManager is
        // created.
        if (!UiPrefStore.getUiBoolean(this, "enable_locker")) {
            // Ignore
            finish();
        } else {
            View view = findViewById(android.R.id.content);
            view.setOnTouchListener(new LockerTouchListener(this));

            receiver = new UnlockReceiver(this);
            // Only senders holding the service's permission can deliver this broadcast.
            registerReceiver(receiver, new IntentFilter(LockerService.getUnlockAction(this)),
                    LockerService.getPermission(this), null);

            adManager = new AdManager(this);
        }
    }

	/**
     * {@inheritDoc}
     */
	@Override
    protected void onDestroy() {
    	LockerService.unregisterSafely(this, receiver);
    	receiver = null;

    	super.onDestroy();
    }

	/**
     * {@inheritDoc}
     */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Only save the state on old API levels
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            // On newer API levels the super call is skipped, so no view state is saved for
            // restoration.
            super.onSaveInstanceState(outState);
        }
    }

}
