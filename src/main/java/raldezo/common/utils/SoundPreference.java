/*
 * Ringtone picker preference for the lock and unlock sounds, where the default notification URI
 * stands for the built-in sound. The picker's default row points at the built-in file for this
 * key, and persistString saves that file choice as the default URI. toLockUri and toUnlockUri turn
 * the saved default, or a null value, back into the file path. An empty saved value means silence
 * and maps to null.
 */
package raldezo.common.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.util.AttributeSet;

import com.apputils.AppUtils;

import raldezo.common.StringIds;

/**
 * A sound preference is used to choose a lock or unlock sound.
 * If the default sound is chosen, a local URI is assigned to it.
 */
public class SoundPreference extends RingtonePreference {
    /**
     * Index 0 is the lock sound and index 1 the unlock sound.
     */
    private static final String[] soundPaths = new String[] {
        "/system/media/audio/ui/Lock.ogg", "/system/media/audio/ui/Unlock.ogg"
    };
    private static final String defaultSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    private String selectedSoundPath;

    public SoundPreference(final Context context) {
        super(context);
        initSound();
    }

    public SoundPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initSound();
    }

    public SoundPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initSound();
    }

    /**
     * Convert an URI from the lock sound preference to actual sound URI.
     * @param input Input.
     * @return Sound URI.
     */
    public static Uri toLockUri(final String input) {
        Uri uri;
        // A null value (nothing saved yet) and the default marker both resolve to the built-in
        // file, for example /system/media/audio/ui/Lock.ogg.
        if (input == null || defaultSoundUri.equals(input)) {
            uri = Uri.parse(soundPaths[0]);
        }
        else if (input.isEmpty()) {
            uri = null;
        }
        else {
            uri = Uri.parse(input);
        }
        return uri;
    }

    private void initSound() {
        setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
        if (getShowDefault()) {
            setDefaultValue(defaultSoundUri);
        }
        final String key = getKey();
        selectedSoundPath = null;
        // Keys are matched against the lock and unlock key resources; any other key leaves
        // selectedSoundPath null, so persistString never rewrites that key's value.
        if (getContext().getString(StringIds.lock_sound_key).equals(key)) {
            selectedSoundPath = soundPaths[0];
        }
        else if (getContext().getString(StringIds.unlock_sound_key).equals(key)) {
            selectedSoundPath = soundPaths[1];
        }
    }

    /**
     * Convert an URI from the unlock sound preference to actual sound URI.
     * @param input Input.
     * @return Sound URI.
     */
    public static Uri toUnlockUri(final String input) {
        Uri uri;
        if (input == null || defaultSoundUri.equals(input)) {
            // Same mapping as toLockUri, but with the unlock file.
            uri = Uri.parse(soundPaths[1]);
        }
        else if (input.isEmpty()) {
            uri = null;
        }
        else {
            uri = Uri.parse(input);
        }
        return uri;
    }

    /**
     * Convert an URI from a sound preference to an actual sound URI. If the given value is empty,
     * null is returned.
     * @param input Input.
     * @return Sound URI.
     */
    public static Uri toUri(final String input) {
        // Unlike the lock and unlock conversions, null maps to null here rather than to a built-in
        // file.
        return input == null || input.isEmpty() ? null : Uri.parse(input);
    }

    @Override
    protected void onClick() {
        try {
            // Opening the picker can throw when access is denied or no app handles it; both cases
            // become a message.
            super.onClick();
        }
        catch (final SecurityException e) {
            AppUtils.showMessage("Failed to pick ringtone.", getContext());
        }
        catch(final ActivityNotFoundException e2){
            AppUtils.showMessage("No app found to pick ringtone.", getContext());
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPrepareRingtonePickerIntent(final Intent ringtonePickerIntent) {
        super.onPrepareRingtonePickerIntent(ringtonePickerIntent);
        ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getTitle());
        if (getShowDefault()) {
            // Makes the picker's default row play this key's built-in file instead of the system
            // notification sound.
            ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse(selectedSoundPath));
        }
    }

    @Override
    protected boolean persistString(final String value) {
        // For example, picking Lock.ogg saves the default marker, and toLockUri later restores the
        // file path from it.
        return super.persistString(selectedSoundPath != null && selectedSoundPath.equals(value) ? defaultSoundUri : value);
    }
}
