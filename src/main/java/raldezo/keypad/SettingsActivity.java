/*
 * Main settings screen, backed by the "ui" SharedPreferences file, which also holds the passcode
 * read by the static getters here. Clicks on preferences start or stop LockerService, or launch
 * PasscodeActivity with a flow type and a request code. onActivityResult then applies the change
 * only when that activity returns RESULT_OK. Checkboxes that need confirmation are put back to
 * their earlier state before the launch, so cancelling leaves them unchanged.
 */
package raldezo.keypad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;

import raldezo.common.LockerService;
import raldezo.common.ModeTextUtils;
import raldezo.common.StableModeActivity;
import raldezo.common.background.BackgroundActivity;
import raldezo.common.free.AdPreferenceActivity;
import raldezo.common.free.AdViews;
import raldezo.common.utils.UiPrefStore;

public class SettingsActivity extends AdPreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Returns null when no passcode is set. Locker and the pin checkbox treat null as meaning no
     * passcode.
     */
    public static String getPasscode(Context context) {
        return context.getSharedPreferences("ui", Context.MODE_PRIVATE).getString("passcode", null);
    }

    public static void setPasscode(Context context, String passcode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.putString("passcode", passcode);
        // commit writes synchronously, so the value is stored before ResultFinisher is posted.
        editor.commit();
    }

    public static void clearPasscode(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ui", Context.MODE_PRIVATE).edit();
        editor.remove("passcode");
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Pin flow (type 0 or 21): the checkbox follows whether a passcode now exists. For
            // example, after a removal getPasscode returns null, so the box is unchecked.
            if (requestCode == 51215) {
                CheckBoxPreference preference = (CheckBoxPreference) findPreference("pin");
                preference.setChecked(SettingsActivity.getPasscode(this) != null);
            } else if (requestCode == 60309) {
                CheckBoxPreference preference = (CheckBoxPreference) findPreference("enable_locker");
                preference.setChecked(false);
                LockerService.stop(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // only run as the root of the task
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // preferences saved under the old file name move to the "ui" file
        File prefDir = new File(getApplicationInfo().dataDir, "shared_prefs");
        if (prefDir.exists()) {
            final File oldPrefFile = new File(prefDir, SettingsActivity.class.getName() + ".xml");
            if (oldPrefFile.exists()) {
                oldPrefFile.renameTo(new File(prefDir, "ui.xml"));
            }
        }

        a.a.a.a.f.a(this, new com.b.a.a_2());

        PreferenceManager preferenceManager = getPreferenceManager();
        // Must come before addPreferencesFromResource, so that the preferences read and write the
        // "ui" file used by the static getters.
        preferenceManager.setSharedPreferencesName("ui");
        addPreferencesFromResource(R.xml.settings);

        View v = AdViews.createBannerView(this, "YOUR_SETTINGS_AD_UNIT_ID");
        setContentView(v);
        adView = AdViews.loadBanner(this);

        // Starts or stops the service to match the saved checkbox each time this screen is
        // created.
        CheckBoxPreference preference = (CheckBoxPreference) findPreference("enable_locker");
        if (preference.isChecked())
            LockerService.start(this);
        else
            LockerService.stop(this);

        preference.setOnPreferenceClickListener(this);

        findPreference("lock").setOnPreferenceClickListener(this);

        findPreference("pin").setOnPreferenceClickListener(this);

        findPreference("change_pin").setOnPreferenceClickListener(this);

        findPreference("background").setOnPreferenceClickListener(this);

        findPreference("sound_settings").setOnPreferenceClickListener(this);

        preference = (CheckBoxPreference) findPreference("notification");
        preference.setOnPreferenceClickListener(this);
        CharSequence summary = ModeTextUtils.colorizeHtml("The locker may not be working properly", Color.RED);
        // This red summary shows only while the notification box is unchecked.
        preference.setSummaryOff(summary);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = getSharedPreferences("ui", MODE_PRIVATE);
        // Unregistered here and registered again in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("enable_locker".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            if (cb.isChecked())
                LockerService.start(this);
            else {
                // When a passcode is set, disabling needs verification. The box is checked again,
                // and onActivityResult unchecks it only after type 22 returns RESULT_OK.
                if (getPasscode(this) != null) {
                    cb.setChecked(true);
                    Intent intent = new Intent(this, PasscodeActivity.class);
                    intent.putExtra("extra.PASSCODE_TYPE", 22);
                    startActivityForResult(intent, 60309);
                } else {
                    LockerService.stop(this);
                }
            }
        } else if ("lock".equals(key)) {
            LockerService.sendLockNow(this);
        } else if ("pin".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            // Undoes the toggle from the click, so isChecked() again shows the state before the
            // click. Checked (passcode on) launches removal (21), and unchecked launches creation
            // (0).
            cb.setChecked(!cb.isChecked());
            Intent intent = new Intent(this, PasscodeActivity.class);
            intent.putExtra("extra.PASSCODE_TYPE", cb.isChecked()
                    ? 21 : 0);
            startActivityForResult(intent, 51215);
        } else if ("change_pin".equals(key)) {
            Intent intent = new Intent(this, PasscodeActivity.class);
            intent.putExtra("extra.PASSCODE_TYPE", 1);
            // Started without asking for a result: a passcode exists both before and after a
            // change, so the pin checkbox stays correct.
            startActivity(intent);
        } else if ("background".equals(key)) {
            startActivity(new Intent(this, BackgroundActivity.class));
        } else if ("sound_settings".equals(key)) {
            startActivity(new Intent(this, SettingsSoundActivity.class));
        } else if ("notification".equals(key)) {
            CheckBoxPreference cb = (CheckBoxPreference) preference;
            // Turning the notification on broadcasts the service's start-foreground action.
            // Turning it off is not applied here: the box is checked again and StableModeActivity
            // opens instead.
            if (cb.isChecked()) {
                Intent intent = new Intent(LockerService.getStartForegroundAction(this));
                sendBroadcast(intent);
                ModeTextUtils.setModeTitle(cb, true, this);
            } else {
                cb.setChecked(true);
                startActivity(new Intent(this, StableModeActivity.class));
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("ui", MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);

        CheckBoxPreference cb = (CheckBoxPreference) findPreference("notification");
        // Read again on each resume, so a change made in StableModeActivity shows on return.
        boolean enableForeground = UiPrefStore.getUiBoolean(this, "notification");
        cb.setChecked(enableForeground);
        ModeTextUtils.setModeTitle(cb, enableForeground, this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
