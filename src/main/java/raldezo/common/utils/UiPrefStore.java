/*
 * Direct read and write helpers for the private "ui" SharedPreferences store; UiPrefs uses the
 * same store name when it goes through PreferenceProvider.
 */
package raldezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility methods to manipulate preference items in the "ui" preference store.
 */
public final class UiPrefStore {
    public static final String UI_PREF_NAME = "ui";

    public static void putUiLong(final Context context, final String key, final long value) {
        final SharedPreferences uiPrefs = context.getSharedPreferences(UI_PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a read right after sees the value.
        uiPrefs.edit().putLong(key, value).commit();
    }

    public static void setUsePhoneWallpaper(final Context context, final boolean value) {
        // The phone-wallpaper flag is kept as a long, 1 or 0, and usesPhoneWallpaper treats any
        // nonzero value as true.
        putUiLong(context, "use_phone_wp", value ? 1 : 0);
    }

    public static boolean usesPhoneWallpaper(final Context context) {
        return getUiLong(context, "use_phone_wp") != 0;
    }

    public static boolean getUiBoolean(final Context context, final String name) {
        final SharedPreferences uiPrefs = context.getSharedPreferences(UI_PREF_NAME, Context.MODE_PRIVATE);
        // Missing keys read as false here and as 0 in getUiLong.
        return uiPrefs.getBoolean(name, false);
    }

    public static long getUiLong(final Context context, final String name) {
        final SharedPreferences uiPrefs = context.getSharedPreferences(UI_PREF_NAME, Context.MODE_PRIVATE);
        return uiPrefs.getLong(name, 0);
    }
}
