/*
 * Builds the interstitial ad and picks the starting ad state when the locker activity is created.
 * An unexpired ad_free_end preference time gives an AdFreeState, and otherwise a TimedAdState is
 * configured from the ad config asset. The state classes and the ad listener read and replace
 * state through this shared holder.
 */
package raldezo.common.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;
import com.common.util.IoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    AdState state;
    BaseLockerActivity activity;
    InterstitialAd interstitialAd;
    boolean adShown;

    /**
     * CTOR.
     */
    public AdManager(BaseLockerActivity activity) {
        try {
            this.activity = activity;

            // If the asset is missing or lacks the id key, the exception is swallowed and state
            // stays null.
            JSONObject json = new JSONObject(IoUtils.readToString(this.activity.getAssets().open("AdNfvrVK3KFMGTvkc0nF")));

            interstitialAd = new InterstitialAd(this.activity);
            interstitialAd.setAdUnitId(json.getString("id"));
            interstitialAd.setAdListener(new InterstitialAdListener(this));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            long endTime = prefs.getLong("ad_free_end", 0);
            if (System.currentTimeMillis() > endTime) {
                // Load ad state
                this.state = new TimedAdState(this, json.optInt("d0", 4), json.optInt("d", 8), json.optInt("refresh", 300));
            } else {
                this.state = new AdFreeState(this, endTime);
            }
        } catch (JSONException e) {
            // Ignore
        } catch (IOException e) {
            // Ignore
        }
    }

}
