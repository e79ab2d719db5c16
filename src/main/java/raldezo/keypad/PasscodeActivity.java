/*
 * Runs one passcode flow, chosen by the "extra.PASSCODE_TYPE" int extra: 0 sets a new passcode, 1
 * changes the stored one, 21 verifies and then clears it, and 22 only verifies. Each flow's
 * listener posts a ResultFinisher that returns RESULT_OK. Any other exit keeps the RESULT_CANCELED
 * set during creation.
 */
package raldezo.keypad;

import android.app.Activity;
import android.os.Bundle;

import raldezo.common.utils.SoundPlayer;
import raldezo.passcode.ChangePasscodeState;
import raldezo.passcode.NewPasscodeState;
import raldezo.passcode.PasscodeScreen;

public class PasscodeActivity extends Activity {
    /**
     * Read by BasePasscodeListener when a wrong passcode is entered. It is null if sound was off
     * at creation, and it is stopped in onDestroy.
     */
    SoundPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode);
        // Sets the default result, so that backing out reports a cancellation to SettingsActivity.
        setResult(RESULT_CANCELED);

        int type = getIntent().getIntExtra("extra.PASSCODE_TYPE", -1);
        PasscodeScreen screen = new PasscodeScreen(findViewById(R.id.root));
        if (type == 0) {
            SavePasscodeListener listener = new SavePasscodeListener(this);
            screen.state = new NewPasscodeState(screen, 4, listener);
        } else if (type == 1) {
            String oldPasscode = SettingsActivity.getPasscode(this);
            SavePasscodeListener listener = new SavePasscodeListener(this);
            screen.state = new ChangePasscodeState(screen, oldPasscode, listener);
        } else if (type == 21) {
            String oldPasscode = SettingsActivity.getPasscode(this);
            screen.startState(oldPasscode, new RemovePasscodeListener(this),
                    "Enter your current passcode", "Wrong passcode");
        } else if (type == 22) {
            String oldPasscode = SettingsActivity.getPasscode(this);
            screen.startState(oldPasscode, new VerifyPasscodeListener(this),
                    "Enter your current passcode", "Wrong passcode");
        } else {
            // A missing or unknown type (the default is -1) closes the activity before any player
            // is created.
            finish();
            return;
        }

        if (SettingsSoundActivity.isSoundEnabled(this)) {
            // Created after the state is set up. This is enough because the listeners read the
            // field only when an entry is wrong.
            player = new SoundPlayer(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.stop();
    }
}
