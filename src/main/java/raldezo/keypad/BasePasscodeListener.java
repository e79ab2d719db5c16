/*
 * Shared sound behaviour for the listeners that PasscodeActivity hands to its PasscodeScreen: a
 * click on each key and an error sound on a wrong entry. Subclasses add only onPasscodeEntered.
 */
package raldezo.keypad;

import raldezo.passcode.PasscodeListener;
import raldezo.passcode.PasscodeScreen;

abstract class BasePasscodeListener implements PasscodeListener {
    final PasscodeActivity activity;

    BasePasscodeListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKey(char key) {
        if (SettingsSoundActivity.isSoundEnabled(activity))
            PasscodeScreen.playClickSound(activity);
    }

    @Override
    public void onWrongPasscode(int mode) {
        // The player is null when sound was off as the activity was created, so wrong entries are
        // then silent.
        if (activity.player != null)
            activity.player.play(SettingsSoundActivity.getErrorSoundUri(activity));
    }
}
