/*
 * Decides on each lock and unlock whether to load or show the interstitial. A counter starts at or
 * below zero and rises by one per event, and ads are considered only once it is above zero. An
 * unlock shows a loaded ad, or restarts the ad activity if that ad was already shown, and
 * otherwise sends the locker back. Clicking an ad stores an ad-free end time and switches to
 * AdFreeState, and closing one pushes the counter back down.
 */
package raldezo.common.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.common.util.IoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CountingAdState implements AdState {
    final AdManager manager;
    private int counter;
    private final int interval;

    /**
     * CTOR.
     */
    CountingAdState(AdManager manager, int zeroOffset, int interval) {
        this.manager = manager;
        this.interval = interval;

        // Starting below zero delays ads by zeroOffset events, while zeroOffset 0 allows a load on
        // the very first event.
        counter = -zeroOffset;
    }

    /**
     * Reload ads.
     */
    private void reloadAd() {
        try {
            // Clearing adShown marks the new ad as not yet displayed, so the next unlock calls
            // show rather than restarting the ad activity.
            manager.adShown = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            // A missing ads class at runtime is swallowed, leaving no ad loading.
            manager.interstitialAd.loadAd(adRequest);
        } catch (NoClassDefFoundError e) {
            // Ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onUnlock() {
        counter++;

        if (counter > 0) {
            // Loading comes first: when no ad is loaded or loading, this unlock only starts a
            // request and the locker goes back.
            if (canLoadAd()) {
                reloadAd();
            } else if (manager.interstitialAd.isLoaded()) {
                // An ad already shown is brought forward by starting the ad activity in a new task
                // instead of calling show again. Both branches return, so the locker is not moved
                // back.
                if (manager.adShown) {
                    Intent intent = new Intent(manager.activity, AdActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    manager.activity.startActivity(intent);
                    return;
                } else {
                    manager.interstitialAd.show();
                    manager.adShown = true;
                    return;
                }
            }
        }

        // Move the locker to the back
        manager.activity.moveToBack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLock() {
        counter++;
        // A lock can only start loading an ad, never show one.
        if (counter > 0 && canLoadAd()) {
            reloadAd();
        }

        // Move the locker to the back
        manager.activity.moveToBack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAdLeftApp() {
        // Ad free for the configured number of hours
        try {
            // Load ad state
            JSONObject json = new JSONObject(IoUtils.readToString(manager.activity.getAssets().open("AdNfvrVK3KFMGTvkc0nF")));
            // hour defaults to 24, giving 24 * 60 * 60 * 1000 = 86,400,000 ms. The product is
            // computed in int, which holds up to 596 hours.
            long endTime = System.currentTimeMillis() + json.optInt("hour", 24) * 60 * 60 * 1000;

            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(manager.activity).edit();
            edit.putLong("ad_free_end", endTime);
            // commit writes synchronously, so AdManager can read the end time back after a restart
            // and choose AdFreeState.
            edit.commit();

            manager.state = new AdFreeState(manager, endTime);
        } catch (JSONException e) {
            // Ignore
        } catch (IOException e) {
            // Ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdClosed() {
        // After closing, wait another interval of unlocks before the next ad
        counter = -interval;

        manager.activity.moveToBack();
    }

    /**
     * True if we are allowed to load an ad.
     */
    protected boolean canLoadAd() {
        // True only when no ad is loaded and none is being requested, so requests never overlap.
        return !manager.interstitialAd.isLoaded() && !manager.interstitialAd.isLoading();
    }

}
