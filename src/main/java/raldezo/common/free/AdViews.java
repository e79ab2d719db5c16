/*
 * Builds a vertical layout with a weighted list above a full-width smart banner. The banner is
 * later found by its fixed id to start loading an ad, and stays hidden until BannerAdListener
 * reports a load.
 */
package raldezo.common.free;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdViews {

	/**
	 * Create an ad view and an associated list view.
	 */
	public static View createBannerView(Context context, String bannerId) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		// A height of 0 with weight 1 lets the list take all the space the banner leaves.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = 1f;
	    layout.addView(list, layoutParams);

	    AdView adView = new AdView(context);
	    adView.setId(ViewIds.admob_banner);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(bannerId);
	    layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	/**
	 * Load a banner ad, shown once it has loaded.
	 */
	public static AdView loadBanner(Activity activity) {
		AdView adView = null;
		try {
			// Catching Throwable also covers errors such as an absent banner view or ads classes
			// that fail to load, and the caller then receives null.
			adView = activity.findViewById(ViewIds.admob_banner);
		    // Hidden first, so the banner takes no space until an ad arrives.
		    adView.setVisibility(View.GONE);
		    adView.setAdListener(new BannerAdListener(adView));

		    AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
		} catch (Throwable e) {
			// unsupported
			adView = null;
		}

		return adView;
	}

}
