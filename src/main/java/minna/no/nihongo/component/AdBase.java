/*
 * Base activity that holds itself as mContext and uses adLayout as the banner container: a loaded
 * ad replaces its contents, while onAdKiss or a failure empties it.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import minna.no.nihongo.utility.AdBanner;

public class AdBase extends FragmentActivity implements AdBanner.AdCallBack {

	public LinearLayout adLayout;
	public Context mContext;

	public AdBase() {
		mContext = this;
	}

	@Override
	public void onAdKiss() {
		adLayout.removeAllViews();
		
	}

	@Override
	public void onAdLoaded(AdView adView) {
		adLayout.removeAllViews();
		adLayout.addView(adView);
	}

	@Override
	public void onAdFailed() {
		adLayout.removeAllViews();
		
	}

}
