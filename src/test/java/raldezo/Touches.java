/*
 * Test helpers that feed synthetic MotionEvents straight into a view's dispatchTouchEvent.
 */
package raldezo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen. */
public final class Touches {
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps keys on a passcode keypad ("123456789l0r", three keys a row). */
    public static void tapKeys(View keypad, String keys) {
        float size = keypad.getWidth() / 3f;
        for (char key : keys.toCharArray()) {
            int index = "123456789l0r".indexOf(key);
            // Example: a 300 px keypad gives 100 px cells. Key 0 is at index 10, which is column
            // 1, row 3, so it is tapped at (133.3, 333.3), a third of the way into its cell.
            float x = (index % 3) * size + size / 3, y = (index / 3) * size + size / 3;
            touch(keypad, MotionEvent.ACTION_DOWN, x, y);
            touch(keypad, MotionEvent.ACTION_UP, x, y);
        }
    }
}
