/*
 * Base for self-scheduling text clocks. refresh writes formatText() into the view and posts a
 * TickRunnable that calls refresh again after getDelayMillis(), so the loop runs until stopUpdates
 * removes the pending post.
 */
package raldezo.common.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * TextClockUpdater controls a textview and updates its text repeatedly, waiting the delay
 * given by the subclass between two updates.
 */
public abstract class TextClockUpdater {
    private Handler handler;
    private Runnable ticker;

    /**
     * The text view whose text is updated.
     */
    protected TextView textView;

    public TextClockUpdater(final TextView textView) {
        this.textView = textView;
        // The Handler binds to the Looper of the constructing thread, so build this on the UI
        // thread; ticks then run there.
        this.handler = new Handler();
        ticker = new TickRunnable(this);
    }

    protected final void refresh() {
        // Do work on this tick.
        textView.setText(formatText());

        // Schedule a call to this method again after the delay.
        handler.postDelayed(ticker, getDelayMillis());
    }
    protected abstract String formatText();
    protected abstract long getDelayMillis();
    protected final void stopUpdates() {
        handler.removeCallbacks(ticker);
    }
    protected final Context getContext() {
        return textView.getContext();
    }
}
