/*
 * Holds the strings used to build SQL: table names, two database file names, and one nested class
 * of column-name constants for each table. The nested classes are non-static inner classes, but
 * their fields are compile-time constants. Code therefore reads them as NTable.Backup.T_ID without
 * any instance, as BKDatabaseAdapter does when it builds its queries from TABLE_BACKUP and the
 * Backup columns. Every string must match the table or column name stored in the database file
 * exactly, since SQLite resolves these names only when a query runs.
 */
package minna.no.nihongo.sqlite;

/**
 * Holds only static constants and nested classes, so it acts as a namespace and is never
 * instantiated here.
 */
public class NTable {
	
	/** Tables */
	public static final String TABLE_KANJI = "kanji";

	public static final String TABLE_KANJI_SET = "kanjiset";

	public static final String TABLE_MONDAI = "mondai";

	public static final String TABLE_KANA = "kana";

	public static final String TABLE_KOTOBA = "kotoba";

	public static final String TABLE_BUNKEI = "bunkei";

	public static final String TABLE_REIBUN = "reibun";

	public static final String TABLE_LISTEN = "listen";

	public static final String TABLE_JITADOUSHI = "jitadoushi";

	/**
	 * The stored table name is spelled "duoshi", so SQL built from this constant targets that
	 * table and not one spelled like the constant.
	 */
	public static final String TABLE_DOUSHI = "duoshi";

	public static final String TABLE_KAIWA = "kaiwa";
	
	public static final String TABLE_PHRASE = "phrase";

	public static final String TABLE_GRAMMAR = "grammar";
	
	public static final String TABLE_JLPT = "jlpt";
	
	public static final String TABLE_DUMP = "dump";
	
	public static final String TABLE_IKANJI = "ikanji";
	
	public static final String TABLE_REFERENCE = "reference";
	
	/**
	 * The table BKDatabaseAdapter inserts into, deletes from and queries, through that adapter's
	 * own helper rather than DataBaseHelper, whose file is help.html.
	 */
	public static final String TABLE_BACKUP = "backup";
	
	/** Database */
	public static final String DB_MINNA = "nihongo.sqlite";
	
	/**
	 * Both database file names end in .sqlite, unlike the help.html file that DataBaseHelper
	 * copies and opens.
	 */
	public static final String DB_BACKUP = "backup.sqlite";
	/** Table Kanji **/
	public class Kanji {
		
		/**
		 * Going through these constants turns a misspelled column into a compile error instead of
		 * an SQLException at run time.
		 */
		public static final String ID = "id";

		public static final String WORD = "word";

		public static final String ONJOMI = "onjomi";

		public static final String R_ONJOMI = "r_onjomi";

		public static final String KUNJOMI = "kunjomi";

		public static final String R_KUNJOMI = "r_kunjomi";

		public static final String VI_MEAN = "vi_mean";

		public static final String CN_MEAN = "cn_mean";

		public static final String NOTE = "note";

		/**
		 * TAG here is a column name, unrelated to the log TAG fields of the adapter and helper
		 * classes.
		 */
		public static final String TAG = "tag";

		public static final String NUMSTROKE = "numstroke";

		/**
		 * The same favorite string is used in Kanji, KanjiSet, Kotoba, Bunkei, JiTaDoushi, Doushi,
		 * Phrase, Grammar and IKanji, so code built around it can work on any of those tables.
		 */
		public static final String FAVORITE = "favorite";

		public static final String UVI_MEAN = "uvi_mean";

		public static final String UCN_MEAN = "ucn_mean";

	}

	/** Table KanjiSet **/
	public class KanjiSet {
		
		public static final String ID = "id";
		
		public static final String NAME = "name";
		
		public static final String MEAN = "mean";
		
		public static final String SET = "set";
		
		public static final String FAVORITE = "favorite";
		
		public static final String U_NAME = "u_name";
		
		public static final String U_MEAN = "u_mean";
		
	}
	/** Table Mondai **/
	public class Mondai {
		
		public static final String ID = "id";

		public static final String NAME = "name";

		public static final String LESSON_ID = "lesson_id";

