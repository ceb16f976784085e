/*
 * Builds a smart-banner AdView when constructed and requests an ad, unless AdImplement reports
 * that the stored Kiss stamp for the banner key equals the current stamp. Each result goes to
 * AdCallBack through the inner listener. A click that leaves the app stores the stamp, so later
 * requests are skipped while the stamps stay equal.
 */
package minna.no.nihongo.utility;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import minna.no.nihongo.R;

public class AdBanner {
	/**
	 * The host implements these callbacks. onAdLoaded passes the view because AdBanner never adds
	 * it to a layout itself.
	 */
	public interface AdCallBack {
		public void onAdLoaded(AdView adView);
		
		public void onAdFailed();
		
		public void onAdKiss();
	}
	private final static String AD_KEY_BANNER = "YOUR_BANNER_AD_UNIT_ID";
	private final static String AD_KISS_BANNER = "ad_kiss_banner";
	private AdCallBack callBack;
	private Context context;
	private AdView adView;
	
	/**
	 * callBack must be non-null, because every listener event calls it without a check. The
	 * request starts here, so events can arrive any time after construction.
	 */
	public AdBanner(Context c, AdCallBack callBack){
		this.context = c;
		this.callBack = callBack;
		loadAdView();
	}
	
	private void loadAdView(){
		adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_KEY_BANNER);
		adView.setAdListener(new AdBannerListener());
		resquestAd();
	}
	
	private void resquestAd(){
		// no more ads for the rest of the hour once the user has clicked one
		boolean isKissed = AdImplement.GetKissTime(context, AD_KISS_BANNER);
		// When the stamps match, nothing is loaded, and the callback gets no event at all.
		if (!isKissed){
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("E3A82F398AFF71569A6FDE92242D7A5D");
			builder.addTestDevice("3FE014D48EAAE80F799124A7DE7ADCBD");
			builder.addTestDevice("2733E181829EBD4F5E084745241787B5");
			AdRequest adRequest = builder.build();
			adView.loadAd(adRequest);
		}
	}
	
	class AdBannerListener extends AdListener{
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			callBack.onAdLoaded(adView);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			callBack.onAdFailed();
			// A network error ends the attempts. Any other failure code sends a new request, which
			// checks the Kiss stamp again first.
			if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR)
				resquestAd();
			
		}
		
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			// Storing this hour's stamp makes later resquestAd calls in the same hour skip loading.
			AdImplement.SetKissTime(context, AD_KISS_BANNER);
			callBack.onAdKiss();
			String str = context.getString(R.string.str_arigatou);
			TRACE.Show(context, str);
		}
	}
	
	
}
