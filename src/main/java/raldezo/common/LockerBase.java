/*
 * Base for a lock screen controller that binds itself to a ViewGroup and is told when the screen
 * turns off and on. Subclasses implement those two callbacks and may supply an unlock animator and
 * its name.
 */
package raldezo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

public abstract class LockerBase {
    private BroadcastReceiver mScreenStateReceiver;
    public Context mContext;

    /**
     * Tags the group with this instance so code holding only the view can reach it. It also
     * registers a screen on/off receiver at priority 999, and recycle must be called to unregister
     * it.
     */
    public LockerBase(ViewGroup group) {
        mContext = group.getContext();
        group.setTag(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(999);
        mContext.registerReceiver(mScreenStateReceiver = new ScreenStateReceiver(this), filter);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void onScreenOff();

    public abstract void onScreenOn();

    /**
     * The default is no animator, so callers must handle null.
     */
    @SuppressWarnings("static-method")
    public UnlockAnimator getUnlockAnimator() {
        return null;
    }

    public void onUnlockAnimationStart() {

    }

    public void onUnlockAnimationCancel() {

    }

    public String getUnlockAnimationName() {
        return null;
    }

    /**
     * This can be called more than once, because unregisterSafely ignores a receiver that is
     * already unregistered.
     */
    public void recycle() {
        LockerService.unregisterSafely(mContext, mScreenStateReceiver);
    }
}
