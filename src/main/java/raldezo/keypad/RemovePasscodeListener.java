package raldezo.keypad;

import android.os.Handler;

public final class RemovePasscodeListener extends BasePasscodeListener {
    final PasscodeActivity activity2;

    public RemovePasscodeListener(PasscodeActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public final void onPasscodeEntered(String passcode, int action) {
        // The passcode is cleared before the delayed OK, so the caller sees it gone.
        SettingsActivity.clearPasscode(this.activity2);
        new Handler().postDelayed(new ResultFinisher(this.activity2), 100L);
    }
}
