/*
 * Turns touch drags on a PhotoView into panning along the axis where the scaled bitmap overflows.
 * Every event is also fed to a gesture detector, so taps can be handled by the gesture listener.
 */
package raldezo.common.background;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener implements View.OnTouchListener {
    final PhotoView photoView;
    private final GestureDetector gestureDetector;

    private float lastPosition;

    /**
     * CTOR.
     */
    PhotoTouchListener(PhotoView photoView, GestureDetector.SimpleOnGestureListener gestureListener) {
        this.photoView = photoView;
        this.gestureDetector = new GestureDetector(photoView.getContext(), gestureListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent e) {
        // The detector sees every event first, even before a bitmap or matrix exists, so taps work
        // in that state too.
        gestureDetector.onTouchEvent(e);
        if (photoView.bitmap == null || photoView.photoMatrix == null) {
            return true;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = photoView.photoMatrix.fitWidth ? e.getRawX() : e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float p = photoView.photoMatrix.fitWidth ? e.getRawX() : e.getRawY();
                // offset holds only the change since the previous event, not a running total. For
                // example, moving from raw x 120 to 135 stores 15, and invalidate redraws with it.
                photoView.photoMatrix.offset = p - lastPosition;
                lastPosition = p;
                photoView.invalidate();
                break;
        }

        // Consuming ACTION_DOWN is what keeps the following MOVE events arriving at this listener.
        return true;
    }

}
