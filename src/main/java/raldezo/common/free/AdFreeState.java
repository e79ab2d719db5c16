/*
 * Represents the ad-free period after an ad click. Lock and unlock events only push the locker
 * back until one arrives at or after expiryTime. That event swaps the manager's state for a new
 * TimedAdState read from the ad config asset. If the asset cannot be read or parsed, the state
 * stays ad-free.
 */
package raldezo.common.free;

import com.common.util.IoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AdFreeState implements AdState {
    final AdManager manager;
    private final long expiryTime;

    /**
     * CTOR.
     */
    AdFreeState(AdManager manager, long expiryTime) {
        this.manager = manager;
        this.expiryTime = expiryTime;
    }

    /**
     * Refresh the ad state if necessary.
     */
    private void refreshAdState() {
        if (System.currentTimeMillis() >= expiryTime) {
            try {
                // Load ad state
                JSONObject json = new JSONObject(IoUtils.readToString(manager.activity.getAssets().open("AdNfvrVK3KFMGTvkc0nF")));
                // A zero offset restarts the counter at 0, so the next lock or unlock can already
                // start loading an ad. The interval and delay default to 8 events and 300 seconds
                // when their keys are absent.
                manager.state = new TimedAdState(manager, 0, json.optInt("d", 8), json.optInt("refresh", 300));
            } catch (JSONException e) {
                // Ignore
            } catch (IOException e) {
                // Ignore
            }
        }

        // Move the locker to the back
        manager.activity.moveToBack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onUnlock() {
        refreshAdState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLock() {
        refreshAdState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdLeftApp() {
        // Ignore
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdClosed() {
        // Ignore
    }

}
