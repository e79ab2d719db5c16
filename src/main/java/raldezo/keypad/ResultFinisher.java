/*
 * Runnable posted by the passcode listeners that reports RESULT_OK and closes the
 * PasscodeActivity.
 */
package raldezo.keypad;

import android.app.Activity;

final class ResultFinisher implements Runnable {
    final PasscodeActivity activity;

    ResultFinisher(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
