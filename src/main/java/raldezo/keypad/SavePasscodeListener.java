/*
 * Listener for types 0 and 1 that stores the entered passcode and then finishes the activity with
 * RESULT_OK.
 */
package raldezo.keypad;

import android.os.Handler;

import raldezo.passcode.PasscodeAction;

final class SavePasscodeListener extends BasePasscodeListener {
    SavePasscodeListener(PasscodeActivity activity) {
        super(activity);
    }

    @Override
    public final void onPasscodeEntered(String passcode, int action) {
        // Any other action is ignored, so the activity stays open until the state reports DONE.
        if (action == PasscodeAction.DONE) {
            SettingsActivity.setPasscode(activity, passcode);
            new Handler().postDelayed(new ResultFinisher(activity), 100L);
        }
    }
}
