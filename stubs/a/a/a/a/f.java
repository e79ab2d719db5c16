// Stand-in for the crash-reporting service's start: it only notes the start in the log.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public final class f {
	public static void a(Context context, Object... kits) {
		Log.i("CrashReporter", "crash reporting started for " + context.getPackageName());
	}
}
