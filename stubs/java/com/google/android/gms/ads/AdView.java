// Stand-in for the ad network's SDK, with no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A load always succeeds on the main thread with a plain word; a tap counts as leaving the app.
 */
public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onAdLeftApplication();
			}
		});
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setText("Quảng cáo");
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}
}
