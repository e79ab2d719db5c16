package raldezo.keypad;

import android.os.Handler;

public final class VerifyPasscodeListener extends BasePasscodeListener {
    final PasscodeActivity activity4;

    public VerifyPasscodeListener(PasscodeActivity activity) {
        super(activity);
        this.activity4 = activity;
    }

    @Override
    public final void onPasscodeEntered(String s, int i) {
        // Stores nothing. The OK result only lets the caller go ahead, such as turning the locker
        // off.
        new Handler().postDelayed(new ResultFinisher(activity4), 100L);
    }
}
