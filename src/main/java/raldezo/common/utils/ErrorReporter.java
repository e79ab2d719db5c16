/*
 * Sends a throwable to the crash reporter; if that call throws, the original stack trace is
 * printed instead.
 */
package raldezo.common.utils;

import com.crashreport.core.CrashReporter;

public final class ErrorReporter {
    public static void report(final Throwable e) {
        try {
            CrashReporter.report(e);
        }
        catch (final Exception error) {
            e.printStackTrace();
        }
    }
}
