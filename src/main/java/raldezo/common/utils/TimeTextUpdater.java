package raldezo.common.utils;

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
        final boolean format24hr = use24Hour;
        final int hour = format24hr ? newCal.get(Calendar.HOUR_OF_DAY) : newCal.get(Calendar.HOUR);
        return java.lang.String.format(Locale.US, "%d:%02d", hour != 0 || format24hr ? hour : 12, newCal.get(Calendar.MINUTE));
    }

    @Override
    protected final long getDelayMillis() {
        return (long)60000 - System.currentTimeMillis() % 60000;
    }
}
