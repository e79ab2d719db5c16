/*
 * Shows hours and minutes and re-renders at each minute boundary.
 */
package raldezo.common.utils;

import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * TimeTextUpdater updates the content of a text view with the time of the device.
 */
public final class TimeTextUpdater extends TextClockUpdater {
    private boolean use24Hour = true;

    public TimeTextUpdater(final TextView textView) {
        super(textView);
    }

    @Override
    protected final String formatText() {
        final Calendar newCal = Calendar.getInstance();
        final int hour = use24Hour ? newCal.get(Calendar.HOUR_OF_DAY) : newCal.get(Calendar.HOUR);
        // Minutes are zero-padded. In 12-hour mode hour 0 prints as 12, so 0:05 becomes 12:05; in
        // 24-hour mode 9:05 stays "9:05".
        return String.format(Locale.US, "%d:%02d", hour != 0 || use24Hour ? hour : 12, newCal.get(Calendar.MINUTE));
    }

    @Override
    protected final long getDelayMillis() {
        // For example, 15,000 ms into a minute gives a delay of 45,000 ms, and exactly on the
        // boundary gives a full 60,000 ms.
        return DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS;
    }
}
