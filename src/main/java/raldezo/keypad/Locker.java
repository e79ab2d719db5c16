/*
 * Builds the lock screen inside a given root view as a two-page ViewPager. Position 1 is the clock
 * page, and position 0 is either the passcode keypad or an empty view that unlocks once it is
 * swiped to. The constructor also plays the lock sound and loads the background photo. unlock() is
 * the exit that both the page listener and the passcode listener call, and recycle() stops the
 * clock and the player before the base class tears down.
 */
package raldezo.keypad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import raldezo.common.LockerBase;
import raldezo.common.LockerService;
import raldezo.common.background.PhotoView;
import raldezo.common.utils.ClockDisplay;
import raldezo.common.utils.SoundPlayer;
import raldezo.common.utils.UiPrefStore;
import raldezo.passcode.PasscodeScreen;

public class Locker extends LockerBase {
    private ViewPager mPager;
    private ClockDisplay mClockDisplay;
    /**
     * Package-private so LockerPasscodeListener can play the error sound. It stays null when sound
     * was disabled as this locker was built.
     */
    SoundPlayer mPlayer;

    public Locker(ViewGroup rootView) {
        super(rootView);

        final View mainPage = View.inflate(mContext, R.layout.main_page, null);
        mClockDisplay = new ClockDisplay(
                mainPage.findViewById(R.id.time),
                mainPage.findViewById(R.id.date));
        mClockDisplay.start();

        mPager = rootView.findViewById(R.id.pager);
        final String passcode = SettingsActivity.getPasscode(mContext);
        // With no stored passcode, one adapter also serves as the page listener and unlocks once
        // the empty page 0 is fully shown.
        if (passcode == null) {
            View dummy = new View(mContext);
            LockerPageListener adapter = new LockerPageListener(this, dummy, mainPage);
            mPager.setAdapter(adapter);
            mPager.setOnPageChangeListener(adapter);
        } else {
            View passcodePage = View.inflate(mContext, R.layout.passcode, null);
            mPager.setAdapter(new LockerPagerAdapter(this, passcodePage, mainPage));
            PasscodeScreen passcodeScreen = new PasscodeScreen(passcodePage);
            passcodeScreen.startState(passcode, new LockerPasscodeListener(this));
        }

        // start on the main page
        mPager.setCurrentItem(1, false);

        if (SettingsSoundActivity.isSoundEnabled(mContext)) {
            // The player is created only while sound is enabled, so unlock() and recycle() must
            // check it for null.
            mPlayer = new SoundPlayer(mContext);
            // no lock sound when the locker was restarted by the system
            boolean restartingBySystem = UiPrefStore.getUiLong(mContext, "restarting_by_system") != 0;
            // Once seen, the "restarting_by_system" key is removed from the "ui" preferences with
            // a synchronous commit.
            if (restartingBySystem) {
                mContext.getSharedPreferences("ui", Context.MODE_PRIVATE).edit().remove("restarting_by_system").commit();
            }
            if (!restartingBySystem) {
                mPlayer.play(SettingsSoundActivity.getLockSoundUri(mContext));
            }
        }

        PhotoView photoView = rootView.findViewById(R.id.background);
        photoView.load();
    }

    /**
     * Tells the service to unlock first, and only then plays the unlock sound, if a player exists.
     */
    final void unlock() {
        LockerService.sendUnlock(mContext);
        if (mPlayer != null)
            mPlayer.play(SettingsSoundActivity.getUnlockSoundUri(mContext));
    }

    @Override
    public void onScreenOff() {
        // The clock is stopped while the screen is off and restarted in onScreenOn.
        mClockDisplay.stop();
    }

    @Override
    public void onScreenOn() {
        mClockDisplay.start();
    }

    @Override
    public void recycle() {
        mClockDisplay.stop();
        if (mPlayer != null)
            mPlayer.stop();
        super.recycle();
    }
}
