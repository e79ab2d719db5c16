package raldezo.passcode;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

/**
 Displays the passcode UI.

 The screen listens for taps on the keypad and updates the current state's input
 and the indicator dots. The right key deletes the last entered character.
 If the user has entered a complete passcode, the state's
 {@link PasscodeState#isCorrect()} decides whether
 {@link PasscodeState#onComplete()} or {@link PasscodeState#onWrong()} is called.

 To use this class, invoke {@link #startState(String, PasscodeListener, String...)}
 to start verifying a passcode.
 */
public final class PasscodeScreen implements KeyTapListener {
    /// The current state.
    public PasscodeState state;
    /// The view where title is displayed.
    TextView titleView;
    /// The indicator view;
    PasscodeIndicatorView indicatorView;

    /**
     * The layout must contain the title, indicator and keypad views. startState must run before
     * the first tap, because onKeyTap reads state.
     */
    public PasscodeScreen(View root) {
        this.titleView = root.findViewById(ViewIds.title);
        this.indicatorView = root.findViewById(ViewIds.indicator);

        PasscodeKeypadView keypadView = root.findViewById(ViewIds.keypad);
        keypadView.setOnKeyTapListener(this);
    }

    /**
     Plays a click sound using the audio service.

     @param context The context.
     */
    public static void playClickSound(Context context) {
        // Retrieve the audio service.
        AudioManager audio = (AudioManager)context.getSystemService(
          Context.AUDIO_SERVICE);

        // Plays the sound effect when a key is clicked.
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK, -1.0f);
    }

    /**
     Tap on a key.
     The key index: '0'..'9' for 0..9, 'l' for left key, and 'r' for right key.

     @param key The key character being tapped.
     */
    @Override
    public final void onKeyTap(char key) {
        // Only allow more keys if the typed key length hasn't reached the
        // desired passcode length.
        if (state.getInput().length() >= indicatorView.getPasscodeLength()) {
            // Once the input is full, every key is ignored, including 'r'.
            return;
        }

        PasscodeState current = state;
        // 'l' leaves the input unchanged, but the listener still receives it through onKey.
        if (key != 'l') {
            if (key == 'r') {
                // The right key deletes the last entered character.
                if (current.getInput().length() > 0) {
                    current.getInput().setLength(current.getInput().length() - 1);
                    current.screen.indicatorView.setProgress(current.getInput().length());
                }
            } else {
                current.getInput().append(key);
                current.screen.indicatorView.setProgress(current.getInput().length());
            }
        }
        // The listener sees every key that passed the length check, including 'r' on an empty
        // buffer.
        current.listener.onKey(key);

        // Complete passcode has been entered.
        if (state.getInput().length() == indicatorView.getPasscodeLength()) {
            // The state field is read again here, so if the listener replaced the state during
            // onKey, the new state is the one checked.
            if (state.isCorrect()) {
                state.onComplete();
            } else {
                state.onWrong();
            }
        }
    }

    /**
     Starts a {@link VerifyPasscodeState}.

     @param passcode the expected passcode.
     @param listener the event listener.
     @param texts    Either none, or the prompt and the text shown on a wrong passcode.
     */
    public final void startState(String passcode, PasscodeListener listener, String... texts) {
        // Passing no texts selects the default prompts. Otherwise texts must hold at least the
        // prompt and the wrong-passcode text.
        if (texts.length == 0) {
            state = new VerifyPasscodeState(this, passcode, listener,
                    "Enter passcode",
                    "Wrong passcode");
        } else {
            state = new VerifyPasscodeState(this, passcode, listener, texts);
        }
    }
}
