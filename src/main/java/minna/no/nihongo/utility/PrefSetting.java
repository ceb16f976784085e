/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with typed getters and setters,
 * plus helpers for time stamps and the app's version code. The other PREFS_ constants are keys
 * inside that file. The named accessors for repeat, search type, kanji mode and kanji positions
 * only fix a key and call the generic methods. Setters write synchronously with commit and ignore
 * its result. Getters fall back to 0, an empty string or false when a key is absent.
 */
package minna.no.nihongo.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SharedPreference process
 * 
 */
@SuppressLint("SimpleDateFormat")
public class PrefSetting {
	public static final String PREFS_TEST_TIME = "test_time";
	public static final String PREFS_SQLITE_VERSION = "sqlite_version";
	public static final String PREFS_NAME = "nihongo";
	public static final String PREFS_MINNA_LESS = "minna_less";
	public static final String PREFS_MINNA_TYPE = "minna_type";
	public static final String PREFS_MINNA_REPEAT = "minna_repeat";
	public static final String PREFS_TYPE_SEARCH = "type_search";
	public static final String PREFS_KANJI_MODE = "kanji_mode";

	public static final String PREFS_FULL_KANJI_PROPERTIES = "f_kanji_properties";
	public static final String PREFS_FULL_KANJI_POS = "f_kanji_pos";
	public static final String PREFS_IMAGE_KANJI_PROPERTIES = "i_kanji_properties";
	public static final String PREFS_IMAGE_KANJI_POS = "i_kanji_pos";

	public static final String PREFS_ENABLE_AD = "enable_ad";
	public static final String PREFS_PHRASE_CATALORY = "phrase_catalory";
	public static final String PREFS_GUIDE_LINK = "guide_link";

	/**
	 * Patterns for getCurrentTimeStamp: the first changes value every hour, the second every day.
	 */
	private static final String TEXT_ADVERT = "yyyy-MM-dd-HH";
	private static final String TEXT_ANOTHER = "yyyy-MM-dd";

	/**
	 * Stored under PREFS_SQLITE_VERSION; getDataVersion reads it back and gives 0 until something
	 * has been stored.
	 */
	public static void setDataVersion(Context mContext, int version) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(PREFS_SQLITE_VERSION, version);
		editor.commit();
	}

	/**
	 * Formats the current time with the caller's pattern in the default locale and time zone, then
	 * drops the final character. For the pattern HH at 14:30, the formatted text is 14 and the
	 * result is 1. A null or invalid pattern throws inside the try and yields null.
	 */
	public static String getTimeStamp(String type) {
		String dateStamp = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(type);
			dateStamp = formatter.format(new Date());
			if (!TextUtils.isEmpty(dateStamp)) {
				// Remove last character
				dateStamp = dateStamp
						.substring(0, dateStamp.length() - 1);
			}
		} catch (Exception mEx) {
			dateStamp = null;
		}
		return dateStamp;
	}

	// // get data version
	public static int getDataVersion(Context mContext) {
		int result = 0;
		SharedPreferences settings = null;
		settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		result = settings.getInt(PREFS_SQLITE_VERSION, 0);
		return result;
	}

	// // get app version
	public static int getAppVersion(Context mContext) {
		int appVersion = 0;
		try {
			// Reads the versionCode of this app's installed package; NameNotFoundException leaves
			// the result at 0.
			appVersion = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
		}
		return appVersion;
	}

	public static int getIntValue(Context mContext, String prefName) {
		int result = 0;
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// If the key already holds a value of another type, SharedPreferences throws
		// ClassCastException, so each key must keep one type across every writer.
		result = settings.getInt(prefName, 0);
		return result;
	}

	public static void setIntValue(Context mContext, String prefName, int prefValue) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(prefName, prefValue);
		editor.commit();
	}

	/**
	 * isAdvert selects the hourly pattern, otherwise the daily one. Messenger uses the daily form
	 * to mark the day it last handled messages. The stamp follows the device's default time zone.
	 */
	public static String getCurrentTimeStamp(boolean isAdvert) {
		String dateStamp = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					isAdvert == true ? TEXT_ADVERT : TEXT_ANOTHER);
			dateStamp = formatter.format(new Date());
		} catch (Exception mEx) {
		}
		return dateStamp;
	}

	public static void setStringValue(Context mContext, String prefName,
			String prefValue) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(prefName, prefValue);
		editor.commit();
	}

	public static String getStringValue(Context mContext, String prefName) {
		String result = "";
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		result = settings.getString(prefName, result);
		return result;
	}

	public static void setBooleanValue(Context mContext, String prefName,
			boolean prefValue) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(prefName, prefValue);
		editor.commit();
	}

	public static boolean getBooleanValue(Context mContext, String prefName) {
		boolean result = false;
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		result = settings.getBoolean(prefName, result);
		return result;
	}

	/**
	 * These thin wrappers fix a key. Each getter and its matching setter use the same constant, so
	 * every read sees the last write.
	 */
	public static boolean getMinnaRepeat(Context mContext) {
		return getBooleanValue(mContext, PREFS_MINNA_REPEAT);
	}

	public static void setMinnaRepeat(Context mContext, boolean isRepeat) {
		setBooleanValue(mContext, PREFS_MINNA_REPEAT, isRepeat);
	}

	public static String getSearchType(Context mContext) {
		return getStringValue(mContext, PREFS_TYPE_SEARCH);
	}

	public static void setSearchType(Context mContext, String type) {
		setStringValue(mContext, PREFS_TYPE_SEARCH, type);
	}

	public static int getKanjiMode(Context mContext) {
		return getIntValue(mContext, PREFS_KANJI_MODE);
	}

	public static void setKanjiMode(Context mContext, int mode) {
		setIntValue(mContext, PREFS_KANJI_MODE, mode);
	}

	public static int getFKanjiLesson(Context mContext) {
		return getIntValue(mContext, PREFS_FULL_KANJI_POS);
	}

	public static void setFKanjiLesson(Context mContext, int lessson) {
		setIntValue(mContext, PREFS_FULL_KANJI_POS, lessson);
	}

	public static int getIKanjiLesson(Context mContext) {
		return getIntValue(mContext, PREFS_IMAGE_KANJI_POS);
	}

	public static void setIKanjiLesson(Context mContext, int lessson) {
		setIntValue(mContext, PREFS_IMAGE_KANJI_POS, lessson);
	}
}