		public static final String TYPE = "type";

		public static final String QUESTION_NUM = "question_num";

		public static final String ANSWER = "answer";
		
	}

	/** Table Kana **/
	public class Kana {
		
		public static final String ID = "id";
		
		public static final String HIRA = "hira";

		public static final String KATA = "kata";

		public static final String ROMAJI = "romaji";

		public static final String EXAMPLE = "example";

		/**
		 * The stored column is groupe, not group; GROUP is an SQL keyword, and this spelling keeps
		 * the name usable unquoted.
		 */
		public static final String GROUPE = "groupe";

		public static final String HIRA_FULL = "hira_full";

		public static final String KATA_FULL = "kata_full";

	}

	/** Table Kotoba **/
	public class Kotoba {
		
		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		public static final String MEAN = "mean";

		public static final String HIRAGANA = "hiragana";

		public static final String KANJI = "kanji";

		public static final String ROUMAJI = "roumaji";

		public static final String CN_MEAN = "cn_mean";

		public static final String TAG = "tag";

		public static final String FAVORITE = "favorite";

		public static final String KANJI_ID = "kanji_id";
		
		public static final String MEAN_UNSIGNED = "mean_unsigned";
		
	}

	/** Table Bunkei **/
	public class Bunkei {
		
		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		public static final String BUNKEI = "bunkei";

		public static final String ROUMAJI = "roumaji";

		public static final String VI_MEAN = "vi_mean";

		public static final String FAVORITE = "favorite";

	}

	/** Table Reibun **/
	public class Reibun {

		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		public static final String TYPE = "type";

		public static final String REIBUN = "reibun";

		public static final String ROUMAJI = "roumaji";

		public static final String VI_MEAN = "vi_mean";
	}

	/** Table Listen **/
	public class Listen {

		public static final String ID = "id";

		public static final String TYPE = "type";

		public static final String LESSON = "lesson";

		/**
		 * The column is named indx, not index, so SQL built from this constant never collides with
		 * the INDEX keyword.
		 */
		public static final String INDEX = "indx";

		public static final String STATUS = "status";

		public static final String LINK = "link";

		/**
		 * Unlike the lowercase column names, these are capitalized values; SQLite's default =
		 * comparison is case-sensitive, so they match only when stored with exactly this case.
		 */
		public static final String VALUE_BUNKEI = "Bunkei";

		public static final String VALUE_KOTOBA = "Kotoba";
		
		public static final String VALUE_REIBUN = "Reibun";
		
		public static final String VALUE_KAIWA = "Kaiwa";
		
		public static final String VALUE_MONDAI = "Mondai";

	}

	/** Table JiTaDoushi **/
	public class JiTaDoushi {
		
		public static final String ID = "id";

		public static final String JIDOUSHI = "jidoushi";

		public static final String ROUMAJI = "roumaji";

		public static final String JI_MEAN = "ji_mean";

		public static final String TADOUSHI = "tadoushi";

		public static final String TROUMAJI = "troumaji";

		public static final String TA_MEAN = "ta_mean";

		public static final String FAVORITE = "favorite";

		public static final String JI_UMEAN = "ji_umean";

		public static final String TA_UMEAN = "ta_umean";
		
	}

	/** Table Doushi **/
	public class Doushi {
		
		public static final String ID = "id";

		public static final String TYPE = "type";

		public static final String ROUMAJI = "roumaji";

		public static final String MEAN = "mean";

		public static final String UMEAN = "umean";

		public static final String FAVORITE = "favorite";

		public static final String MEIREIKEI = "meireikei";

		public static final String IGOUKEI = "igoukei";

		public static final String NAIKEI = "naikei";

		public static final String KINSHIKEI = "kinshikei";

		public static final String SHIEKIKEI = "shiekikei";

		public static final String TAKEI = "takei";

		public static final String TEKEI = "tekei";

		public static final String TEI = "tei";

		public static final String JOKENKEI = "jokenkei";

		public static final String JISHOKEI = "jishokei";

		public static final String KANOKEI = "kanokei";

		public static final String UKEIMIKEI = "ukeimikei";

	}

