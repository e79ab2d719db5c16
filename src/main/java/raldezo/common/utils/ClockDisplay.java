/*
 * Drives a time view and a date view through two updaters that each reschedule themselves; start()
 * cancels any pending ticks before refreshing, so calling it twice never leaves two tick chains
 * running.
 */
package raldezo.common.utils;

import android.widget.TextView;

/**
 * A clock display shows the time and the date in two text views.
 */
public final class ClockDisplay {
    private TimeTextUpdater timeUpdater;
    private DateTextUpdater dateUpdater;

    /**
     * Create a clock display.
     * @param timeView Time textview.
     * @param dateView Date textview.
     */
    public ClockDisplay(final TextView timeView, final TextView dateView) {
        timeUpdater = new TimeTextUpdater(timeView);
        dateUpdater = new DateTextUpdater(dateView);
    }

    public final void start() {
        stop();
        timeUpdater.refresh();
        dateUpdater.refresh();
    }
    public final void stop() {
        timeUpdater.stopUpdates();
        dateUpdater.stopUpdates();
    }
}
