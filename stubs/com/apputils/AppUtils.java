// Stand-in for the maker's helper library, which no registry serves.
package com.apputils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.Messages;

public final class AppUtils {
	public static void showMessage(String message, Context context) {
		Messages.show(message, context);
	}

	public static String getString(int id, Context context) {
		return context.getString(id);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
