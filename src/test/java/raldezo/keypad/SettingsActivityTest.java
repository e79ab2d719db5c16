/*
 * Robolectric tests of the settings screens and what they start. launch() opens SettingsActivity
 * through the launcher intent and runs it to resumed. click() taps a preference's list row by key
 * and drains posted work. passcode() takes the passcode screen that settings started for a result,
 * types on a real PasscodeActivity and feeds its result code back, so settings reacts as after a
 * real round trip. The shadow application queues started activities, started services and stopped
 * services, and each getNext call removes one entry, so tests read them in the order they were
 * produced and drain stale entries before checking for new ones.
 */
package raldezo.keypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static raldezo.Touches.tapKeys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import raldezo.common.LockerOverlay;
import raldezo.common.LockerService;
import raldezo.common.StableModeActivity;
import raldezo.common.ViewIds;
import raldezo.common.background.BackgroundActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Application app;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void launch() {
        // Uses the package's launcher intent, as the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        settings = Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Taps the preference's row in the settings list. */
    private static void click(PreferenceActivity activity, String key) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row whose key matches is clicked; a key that matches no row clicks nothing,
            // and the test then fails on its later asserts.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // A zero-length idle runs the work the click posted without moving the clock, so delayed
        // steps stay pending.
        idle(0);
    }

    private boolean checked(String key) {
        return ((CheckBoxPreference) settings.findPreference(key)).isChecked();
    }

    private String nextService(boolean started) {
        // Both calls remove the intent they return, so a second call gives the next one; null
        // means the queue is empty.
        Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the passcode screen that the settings asked for, types on it and hands its result back. */
    private void passcode(int type, String... entries) {
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The -1 default makes a missing type extra fail the check instead of matching by chance.
        assertEquals(type, request.intent.getIntExtra("extra.PASSCODE_TYPE", -1));
        PasscodeActivity activity = Robolectric.buildActivity(PasscodeActivity.class, request.intent).setup().get();
        for (String entry : entries) {
            tapKeys(activity.findViewById(R.id.keypad), entry);
            // Waiting a full second after each entry runs the delayed steps the passcode screen
            // posts between stages, such as clearing the dots for re-entry.
            idle(1000);
        }
        // A screen the entries did not finish is closed with back, so settings gets the result the
        // screen has then; with no entries this leaves the box unticked.
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
        // Only the result code is passed back, with null data.
        shadowOf(settings).receiveResult(request.intent, shadowOf(activity).getResultCode(), null);
    }

    private LockerService startService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Building from the intent that settings started, then running onStartCommand with flags 0
        // and start id 1, mimics the system starting the service.
        ServiceController<LockerService> controller = Robolectric.buildService(LockerService.class, intent).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void launcherShowsSettingsAndBannerAndMovesOldPreferences() throws Exception {
        File dir = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        dir.mkdirs();
        // An old preferences file named after the activity class is written before launch; its
        // lock_delay value must turn up in "ui".
        try (FileWriter out = new FileWriter(new File(dir, SettingsActivity.class.getName() + ".xml"))) {
            out.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>"
                    + "<map><string name=\"lock_delay\">30</string></map>");
        }
        launch();
        List<String> keys = new ArrayList<>();
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
        }
        // The keys are in on-screen row order, so adding or moving a preference changes this
        // string.
        assertEquals("[enable_locker, lock, pin, change_pin, background, sound_settings, notification, "
                + "lock_delay, connect]", keys.toString());
        assertEquals(View.VISIBLE, settings.findViewById(raldezo.common.free.ViewIds.admob_banner).getVisibility());
        assertEquals("30", app.getSharedPreferences("ui", 0).getString("lock_delay", null));
    }

    @Test
    public void enableLockerStartsServiceAndOnlyRightPasscodeDisablesIt() {
        launch();
        click(settings, "enable_locker");
        // With no passcode, enabling starts LockerService, and disabling needs no passcode and
        // unticks the box at once.
        assertEquals(LockerService.class.getName(), nextService(true));
        click(settings, "enable_locker");
        assertFalse(checked("enable_locker"));

        SettingsActivity.setPasscode(app, "1234");
        click(settings, "enable_locker");
        // Drops the starts and stops caused by the setup above, the loop draining the
        // stopped-service queue, so the checks below see only what the next clicks cause.
        shadowOf(app).clearStartedServices();
        while (nextService(false) != null) {
        }
        click(settings, "enable_locker");
        assertTrue(checked("enable_locker"));
        // With a passcode stored, disabling asks for it with type 22 and the box stays ticked
        // meanwhile; the wrong "0000" leaves the service running, and only "1234" unticks the box
        // and stops LockerService.
        passcode(22, "0000");
        assertTrue(checked("enable_locker"));
        assertNull(nextService(false));
        click(settings, "enable_locker");
        passcode(22, "1234");
        assertFalse(checked("enable_locker"));
        assertEquals(LockerService.class.getName(), nextService(false));
    }

    @Test
    public void lockNowLocksButNotDuringACall() {
        launch();
        click(settings, "enable_locker");
        startService();
        // The looper is drained after each call-state change so the locker sees it before "lock"
        // is tapped; while ringing nothing starts, and once idle the overlay starts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        click(settings, "lock");
        assertNull(nextService(true));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(0);
        click(settings, "lock");
        assertEquals(LockerOverlay.class.getName(), nextService(true));
    }

    @Test
    public void setPasscodeTwiceRetryingAMismatchTicksTheBox() {
        launch();
        click(settings, "pin");
        // Backing out of the new-passcode screen (type 0) leaves the box unticked and change_pin
        // disabled.
        passcode(0);
        assertFalse(checked("pin"));
        assertFalse(settings.findPreference("change_pin").isEnabled());

        click(settings, "pin");
        // "1234" is the new passcode, "5678" a mismatched re-entry after which the screen asks
        // again, and the second "1234" matches and is saved.
        passcode(0, "1234", "5678", "1234");
        assertTrue(checked("pin"));
        assertEquals("1234", SettingsActivity.getPasscode(app));
    }

    @Test
    public void reEnteringAWrongNewPasscodeSaysSo() {
        launch();
        click(settings, "pin");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        PasscodeActivity activity = Robolectric.buildActivity(PasscodeActivity.class, request.intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("Enter your new passcode", title.getText().toString());
        tapKeys(activity.findViewById(R.id.keypad), "1234");
        idle(1000);
        assertEquals("Re-enter your new passcode", title.getText().toString());
        tapKeys(activity.findViewById(R.id.keypad), "5678");
        // Checked straight after the mismatch, before the delayed reset changes the title; nothing
        // has been saved.
        assertEquals("Wrong passcode", title.getText().toString());
        assertNull(SettingsActivity.getPasscode(app));
    }

    @Test
    public void changePasscodeTakesTheCurrentThenTheNewTwice() {
        SettingsActivity.setPasscode(app, "1234");
        app.getSharedPreferences("ui", 0).edit().putBoolean("pin", true).commit();
        launch();
        click(settings, "change_pin");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Changing uses type 1 and is started without asking for a result: first the current
        // passcode, then the new one twice.
        assertEquals(1, intent.getIntExtra("extra.PASSCODE_TYPE", -1));
        PasscodeActivity activity = Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get();
        for (String entry : new String[] {"1234", "5678"}) {
            tapKeys(activity.findViewById(R.id.keypad), entry);
            idle(1000);
            // After the current "1234" and the first "5678", the stored passcode is still the old
            // one; only the matching re-entry replaces it.
            assertEquals("1234", SettingsActivity.getPasscode(app));
        }
        tapKeys(activity.findViewById(R.id.keypad), "5678");
        idle(1000);
        assertEquals("5678", SettingsActivity.getPasscode(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removePasscodeAsksForTheCurrentOne() {
        SettingsActivity.setPasscode(app, "1234");
        app.getSharedPreferences("ui", 0).edit().putBoolean("pin", true).commit();
        launch();
        click(settings, "pin");
        // Removing asks for the current passcode with type 21; a wrong one keeps the box ticked
        // and the passcode, the right one unticks the box and clears the passcode.
        passcode(21, "4321");
        assertTrue(checked("pin"));
        click(settings, "pin");
        passcode(21, "1234");
        assertFalse(checked("pin"));
        assertNull(SettingsActivity.getPasscode(app));
    }

    @Test
    public void soundSettingsPickSoundsWithSystemDefaults() {
        launch();
        click(settings, "sound_settings");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingsSoundActivity sound = Robolectric.buildActivity(SettingsSoundActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, sound.findViewById(raldezo.common.free.ViewIds.admob_banner).getVisibility());
        // Defaults before any choice: sound on, lock and unlock sounds at the system UI files, and
        // no error sound.
        assertTrue(SettingsSoundActivity.isSoundEnabled(app));
        assertEquals("/system/media/audio/ui/Lock.ogg", SettingsSoundActivity.getLockSoundUri(app).toString());
        assertEquals("/system/media/audio/ui/Unlock.ogg", SettingsSoundActivity.getUnlockSoundUri(app).toString());
        assertNull(SettingsSoundActivity.getErrorSoundUri(app));

        click(sound, "lock_sound");
        ShadowActivity.IntentForResult picker = shadowOf(sound).getNextStartedActivityForResult();
        assertEquals(Uri.parse("/system/media/audio/ui/Lock.ogg"),
                picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI));
        // A null picked URI means silence, so the lock sound becomes null; the same intent is
        // reused, its extra replaced, for each later pick.
        Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) null);
        shadowOf(sound).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertNull(SettingsSoundActivity.getLockSoundUri(app));
        click(sound, "lock_sound");
        picker = shadowOf(sound).getNextStartedActivityForResult();
        picked.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("/system/media/audio/ui/Lock.ogg"));
        shadowOf(sound).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // Picking the system sound stores the notification-default URI string, yet the getter
        // still returns the system lock sound path, so that stored string stands for the default.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(),
                app.getSharedPreferences("ui", 0).getString("lock_sound", null));
        assertEquals("/system/media/audio/ui/Lock.ogg", SettingsSoundActivity.getLockSoundUri(app).toString());

        click(sound, "error_sound");
        picker = shadowOf(sound).getNextStartedActivityForResult();
        // The error sound has no default, so its picker gets no default URI extra.
        assertFalse(picker.intent.hasExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI));
        picked.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/error"));
        shadowOf(sound).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertEquals("content://media/error", SettingsSoundActivity.getErrorSoundUri(app).toString());

        click(sound, "sound");
        assertFalse(SettingsSoundActivity.isSoundEnabled(app));
    }

    @Test
    public void stableModeNotificationAndItsDialog() {
        launch();
        click(settings, "enable_locker");
        LockerService service = startService();
        click(settings, "notification");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);

        // A second tap keeps the box ticked and opens StableModeActivity; its positive button
        // keeps the notification setting on.
        click(settings, "notification");
        assertTrue(checked("notification"));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(StableModeActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(StableModeActivity.class, intent).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(app.getSharedPreferences("ui", 0).getBoolean("notification", false));

        // The notification's own content intent opens the same dialog; its negative button turns
        // the setting off, takes the service out of the foreground and shows a warning toast.
        intent = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(StableModeActivity.class, intent).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(app.getSharedPreferences("ui", 0).getBoolean("notification", true));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("The locker may not be working properly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareFeedbackLinks() {
        launch();
        ListView list = settings.findViewById(android.R.id.list);
        // getView builds the connect row outside the list, so its rate, share and feedback buttons
        // can be clicked directly.
        View connect = settings.findPreference("connect").getView(null, list);
        connect.findViewById(ViewIds.rate).performClick();
        assertEquals("market://details?id=raldezo.keypad", shadowOf(app).getNextStartedActivity().getDataString());
        connect.findViewById(ViewIds.share).performClick();
        // Share and feedback go through a chooser, so the real intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(raldezo.common.StringIds.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        connect.findViewById(ViewIds.feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:" + app.getString(raldezo.common.StringIds.feedback_email)));
        assertTrue(mail.getDataString().contains("Android"));

        connect.findViewById(ViewIds.share).performLongClick();
        assertEquals("share the app", ShadowToast.getTextOfLatestToast());
        // From here startActivity throws when no activity matches the intent, so rate must fall
        // back to a toast.
        shadowOf(app).checkActivities(true);
        connect.findViewById(ViewIds.rate).performClick();
        assertEquals("Google Play is not available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundOpensThePicker() {
        launch();
        click(settings, "background");
        assertEquals(BackgroundActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
