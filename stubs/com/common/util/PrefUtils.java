// Stand-in for the maker's helper library, which no registry serves.
package com.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefUtils {
	public static void removeDefaultPref(Context context, String key) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
	}
}
