// Stand-in for the ad network's ad screen: a plain "Ad" screen. A tap on it leaves the app,
// closing it closes the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("Ad");
		view.setTextSize(48);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View view) {
		if (InterstitialAd.shown != null) {
			InterstitialAd.shown.onAdLeftApplication();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing() && InterstitialAd.shown != null) {
			InterstitialAd.shown.onAdClosed();
		}
	}
}
