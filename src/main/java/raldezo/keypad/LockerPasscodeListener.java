/*
 * Connects the lock screen's PasscodeScreen to the Locker: a click sound per key, an error sound
 * on wrong entries, and unlock on a correct entry.
 */
package raldezo.keypad;

import raldezo.passcode.PasscodeListener;
import raldezo.passcode.PasscodeScreen;

final class LockerPasscodeListener implements PasscodeListener {
    final Locker locker;

    LockerPasscodeListener(Locker locker) {
        this.locker = locker;
    }

    @Override
    public final void onKey(char key) {
        // The sound setting is read again on every key, so clicks follow the current setting even
        // when the locker has no player.
        if (SettingsSoundActivity.isSoundEnabled(locker.mContext)) {
            PasscodeScreen.playClickSound(locker.mContext);
        }
    }

    @Override
    public final void onWrongPasscode(int mode) {
        // Every wrong passcode plays the error sound, and only when the locker has a player.
        if (locker.mPlayer != null)
            locker.mPlayer.play(SettingsSoundActivity.getErrorSoundUri(locker.mContext));
    }

    @Override
    public final void onPasscodeEntered(String passcode, int action) {
        // Unlocks whatever action value is reported.
        locker.unlock();
    }
}
