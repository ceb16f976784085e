/*
 * Stores, per ad key, the stamp string from PrefSetting.getCurrentTimeStamp(true) at the last ad
 * click. It also reports whether that saved value equals the current stamp, and callers use this
 * to skip ad requests.
 */
package minna.no.nihongo.utility;

import android.content.Context;

public class AdImplement {
	public static void SetKissTime(Context c, String type){
		String curDay = PrefSetting.getCurrentTimeStamp(true);
		PrefSetting.setStringValue(c, type, curDay);
	}
	
	public static boolean GetKissTime(Context c, String type){
		String curDay = PrefSetting.getCurrentTimeStamp(true);
		String preDay = PrefSetting.getStringValue(c, type);
		return curDay.equals(preDay);
	}
	
	public static boolean GetEnableAd(Context c){
		boolean enableAd = PrefSetting.getBooleanValue(c, "enable_ad");
		return enableAd;
	}
}
