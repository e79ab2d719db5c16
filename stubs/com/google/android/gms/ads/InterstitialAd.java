// Stand-in for the ad network's interstitial: loads on the next loop, shows AdActivity.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	/** The listener of the ad that AdActivity shows. */
	static AdListener shown;

	private final Context context;
	private AdListener listener = new AdListener() {
	};
	private boolean loading, loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		// Loading here always succeeds on the next main-loop turn without a network request; a
		// real interstitial load can fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Opens the ad; a shown ad is used up. */
	public void show() {
		if (loaded) {
			loaded = false;
			shown = listener;
			context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			listener.onAdOpened();
		}
	}
}
