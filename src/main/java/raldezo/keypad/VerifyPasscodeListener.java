/*
 * Listener for type 22: a correct entry only finishes the activity with RESULT_OK after 100 ms and
 * changes nothing else.
 */
package raldezo.keypad;

import android.os.Handler;

public final class VerifyPasscodeListener extends BasePasscodeListener {
    public VerifyPasscodeListener(PasscodeActivity activity) {
        super(activity);
    }

    @Override
    public final void onPasscodeEntered(String passcode, int action) {
        new Handler().postDelayed(new ResultFinisher(activity), 100L);
    }
}
