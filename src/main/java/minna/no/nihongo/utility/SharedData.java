package minna.no.nihongo.utility;

public class SharedData {
	public static final String THUMBNAIL = "/thumbnail.png";

	// ////////// Setting of Soflashcard

	// Show meaning of Kotoba ?
	public static boolean KOTOBA_SHOW_MEAN = true;
	// Show Kanji of Kotoba ?
	public static boolean KOTOBA_SHOW_KANJI = true;
	// Show meaning of Kaiwa ?
	public static boolean KAIWA_SHOW_MEAN = true;
	// Show Roumaji of Kaiwa ?
	public static boolean KAIWA_SHOW_ROUMAJI = true;
	// Show meaning of Bunkei ?
	public static boolean BUNKEI_SHOW_MEAN = true;
	// Show Roumaji of Bunkei ?
	public static boolean BUNKEI_SHOW_ROUMAJI = true;
	// Show meaning of Reibun ?
	public static boolean REIBUN_SHOW_MEAN = true;
	// Show Roumaji of Reibun ?
	public static boolean REIBUN_SHOW_ROUMAJI = true;

	// ////////// Setting of Minna
	// Classic search for Minna
	public static Constant.SearchType MINNA_SEARCH_TYPE = Constant.SearchType.NONE;
	public static boolean PHRASE_PLAY_LOOP = false;

	/** Default: all kotoba are HIRA, Te form is KANJI */
	public static boolean KANA_HIRA = true;
	
	public static String PLAYLIST = "";
}
