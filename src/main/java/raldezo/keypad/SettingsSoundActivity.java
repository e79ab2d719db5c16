/*
 * Sound settings screen, plus the static getters that the locker and the passcode listeners use to
 * read sound choices from the "ui" preferences. The screen binds its preferences to that same "ui"
 * file, so values chosen here are what the getters return.
 */
package raldezo.keypad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import raldezo.common.free.AdPreferenceActivity;
import raldezo.common.free.AdViews;
import raldezo.common.utils.SoundPreference;

public class SettingsSoundActivity extends AdPreferenceActivity {

    public static boolean isSoundEnabled(Context context) {
        // Defaults to true when the "sound" key has never been saved.
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getBoolean("sound", true);
    }

    public static Uri getLockSoundUri(Context context) {
        // The lock and unlock keys come from string resources, while the error key is a literal.
        // Each stored string, or null when it is unset, is passed to a SoundPreference conversion.
        String key = context.getString(R.string.lock_sound_key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);
        return SoundPreference.toLockUri(value);
    }

    public static Uri getUnlockSoundUri(Context context) {
        String key = context.getString(R.string.unlock_sound_key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);
        return SoundPreference.toUnlockUri(value);
    }

    public static Uri getErrorSoundUri(Context context) {
        String key = "error_sound";
        SharedPreferences sharedPreferences = context.getSharedPreferences("ui", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);
        return SoundPreference.toUri(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager preferenceManager = getPreferenceManager();
        // Set before addPreferencesFromResource, so that this screen writes to the file the
        // getters read.
        preferenceManager.setSharedPreferencesName("ui");
        addPreferencesFromResource(R.xml.settings_sound);

        View v = AdViews.createBannerView(this, "YOUR_SOUND_SETTINGS_AD_UNIT_ID");
        setContentView(v);
        adView = AdViews.loadBanner(this);
    }
}
