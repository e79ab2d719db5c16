// Stand-in for the crash-reporting service: reports go to the log.
package com.crashreport.core;

import android.util.Log;

public final class CrashReporter {
	public static void report(Throwable e) {
		Log.e("CrashReporter", "reported", e);
	}
}
