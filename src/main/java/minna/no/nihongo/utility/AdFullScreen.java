/*
 * Shows a full-screen interstitial ad in the mode chosen by the constructor. AD_NORMAL requests an
 * ad at once. AD_EXIST first asks the user to confirm leaving; only after OK does it finish the
 * activity and start the request. The listener shows the ad as soon as it loads and requests again
 * after failures other than network errors. A click that leaves the app stores the full-screen
 * Kiss stamp through AdImplement, so requests are skipped while it matches.
 */
package minna.no.nihongo.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import minna.no.nihongo.R;

public class AdFullScreen {
	private static final String AD_KEY_FULLSCREEN = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String AD_KISS_FULLSCREEN = "ad_kiss_fullscreen";
	
	private Context context;
	private InterstitialAd interstitialAd;
	
	/**
	 * With the exit mode, interstitialAd stays null until the user presses OK.
	 */
	public AdFullScreen(Context c, Constant.AdMode mode){
		this.context = c;
		if (mode == Constant.AdMode.AD_EXIST)
			showExitAd();
		if (mode == Constant.AdMode.AD_NORMAL)
			showNormalAd();
	}
	
	private void showNormalAd(){
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(AD_KEY_FULLSCREEN);
		interstitialAd.setAdListener(new InterstitialAdListener());
		resquestAd();
	}
	
	private void resquestAd(){
		// no more ads for the rest of the hour once the user has clicked one
		boolean isKissed = AdImplement.GetKissTime(context, AD_KISS_FULLSCREEN);
		// If the stamp matches, nothing is loaded and the listener never fires, so no ad appears.
		if (!isKissed){
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("E3A82F398AFF71569A6FDE92242D7A5D");
			builder.addTestDevice("3FE014D48EAAE80F799124A7DE7ADCBD");
			builder.addTestDevice("2733E181829EBD4F5E084745241787B5");
			AdRequest adRequest = builder.build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	private void showExitAd(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(context.getResources().getString(R.string.str_exist_app));
		dialog.setPositiveButton(context.getResources().getString(R.string.str_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity)context).finish();
						showNormalAd();
					}
				});
		// Cancel has a null listener, so the dialog only closes and no ad is requested.
		dialog.setNegativeButton(context.getResources().getString(R.string.str_cancel), null).show();
	}
	
	class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			// Shows the ad only once it has loaded. This is the only place show is called.
			if (interstitialAd != null && interstitialAd.isLoaded()){
				interstitialAd.show();
			}
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR)
				resquestAd();
		}
		
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			// Blocks further full-screen requests for the rest of the hour.
			AdImplement.SetKissTime(context, AD_KISS_FULLSCREEN);
			String str = context.getString(R.string.str_arigatou);
			TRACE.Show(context, str);
		}
	}
}
