/*
 * Holds app-wide constants: intent and bundle keys, asset and storage folder names, server base
 * addresses, file extensions, broadcast actions, and the enums that select content status,
 * download type, search type, reader settings, adapter mode, ad mode and kanji fields.
 */
package minna.no.nihongo.utility;

import minna.no.nihongo.R;

public class Constant {
	public static final String SWIPE_LIST = "swipe_list";
	
	/**
	 * Holds 18 drawable ids, category1 through category18 in order. The array is public and not
	 * final, so any code can replace it or change its entries.
	 */
	public static int[] PHRASE_CATELOGY = { R.drawable.category1, R.drawable.category2, R.drawable.category3,
		R.drawable.category4, R.drawable.category5, R.drawable.category6, R.drawable.category7,
		R.drawable.category8, R.drawable.category9, R.drawable.category10,
		R.drawable.category11, R.drawable.category12, R.drawable.category13,
		R.drawable.category14, R.drawable.category15, R.drawable.category16,
		R.drawable.category17, R.drawable.category18};
	
	public static final int ACTIVITY_REQUEST_CODE = 1;
	
	public enum Status{
		KOTOBA,
		GRAMMAR,
		KAIWA,
		MONDAI,
		BUNKEI,
		REBUN,
		RENSHUU,
		REFERENCE
	};
	
	/**
	 * Unlike most keys here, SEARCH_INIT is not final and can be reassigned at runtime.
	 */
	public static String SEARCH_INIT = "SEARCH_INIT";
	
	/**
	 * Some names differ from their values: SWIPE_ID holds "KANJI_ID" and MONDAI_POS holds
	 * "MONDAI_AUDIO". Senders and readers must use the constant, not a string made from its name.
	 */
	public static final String SWIPE_ID = "KANJI_ID";
	public static final String JLPT_CONTENT = "JLPT_CONTENT";
	public static final String JLPT_CATEGORY = "JLPT_CATEGORY";
	public static final String KOTOBA_LESSON = "KOTOBA_LESSON";
	public static final String MINNA_LESSON = "minna_lesson";
	public static final String KANJI_LESSON = "KANJI_LESSON";
	public static final String MONDAI_LESSON = "MONDAI_LESSON";
	public static final String KANJI_PAGE = "KANJI_PAGE";
	public static final String MONDAI_POS = "MONDAI_AUDIO";
	
	public static final String IKANJI_ASSET_PATH = "img/";
	
	public static final String FOLDER_KANA = "kana/";
	public static final String FOLDER_FKANJI = "fkanji/";
	public static final String FOLDER_IKANJI = "ikanji/";
	public static final String FOLDER_KOTOBA = "kotoba/";
	public static final String FOLDER_PHRASE = "phrase/";
	
	public static final String SERVER_KANA = "http://downloads.example/minna/kana/";
	public static final String SERVER_FKANJI = "http://downloads.example/minna/fkanji/";
	public static final String SERVER_MINNA = "http://downloads.example/minna/kotoba/";
	public static final String SERVER_PHRASE = "http://downloads.example/minna/phrase/";
	
	public static final String MINNA_NIHONGO = "/minnanonihongo/";
	
	public static final String EXTENTION_MP3 = ".mp3";
	public static final String EXTENTION_PHRASE = ".ogg";
	public static final String EXTENTION_IKANJI = ".jpg";
	public static final String EXTENTION_FKANJI = ".png";
	public static final String MINNA_BACKUP = "backup/";
	public static final String MINNA_HELP = "help/";
	public final static String DOWNLOAD_ACTION = "nemohue.minnanonihongo.download.";
	/**
	 * DownloadFileService broadcasts this action with the saved path under DS_PATH after a file
	 * completes.
	 */
	public final static String DOWNLOAD_ACTION_SINGLE = "nemohue.minnanonihongo.download.single";
	
	public enum DType{
		HIRA,		MINNA,		KANJI,		PHRASE
	}
	
	public static final String MINNA_SERVER = "http://downloads.example/minna/";
	public static final String MINNA_XML_EXTENTION = ".xml";
	
	public enum SearchType{KOTOBA, GRAMMAR, KANJI, PHRASE, IKANJI, NONE};
	
	/**
	 * In DownloadManyFileService broadcasts, these keys carry the file number, the list position
	 * and the success flag.
	 */
	public static final String DOWNLOAD_PROGRESS_RECIEVER = "download_progress_reciever";
	public static final String DOWNLOAD_PROGRESS_RECIEVER_POS = "download_progress_reciever_pos";
	public static final String DOWNLOAD_PROGRESS_RECIEVER_RESULT = "download_progress_reciever_ok";
	
	public enum MINNA_SETTING{SHOW_KANJI, SHOW_MEAN, SHOW_MEDIA, SHOW_TEST};
	
	public enum AdapterMode{NORMAL, SEARCH, FAVORITE};
	/**
	 * AdFullScreen picks its behaviour from AdMode: AD_EXIST shows the exit dialog first, and
	 * AD_NORMAL requests an ad directly.
	 */
	public enum AdMode{AD_EXIST, AD_NORMAL};
	public enum KanjiCom{CN_MEAN, VI_MEAN, KUNJOMI, ONJOMI, IMAGE, WRITE, REMEMBER, NOTE, TAG};
	public static final String MINNA_XML_ITEM = "item";
}