	/** Table Kaiwa **/
	public class Kaiwa {

		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		public static final String KAIWA = "kaiwa";

		public static final String J_ROUMAJI = "j_roumaji";

		public static final String VI_MEAN = "vi_mean";

		public static final String C_ROUMAJI = "c_roumaji";
		
		public static final String CHARACTER = "character";
	}
	
	/* Table Phrase */
	public class Phrase {
		
		public static final String ID = "id";
		
		public static final String CATEGORY_ID = "category_id";
		
		public static final String JAPANESE = "japanese";
		
		public static final String VIETNAMESE = "vietnamese";
		
		public static final String PINYIN = "pinyin";
		
		/**
		 * The constant is named VIETNAME_UN while the column string is vietnamese_un; code must
		 * use the constant, not a name built from it.
		 */
		public static final String VIETNAME_UN = "vietnamese_un";
		
		public static final String VOICE = "voice";
		
		public static final String FAVORITE = "favorite";
		
		public static final String STATUS = "status";
		
	}

	/** Table Grammar **/
	public class Grammar {
		
		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		/**
		 * MEAN maps to the column name and UMEAN to uname, so code reading a grammar row's meaning
		 * through MEAN reads the name column.
		 */
		public static final String MEAN = "name";

		public static final String UMEAN = "uname";

		public static final String CONTENT = "content";

		public static final String FAVORITE = "favorite";

		public static final String TAG = "tag";

	}
	
	/** Table JLPT **/
	public class Jlpt {
		
		/**
		 * Jlpt, Dump and Backup declare no ID constant, unlike the other column classes; Backup's
		 * identifying column is t_id.
		 */
		public static final String QUESTION = "question";
		
		public static final String ANSWER = "answer";
		
		public static final String CORRECT = "correct";
		
		public static final String CATEGORY = "category";
		
	}
	
	public class Dump {
		
		/**
		 * Dump declares a single column, intro.
		 */
		public static final String INTRO = "intro";
		
	}
	
	/**
	 * Repeats every Kanji column except that the two r_ columns lose the underscore (ronjomi,
	 * rkunjomi), and adds remember, image, write and lesson, so Kanji and IKanji constants are not
	 * interchangeable.
	 */
	public class IKanji {
		
		public static final String ID = "id";

		public static final String WORD = "word";

		public static final String ONJOMI = "onjomi";

		public static final String RONJOMI = "ronjomi";

		public static final String KUNJOMI = "kunjomi";

		public static final String RKUNJOMI = "rkunjomi";

		public static final String VI_MEAN = "vi_mean";

		public static final String CN_MEAN = "cn_mean";

		public static final String NOTE = "note";

		public static final String TAG = "tag";

		public static final String NUMSTROKE = "numstroke";

		public static final String FAVORITE = "favorite";

		public static final String UVI_MEAN = "uvi_mean";

		public static final String UCN_MEAN = "ucn_mean";
		
		public static final String REMEMBER = "remember";
		
		public static final String IMAGE = "image";
		
		public static final String WRITE = "write";
		
		/**
		 * IKanji and Listen name their lesson column lesson, while Mondai, Kotoba, Bunkei, Reibun,
		 * Kaiwa, Grammar and Reference use lesson_id.
		 */
		public static final String LESSON = "lesson";

	}

	public class Reference {
		
		public static final String ID = "id";

		public static final String LESSON_ID = "lesson_id";

		public static final String VIETNAMESE = "vietnamese";

		public static final String JAPANESE = "japanese";

		public static final String ROUMAJI = "roumaji";

		public static final String NOTE = "note";
		
	}
	
	/**
	 * insertData writes these four columns and GetBackupItem reads them back; getIDFromData
	 * matches rows on t_id, t_name and t_column together.
	 */
	public class Backup {
		
		public static final String T_ID = "t_id";
		
		public static final String T_NAME = "t_name";
		
		public static final String T_COLUMN = "t_column";
		
		/**
		 * The only Backup column that getIDFromData never matches on; it is only written by
		 * insertData and read by GetBackupItem.
		 */
		public static final String T_DATA = "t_data";
	}
}
