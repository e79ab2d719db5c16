/*
 * Shows the current date without the year and re-renders once a day at local midnight, using the
 * tick loop of its base class.
 */
package raldezo.common.utils;

import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.Calendar;

/**
 * DateTextUpdater updates the content of a text view with the date of the device.
 */
public final class DateTextUpdater extends TextClockUpdater {
    private String mode = null;
    /**
     * Index 0 shows the full weekday, 1 abbreviates the weekday, and 2 abbreviates both weekday
     * and month.
     */
    public static final int[] formatFlags = new int[] {
        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE,
        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY,
        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
    };

    public DateTextUpdater(final TextView textView) {
        super(textView);
    }

    @Override
    protected final String formatText() {
        final long time = System.currentTimeMillis();
        String result;
        // Mode "1" or "2" picks a shorter format; null or any other value falls through to index
        // 0.
        if ("1".equals(mode)) {
            result = DateUtils.formatDateTime(getContext(), time, formatFlags[1]);
        }
        else if ("2".equals(mode)) {
            result = DateUtils.formatDateTime(getContext(), time, formatFlags[2]);
        }
        else {
            // Default format.
            result = DateUtils.formatDateTime(getContext(), time, formatFlags[0]);
        }
        return result;
    }

    @Override
    protected final long getDelayMillis() {
        // Clears today's time fields and adds a day to reach the next local midnight; for example,
        // at 22:30 the delay is 90 minutes, which is 5,400,000 ms.
        final Calendar newCal = Calendar.getInstance();
        final long now = newCal.getTimeInMillis();
        newCal.set(Calendar.HOUR_OF_DAY, 0);
        newCal.set(Calendar.MINUTE, 0);
        newCal.set(Calendar.SECOND, 0);
        newCal.set(Calendar.MILLISECOND, 0);
        newCal.add(Calendar.DATE, 1);
        final long midnight = newCal.getTimeInMillis();
        return midnight - now;
    }
}
