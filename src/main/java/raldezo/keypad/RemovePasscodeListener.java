/*
 * Listener for type 21: once the current passcode is entered, it clears the passcode from the "ui"
 * preferences and then finishes with RESULT_OK after 100 ms.
 */
package raldezo.keypad;

import android.os.Handler;

public final class RemovePasscodeListener extends BasePasscodeListener {
    public RemovePasscodeListener(PasscodeActivity activity) {
        super(activity);
    }

    @Override
    public final void onPasscodeEntered(String passcode, int action) {
        SettingsActivity.clearPasscode(activity);
        new Handler().postDelayed(new ResultFinisher(activity), 100L);
    }
}
