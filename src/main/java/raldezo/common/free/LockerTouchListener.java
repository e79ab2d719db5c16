/*
 * Treats any touch on the locker's content view as a request to send the locker task to the back,
 * and consumes the event.
 */
package raldezo.common.free;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class LockerTouchListener implements View.OnTouchListener {
	final LockerActivity activity;

    LockerTouchListener(LockerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
    	activity.moveToBack();
    	return true;
    }

}
