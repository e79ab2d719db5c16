/*
 * Shows or hides the control bar on each confirmed single tap. The bar is found as the parent of
 * the set-background view. Confirmed single taps exclude taps that turn out to be part of a double
 * tap.
 */
package raldezo.common.background;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import raldezo.common.ViewIds;

final class ToggleControlsListener extends GestureDetector.SimpleOnGestureListener {
    final BackgroundActivity activity;

    ToggleControlsListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        View view = (View)activity.findViewById(ViewIds.set_background).getParent();
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return true;
    }

}
