/*
 * Gives the rest of the app a single access point to its bundled SQLite content database, turning
 * lesson, search, favorite and test requests into SQL and cursor rows into item objects. A caller
 * constructs the adapter, runs createDatabase and openDatabase, and only then queries or updates,
 * because every query goes through the shared mDb handle that openDatabase fills. Almost every
 * query method advances its cursor once before returning it, so callers read the first row
 * immediately and must iterate with do/while. The free-text search path picks both its table and
 * its WHERE clause from the same SharedData.MINNA_SEARCH_TYPE value. Favorite and tag edits are
 * written to the main table and then mirrored into a separate backup store through
 * BKDatabaseAdapter.
 */
package minna.no.nihongo.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import minna.no.nihongo.SplashScreen;
import minna.no.nihongo.adapter.BackupItem;
import minna.no.nihongo.adapter.BunkeiItem;
import minna.no.nihongo.adapter.DoushiItem;
import minna.no.nihongo.adapter.GrammarItem;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.adapter.JiTaItem;
import minna.no.nihongo.adapter.JlptItem;
import minna.no.nihongo.adapter.KaiwaItem;
import minna.no.nihongo.adapter.KanaItem;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.adapter.KanjiSetItem;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.adapter.ListenItem;
import minna.no.nihongo.adapter.MondaiItem;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.adapter.ReferenceItem;
import minna.no.nihongo.adapter.ReibunItem;
import minna.no.nihongo.utility.ConvertUnSigned;
import minna.no.nihongo.utility.PlayList;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.TRACE;

/**
 * Callers own the cursors returned by the query methods and must close them; the adapter itself
 * only closes the helper in close().
 */
public class DatabaseAdapter {
	protected static final String TAG = "DataAdapter";

	/**
	 * Kept so backupDBFav can open a fresh BKDatabaseAdapter on each favorite or tag change.
	 */
	private final Context mContext;
	/**
	 * Stays null until openDatabase succeeds, so query methods called before that fail on a null
	 * handle instead of returning data.
	 */
	private SQLiteDatabase mDb;

	/**
	 * Owns the database file: it creates it, reports updates, hands out the open handle and closes
	 * it.
	 */
	private DataBaseHelper mDbHelper;

	/**
	 * One converter instance is reused by every search builder that matches against the u-prefixed
	 * or unsigned columns.
	 */
	private ConvertUnSigned convertUS;

	/**
	 * Only builds collaborators and opens nothing, so createDatabase and openDatabase still have
	 * to be called before any query.
	 */
	public DatabaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);

		convertUS = new ConvertUnSigned();

		// Runs on every construction, not only on the first adapter the app creates.
		SplashScreen.firstRun(context);
	}

	/**
	 * Returns this so set-up can be chained as new
	 * DatabaseAdapter(ctx).createDatabase().openDatabase(); any SQLException from the helper
	 * reaches the caller.
	 */
	public DatabaseAdapter createDatabase() throws SQLException {
		mDbHelper.createDataBase();
		return this;
	}

	/**
	 * Reports whatever flag the helper set while creating or opening the database.
	 */
	public boolean getDBHaveUpdate() {
		return mDbHelper.getHaveUpdate();
	}

	/**
	 * A failed open is only logged, so the caller still gets this back and mDb keeps its previous
	 * value, which is null on a first attempt.
	 */
	public DatabaseAdapter openDatabase() throws SQLException {
		try {
			mDb = mDbHelper.openDataBase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
		}
		return this;
	}

	/**
	 * Closes through the helper but leaves mDb set, so the adapter must be reopened with
	 * openDatabase before it is used again.
	 */
	public void close() {
		mDbHelper.close();
	}

	// doubles embedded quotes so typed text stays inside a "..." literal
	private static String escapeQuotes(String value) {
		// For example, the text ab"c becomes ab""c, which SQLite reads back as ab"c inside "*...*"
		// or "%...%" literals.
		return value == null ? null : value.replace("\"", "\"\"");
	}

	/**
	 * Shared by the per-lesson getters; lesson is pasted into the SQL as text, so it has to be a
	 * numeric string such as "3", and rowid is selected alongside the columns so updateColumn can
	 * address rows later.
	 */
	private Cursor queryAllTable(String tableName, String lesson) {
		Cursor mCur = null;
		try {
			// If mDb is null this throws a NullPointerException, which is not caught here, unlike
			// a SQL error, which yields null.
			mCur = mDb.rawQuery("SELECT rowid," + "*" + "  FROM " + tableName + " WHERE lesson_id = " + lesson, null);
			if (mCur != null) {
				// Puts the cursor on its first row so callers can read columns at once; on an
				// empty result the cursor ends past the last row and getCount() is 0.
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * Each per-lesson getter fixes the table name, so lesson "5" reads SELECT rowid,* FROM kotoba
	 * WHERE lesson_id = 5.
	 */
	public Cursor getKotoba(String lesson) {
		return queryAllTable("kotoba", lesson);
	}

	public Cursor getKaiwa(String lesson) {
		return queryAllTable("kaiwa", lesson);
	}

	public Cursor getReibun(String lesson) {
		return queryAllTable("reibun", lesson);
	}

	public Cursor getBunkei(String lesson) {
		return queryAllTable("bunkei", lesson);
	}

	public Cursor getMondai(String lesson) {
		return queryAllTable("mondai", lesson);
	}

	/**
	 * Picks one exercise set of a lesson by its name column; the result carries only the table's
	 * columns, without rowid.
	 */
	public Cursor getMondaiLesson(String lesson, String type) {
		Cursor mCur = null;
		try {
			// type is appended to the fixed prefix, so type "2" gives the literal 'Mondai2' in the
			// query.
			String name = "Mondai" + type;
			mCur = mDb.rawQuery("SELECT *  FROM mondai WHERE lesson_id = " + lesson + " AND name = '" + name + "'", null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * category_id is concatenated unquoted, so it must be numeric text; rows come back in whatever
	 * order SQLite returns.
	 */
	public Cursor getPhrase(String category_id) {
		Cursor mCur = null;

		try {
			mCur = mDb.rawQuery("SELECT *  FROM phrase WHERE category_id  = " + category_id, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * The int group is converted to text so group 2 yields WHERE groupe = 2; getTestKanaGroup runs
	 * the same query with the int appended directly.
	 */
	public Cursor getKana(int groupe) {
		Cursor mCur = null;

		try {
			String Str_groupe = String.valueOf(groupe);

			mCur = mDb.rawQuery("SELECT *  FROM kana WHERE groupe = " + Str_groupe, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * Returns every listening entry of a lesson except those whose type contains Renshuu;
	 * getKotobaLink and the other link getters narrow by type instead.
	 */
	public Cursor getMinna(int lesson) {
		Cursor mCur = null;

		try {
			String Str_groupe = String.valueOf(lesson);

			// For lesson 7 the clause reads lesson = 7 AND type NOT LIKE '%Renshuu%'; SQLite LIKE
			// ignores ASCII case, so a type spelled renshuu is excluded too.
			mCur = mDb.rawQuery("SELECT *  FROM listen WHERE lesson = " + Str_groupe + " AND type NOT LIKE '%Renshuu%'",
					null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	public Cursor getGrammar(String lesson) {
		return queryAllTable("grammar", lesson);
	}

	public Cursor getReference(String lesson) {
		return queryAllTable("reference", lesson);
	}

	/**
	 * Null or empty input returns null before the database is touched, so callers must check for
	 * null before using the cursor.
	 */
	public Cursor queryDataSearch(String strQuery) {
		Cursor mCur = null;
		if (TextUtils.isEmpty(strQuery)) {
			return mCur;
		}
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			// getTable and getCondition switch on the same SharedData value, so the chosen table
			// and its column conditions always match.
			mQuery.append(getTable());
			mQuery.append(" WHERE ");
			// Quotes are doubled before building, because every condition wraps the text in "...",
			// which SQLite reads as a string literal.
			mQuery.append(getCondition(escapeQuotes(strQuery)));
			TRACE.Log(mQuery.toString());

			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException | NullPointerException e) {
		}
		return mCur;
	}

	/**
	 * Uses the same search-type table as queryDataSearch but filters on favorite = 1 with no ORDER
	 * BY.
	 */
	public Cursor queryDataFavorite() {

		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append(getTable());
			mQuery.append(" WHERE ");
			mQuery.append(" favorite = 1");
			TRACE.Log(mQuery.toString());

			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}

		} catch (SQLException | NullPointerException e) {
		}
		return mCur;
	}

	/**
	 * The table name is concatenated but word is bound through the selection arguments, so quotes
	 * or GLOB characters in it need no escaping.
	 */
	public Cursor queryKanji(String table, String word) {
		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append(table);
			mQuery.append(" WHERE ");
			mQuery.append(" word = ?");
			TRACE.Log(mQuery.toString());

			mCur = mDb.rawQuery(mQuery.toString(), new String[] { word });
			if (mCur != null) {
				mCur.moveToNext();
			}

		} catch (SQLException | NullPointerException e) {
		}
		return mCur;
	}

	/**
	 * With a search type outside the five handled cases the name dump is returned, and the query
	 * then targets a table called dump.
	 */
	private String getTable() {
		String table = "dump";
		switch (SharedData.MINNA_SEARCH_TYPE) {
		case KOTOBA:
			table = "kotoba";
			break;
		case GRAMMAR:
			table = "grammar";
			break;
		case KANJI:
			table = "kanji";
			break;
		case PHRASE:
			table = "phrase";
			break;
		case IKANJI:
			table = "ikanji";
			break;
		default:
			break;
		}
		return table;
	}

	/**
	 * Every branch returns text that follows WHERE and may end in its own ORDER BY, which works
	 * only because the condition is the last part of the query.
	 */
	private String getCondition(String strQuery) {
		String cond = "1 = 1";
		switch (SharedData.MINNA_SEARCH_TYPE) {
		case KOTOBA:
			cond = kotobaSearchCondition(strQuery);
			break;
		case GRAMMAR:
			cond = grammarSearchCondition(strQuery);
			break;
		case KANJI:
			cond = kanjiSearchCondition(strQuery);
			break;
		case PHRASE:
			cond = phraseSearchCondition(strQuery);
			break;
		case IKANJI:
			cond = iKanjiSearchCondition(strQuery);
			break;
		default:
			break;
		}
		return cond;
	}

	/**
	 * Builds the WHERE text for the ikanji table; called only from getCondition, so the text
	 * already has its quotes doubled.
	 */
	private String iKanjiSearchCondition(String strQuery) {
		TRACE.Log("strQuery::" + strQuery);
		String query = strQuery;
		String UVI_MEAN = "@";
		String UCN_MEAN = "#";
		String R_KUNJOMI = "$";
		String R_ONJOMI = "%";
		String WORD = "*";
		boolean ADD_ALL = false;

		StringBuilder mQuery = new StringBuilder();
		// The false base lets each matching column add " OR col GLOB ...", so if no column is
		// added the query returns no rows.
		mQuery.append(" 1 = 0 ");
		if (TextUtils.isEmpty(query)) {
			return mQuery.toString();
		}

		// a leading key character limits the search to a single column
		String key = query.substring(0, 1);
		if (key.equals(UVI_MEAN) || key.equals(UCN_MEAN) || key.equals(R_KUNJOMI) || key.equals(R_ONJOMI)
				|| key.equals(WORD)) {
			// Drops the key character, so @nhat searches only uvi_mean for nhat, while nhat with
			// no key searches all five columns for the whole string.
			query = strQuery.substring(1, strQuery.length());
			// A key typed alone, such as @, leaves nothing to match and returns the bare false
			// base with no ORDER BY.
			if (TextUtils.isEmpty(query)) {
				return mQuery.toString();
			}
		} else {
			ADD_ALL = true;
		}

		// Without a key every column is searched with the full text; with a key only the column
		// tied to it is, so #abc builds " 1 = 0  OR ucn_mean GLOB "*<converted abc>*"  ORDER BY
		// id".
		if (ADD_ALL || key.equals(UVI_MEAN)) {
			// query uvi_mean
			mQuery.append(" OR ");
			mQuery.append("uvi_mean");
			mQuery.append(" GLOB \"*");
			// Meaning columns are matched against convertUS.ConvertString of the text, while the
			// reading and word columns below take the text unchanged.
			mQuery.append(convertUS.ConvertString(query));
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(UCN_MEAN)) {
			mQuery.append(" OR ");
			mQuery.append("ucn_mean");
			mQuery.append(" GLOB \"*");
			mQuery.append(convertUS.ConvertString(query));
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(R_KUNJOMI)) {
			mQuery.append(" OR ");
			mQuery.append("rkunjomi");
			mQuery.append(" GLOB \"*");
			// GLOB is case-sensitive and treats *, ? and [ in the typed text as wildcards, so a
			// user typing them widens the match.
			mQuery.append(query);
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(R_ONJOMI)) {
			mQuery.append(" OR ");
			mQuery.append("ronjomi");
			mQuery.append(" GLOB \"*");
			mQuery.append(query);
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(WORD)) {
			mQuery.append(" OR ");
			mQuery.append("word");
			mQuery.append(" GLOB \"*");
			mQuery.append(query);
			mQuery.append("*\" ");
		}
		// Orders ikanji results by id; kanjiSearchCondition orders by cn_mean instead.
		mQuery.append(" ORDER BY ");
		mQuery.append("id");
		return mQuery.toString();
	}

	/**
	 * Same key scheme as iKanjiSearchCondition but for the kanji table, whose reading columns are
	 * r_onjomi and r_kunjomi and whose results are ordered by cn_mean.
	 */
	private String kanjiSearchCondition(String strQuery) {
		String query = strQuery;
		String UVI_MEAN = "@";
		String UCN_MEAN = "#";
		String R_KUNJOMI = "$";
		String R_ONJOMI = "%";
		String WORD = "*";
		boolean ADD_ALL = false;

		StringBuilder mQuery = new StringBuilder();
		// Unlike the ikanji builder, both empty cases here still append ORDER BY cn_mean, giving "
		// 1 = 0  ORDER BY cn_mean".
		mQuery.append(" 1 = 0 ");
		if (TextUtils.isEmpty(query)) {
			mQuery.append(" ORDER BY ");
			mQuery.append("cn_mean");
			return mQuery.toString();
		}

		// a leading key character limits the search to a single column
		String key = query.substring(0, 1);
		if (key.equals(UVI_MEAN) || key.equals(UCN_MEAN) || key.equals(R_KUNJOMI) || key.equals(R_ONJOMI)
				|| key.equals(WORD)) {
			query = query.substring(1, query.length());
		} else {
			ADD_ALL = true;
		}
		TRACE.Log("query::" + query);

		// Reached when only a key character was typed, for example $, which leaves query empty
		// after the strip above.
		if (TextUtils.isEmpty(query)) {
			mQuery.append(" ORDER BY ");
			mQuery.append("cn_mean");
			return mQuery.toString();
		}

		// The word column is listed first here; since the terms are joined by OR, their order does
		// not change which rows match.
		if (ADD_ALL || key.equals(WORD)) {
			mQuery.append(" OR ");
			mQuery.append("word");
			mQuery.append(" GLOB \"*");
			mQuery.append(query);
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(UVI_MEAN)) {
			// query uvi_mean
			mQuery.append(" OR ");
			mQuery.append("uvi_mean");
			mQuery.append(" GLOB \"*");
			mQuery.append(convertUS.ConvertString(query));
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(UCN_MEAN)) {
			mQuery.append(" OR ");
			mQuery.append("ucn_mean");
			mQuery.append(" GLOB \"*");
			mQuery.append(convertUS.ConvertString(query));
			mQuery.append("*\" ");
		}
		// The % key selects r_onjomi and the $ key selects r_kunjomi, matching the raw reading
		// text.
		if (ADD_ALL || key.equals(R_ONJOMI)) {
			mQuery.append(" OR ");
			mQuery.append("r_onjomi");
			mQuery.append(" GLOB \"*");
			mQuery.append(query);
			mQuery.append("*\" ");
		}
		if (ADD_ALL || key.equals(R_KUNJOMI)) {
			mQuery.append(" OR ");
			mQuery.append("r_kunjomi");
			mQuery.append(" GLOB \"*");
			mQuery.append(query);
			mQuery.append("*\" ");
		}

		mQuery.append(" ORDER BY ");
		mQuery.append("cn_mean");
		return mQuery.toString();
	}

	/**
	 * Always searches all four columns with no key prefix, matching the converted text against
	 * mean_unsigned and the raw text against the others, and orders by mean.
	 */
	private String kotobaSearchCondition(String strQuery) {
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("mean_unsigned");
		mQuery.append(" GLOB \"*");
		mQuery.append(convertUS.ConvertString(strQuery));
		mQuery.append("*\" ");

		// search hiragana
		mQuery.append(" OR ");
		mQuery.append("hiragana");
		mQuery.append(" GLOB \"*");
		mQuery.append(strQuery);
		mQuery.append("*\" ");

		// search roumaji
		mQuery.append(" OR ");
		mQuery.append("roumaji");
		mQuery.append(" GLOB \"*");
		mQuery.append(strQuery);
		mQuery.append("*\" ");

		// search kanji
		mQuery.append(" OR ");
		mQuery.append("kanji");
		mQuery.append(" GLOB \"*");
		mQuery.append(strQuery);
		mQuery.append("*\" ");

		mQuery.append(" ORDER BY ");
		mQuery.append("mean");
		return mQuery.toString();
	}

	/**
	 * Grammar search matches only the uname column against the converted text, while results are
	 * ordered by the name column.
	 */
	private String grammarSearchCondition(String strQuery) {
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("uname");
		mQuery.append(" GLOB \"*");
		mQuery.append(convertUS.ConvertString(strQuery));
		mQuery.append("*\" ");
		mQuery.append(" ORDER BY ");
		mQuery.append("name");
		return mQuery.toString();
	}

	/**
	 * Phrase search matches only vietnamese_un against the converted text and orders by the
	 * vietnamese column.
	 */
	private String phraseSearchCondition(String strQuery) {
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("vietnamese_un");
		mQuery.append(" GLOB \"*");
		mQuery.append(convertUS.ConvertString(strQuery));
		mQuery.append("*\" ");
		mQuery.append(" ORDER BY ");
		mQuery.append("vietnamese");
		return mQuery.toString();
	}

	/**
	 * Finds listening entries of a lesson whose type contains name; name is pasted into a
	 * single-quoted literal, so it must contain no single quotes.
	 */
	private Cursor queryListenLink(String name, String lesson) {
		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append(" SELECT ");
			mQuery.append("*");
			mQuery.append(" FROM ");
			mQuery.append("listen");
			mQuery.append(" WHERE ");
			mQuery.append("lesson");
			mQuery.append(" = ");
			mQuery.append(lesson);
			mQuery.append(" AND ");
			mQuery.append("type");
			// Substring matching means name Kotoba with lesson "3" yields lesson = 3 AND type LIKE
			// '%Kotoba%', matching any type that contains that word.
			mQuery.append(" LIKE ");
			mQuery.append("'%");
			mQuery.append(name);
			mQuery.append("%'");
			TRACE.Log(mQuery.toString());
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * Each link getter passes a fixed section word, so only the lesson varies per call.
	 */
	public Cursor getKotobaLink(String lesson) {
		return queryListenLink("Kotoba", lesson);
	}

	public Cursor getKaiwaLink(String lesson) {
		return queryListenLink("Kaiwa", lesson);
	}

	public Cursor getReibunLink(String lesson) {
		return queryListenLink("Reibun", lesson);
	}

	public Cursor getBunkeiLink(String lesson) {
		return queryListenLink("Bunkei", lesson);
	}

	/**
	 * Unlike queryListenLink, this requires an exact type such as 'Mondai1', so one exercise set's
	 * entry is returned rather than every Mondai type.
	 */
	public Cursor getMondaiLink(String lesson, String type) {
		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append(" SELECT ");
			mQuery.append("*");
			mQuery.append(" FROM ");
			mQuery.append("listen");
			mQuery.append(" WHERE ");
			mQuery.append("lesson");
			mQuery.append(" = ");
			mQuery.append(lesson);
			mQuery.append(" AND ");
			mQuery.append("type");
			mQuery.append(" = ");

			mQuery.append("'");
			mQuery.append("Mondai" + type);
			mQuery.append("'");
			TRACE.Log(mQuery.toString());
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException e) {

		}
		return mCur;
	}

	/**
	 * Returns true whenever update does not throw, including when no row has that id, since the
	 * affected-row count is not checked.
	 */
	public boolean updateListen(int id, int status) {
		boolean mReturn = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put("status", status);
			// The id is built into the WHERE text, so this matches the id column, not rowid.
			mDb.update("listen", cv, "id" + " = " + id, null);
		} catch (Exception e) {
			mReturn = false;
			Log.d("SaveEmployee", e.toString());
		}
		return mReturn;
	}

	/**
	 * Writes backup.t_data into the column backup.t_column of table backup.t_name for the row
	 * whose id is backup.t_id; table and column both come from the item.
	 */
	public boolean updateBackup(BackupItem backup) {
		TRACE.Log("table::" + backup.t_name + " id:" + backup.t_id + " status:" + backup.t_data);
		boolean mReturn = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put(backup.t_column, backup.t_data);
			mDb.update(backup.t_name, cv, "id" + " = " + backup.t_id, null);
		} catch (Exception e) {
			mReturn = false;
			Log.d("updateFavorite", e.toString());
		}
		return mReturn;
	}

	/**
	 * The main table is updated first; if that throws, the backup store is left untouched, and a
	 * failure inside backupDBFav also returns false after the main row has already changed.
	 */
	public boolean updateFavorite(String table, int id, int status) {
		TRACE.Log("table::" + table + " id:" + id + " status:" + status);
		boolean mReturn = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put("favorite", status);
			mDb.update(table, cv, "id" + " = " + id, null);
			// The backup entry always carries data "1"; whether it exists records the favorite,
			// since status 1 inserts it and any other status only removes old entries.
			backupDBFav(new BackupItem(id, table, "favorite", String.valueOf(1)), status);
		} catch (Exception e) {
			mReturn = false;
			Log.d("updateFavorite", e.toString());
		}
		return mReturn;
	}

	/**
	 * Matches on rowid rather than id, so callers must pass the rowid column selected by queries
	 * such as queryAllTable or queryDataSearch.
	 */
	public boolean updateColumn(String table, int id, String column, String data) {
		TRACE.Log("table::" + table + " id:" + id + " data:" + data);
		boolean mReturn = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put(column, data);
			mDb.update(table, cv, "rowid" + " = " + id, null);
		} catch (Exception e) {
			mReturn = false;
			Log.d("updateFavorite", e.toString());
		}
		return mReturn;
	}

	/**
	 * Keeps the backup store in step with one column of one row by deleting every entry
	 * getIDFromData matches and then inserting the new item only when favorite is 1.
	 */
	private void backupDBFav(BackupItem backup, int favorite) {
		// A separate adapter is opened and closed on each call, so the backup store is not held
		// open between edits.
		BKDatabaseAdapter mBKda = new BKDatabaseAdapter(mContext);
		mBKda.openDatabase();
		Cursor mCur = mBKda.getIDFromData(backup);
		if (mCur != null && mCur.getCount() > 0) {
			// The do/while reads the current row before advancing, so it expects getIDFromData to
			// return a cursor already on its first row, as this class's own queries do.
			do {
				int id = mCur.getInt(mCur.getColumnIndex("rowid"));
				mBKda.deleteData(id);
			} while (mCur.moveToNext());
		}
		if (mCur != null)
			mCur.close();
		// Insertion happens after the deletions, so repeated favoriting replaces the matching
		// entries instead of adding another next to them.
		if (favorite == 1) {
			mBKda.insertData(backup);
		}
		mBKda.close();
	}

	/**
	 * Returns every row of the named table with rowid; SQL errors are logged and yield null.
	 */
	public Cursor getTestData(String table) {
		Cursor mCur = null;
		try {
			String sql = "SELECT rowid," + "* FROM " + table;
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Same query as getKana but with the int appended directly and failures logged.
	 */
	public Cursor getTestKanaGroup(int group) {
		Cursor mCur = null;
		try {
			mCur = mDb.rawQuery("SELECT * FROM kana WHERE groupe = " + group, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Looks up rows by their id column; table and id are concatenated into the SQL.
	 */
	public Cursor getTestDataId(String table, int id) {
		Cursor mCur = null;
		try {
			String sql = "SELECT * FROM " + table + " WHERE id = " + id;
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Returns only id and word for every kanji; unlike the methods above, a SQL error is logged
	 * and rethrown, so callers must handle SQLException.
	 */
	public Cursor getKanji() {
		try {
			String sql = "SELECT id,word FROM kanji";
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Pages the kanji table 100 rows at a time, so offset 200 returns up to 100 rows starting at
	 * the 201st; with no ORDER BY, pages follow SQLite's natural row order.
	 */
	public Cursor getKanjiOffset(int offset) {
		try {
			String sql = "SELECT * FROM kanji LIMIT 100 OFFSET " + offset;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Returns the ikanji rows of one lesson, with the int appended to the WHERE text, and rethrows
	 * SQL errors after logging.
	 */
	public Cursor getKanjiImageLesson(int lesson) {
		try {
			String sql = "SELECT * FROM ikanji WHERE ";
			sql += "lesson";
			sql += " = ";
			sql += lesson;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Returns the jlpt rows of one category and rethrows SQL errors after logging.
	 */
	public Cursor getJlptCategory(int category) {
		try {
			String sql = "SELECT * FROM jlpt WHERE category = " + category;
			Cursor mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Exact match on word through a bound argument; despite the name it reads the kanji table, not
	 * ikanji.
	 */
	public Cursor getKanjiImageWord(String word) {
		try {
			String sql = "SELECT * FROM kanji WHERE word = ?";
			Cursor mCur = mDb.rawQuery(sql, new String[] { word });
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Finds javi rows whose word contains the given text anywhere, sorted by word.
	 */
	public Cursor getJavi(String kanji) {
		try {
			String sql = "SELECT * FROM javi WHERE word GLOB ? ORDER BY word";
			// The asterisks are added around the bound value, so input X becomes the pattern *X*;
			// GLOB characters inside kanji still act as wildcards.
			Cursor mCur = mDb.rawQuery(sql, new String[] { "*" + kanji + "*" });
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Without a table argument this reads only favorite phrases; the overload below takes any
	 * table name.
	 */
	public Cursor getFavorite() {
		Cursor mCur = null;
		try {
			String sql = "SELECT * FROM phrase WHERE favorite = 1";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * The table name is concatenated, so it must name a table that has a favorite column.
	 */
	public Cursor getFavorite(String table) {
		Cursor mCur = null;
		try {
			String sql = "SELECT * FROM " + table + " WHERE favorite = 1";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Reads favorite verbs with rowid from the duoshi table, the same table getDoushiPattern
	 * searches.
	 */
	public Cursor getDoushiFavorite() {
		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append("duoshi");
			mQuery.append(" WHERE ");
			mQuery.append(" favorite = 1");
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Reads favorite pairs with rowid from the jitadoushi table, the table getJiTaDoushiPattern
	 * searches.
	 */
	public Cursor getJiTaDoushiFavorite() {
		Cursor mCur = null;
		try {
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append("jitadoushi");
			mQuery.append(" WHERE ");
			mQuery.append(" favorite = 1");
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Searches verbs by substring with LIKE, which in SQLite ignores ASCII case, unlike the GLOB
	 * searches elsewhere in this class.
	 */
	public Cursor getDoushiPattern(String pattern) {
		Cursor mCur = null;
		try {
			// Quotes are doubled because the pattern is wrapped in "%...%"; a % or _ typed by the
			// user still acts as a LIKE wildcard.
			pattern = escapeQuotes(pattern);
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append("duoshi");
			mQuery.append(" WHERE ");

			mQuery.append("roumaji");
			mQuery.append(" LIKE \"%");
			mQuery.append(pattern);
			mQuery.append("%\"");

			mQuery.append(" OR ");
			mQuery.append("tei");
			mQuery.append(" LIKE \"%");
			mQuery.append(pattern);
			mQuery.append("%\"");

			// Only umean is matched against the converted text; roumaji and tei take the pattern
			// as typed.
			mQuery.append(" OR ");
			mQuery.append("umean");
			mQuery.append(" LIKE \"%");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("%\"");

			Log.d(TAG, mQuery.toString());
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Searches both members of each verb pair with LIKE; jidoushi and roumaji use the raw pattern,
	 * while ji_umean, tadoushi and ta_umean use the converted one.
	 */
	public Cursor getJiTaDoushiPattern(String pattern) {
		Cursor mCur = null;
		try {
			pattern = escapeQuotes(pattern);
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("rowid,*");
			mQuery.append(" FROM ");
			mQuery.append("jitadoushi");
			mQuery.append(" WHERE ");

			mQuery.append("jidoushi");
			mQuery.append(" LIKE \"%");
			mQuery.append(pattern);
			mQuery.append("%\"");

			mQuery.append(" OR ");
			mQuery.append("roumaji");
			mQuery.append(" LIKE \"%");
			mQuery.append(pattern);
			mQuery.append("%\"");

			mQuery.append(" OR ");
			mQuery.append("ji_umean");
			mQuery.append(" LIKE \"%");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("%\"");

			mQuery.append(" OR ");
			mQuery.append("tadoushi");
			mQuery.append(" LIKE \"%");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("%\"");

			mQuery.append(" OR ");
			mQuery.append("ta_umean");
			mQuery.append(" LIKE \"%");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("%\"");

			Log.d(TAG, mQuery.toString());
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Matches u_name and u_mean against the converted pattern with GLOB, so this search is
	 * case-sensitive, and it returns no rowid.
	 */
	public Cursor getKanjiSetPattern(String pattern) {
		Cursor mCur = null;
		try {
			pattern = escapeQuotes(pattern);
			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT ");
			mQuery.append("*");
			mQuery.append(" FROM ");
			mQuery.append("kanjiset");
			mQuery.append(" WHERE ");
			mQuery.append("u_name");
			mQuery.append(" GLOB ");
			mQuery.append("\"*");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("*\"");

			mQuery.append(" OR ");
			mQuery.append("u_mean");
			mQuery.append(" GLOB ");
			mQuery.append("\"*");
			mQuery.append(convertUS.ConvertString(pattern));
			mQuery.append("*\"");
			Log.d(TAG, mQuery.toString());
			mCur = mDb.rawQuery(mQuery.toString(), null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return mCur;
	}

	/**
	 * Changes only the main kanji table and, unlike the tag updates, writes nothing to the backup
	 * store.
	 */
	public boolean updateKanjiNote(int id, String note) {
		boolean mReturn = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("note", note);
			mDb.update("kanji", cv, "id" + "=" + id, null);
			mReturn = true;
		} catch (Exception e) {
		}
		return mReturn;
	}

	/**
	 * An empty or null tag is passed to backupDBFav as 0, which removes the backup entry; a
	 * non-empty tag replaces it with the new value.
	 */
	public boolean updateKotobaTag(int id, String tag) {
		boolean mReturn = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("tag", tag);
			mDb.update("kotoba", cv, "id" + "=" + id, null);
			// The backup runs after the main update, so a failing update skips it and the method
			// returns false.
			backupDBFav(new BackupItem(id, "kotoba", "tag", tag), TextUtils.isEmpty(tag) ? 0 : 1);
			mReturn = true;
		} catch (Exception e) {
		}
		return mReturn;
	}

	/**
	 * Same as updateKotobaTag but for any table with id and tag columns.
	 */
	public boolean updateKanjiTag(String table, int id, String tag) {
		boolean mReturn = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("tag", tag);
			mDb.update(table, cv, "id" + "=" + id, null);
			backupDBFav(new BackupItem(id, table, "tag", tag), TextUtils.isEmpty(tag) ? 0 : 1);
			mReturn = true;
		} catch (Exception e) {
		}
		return mReturn;
	}

	/**
	 * SQLiteDatabase.insert reports failure with a return value of -1 rather than by throwing, so
	 * true here means only that no exception escaped.
	 */
	public boolean insertJlptData(JlptItem item) {
		boolean mReturn = false;
		try {
			ContentValues values = new ContentValues();
			values.put("category", item.category);
			values.put("correct", item.correct);
			values.put("question", item.question);
			values.put("answer", item.answer);
			mDb.insert("jlpt", null, values);
			mReturn = true;
		} catch (Exception e) {
		}
		return mReturn;
	}

	/**
	 * All mappers read the cursor's current row by column name, so the cursor must sit on a row
	 * and include every named column, or the lookup of a missing column fails.
	 */
	public static PhraseItem GetPhraseItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
		// Display text goes through PlayList.dePlayIt, while search-key columns such as
		// vietnamese_un are kept exactly as stored.
		String vietnamese = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vietnamese")));
		String vietnamese_un = cursor.getString(cursor.getColumnIndex("vietnamese_un"));
		String pinyin = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("pinyin")));
		String japanese = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("japanese")));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		String voice = cursor.getString(cursor.getColumnIndex("voice"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));

		return new PhraseItem(id, category_id, vietnamese, vietnamese_un, pinyin, japanese, favorite, voice, status);
	}

	/**
	 * Reads ikanji rows, whose reading columns are ronjomi and rkunjomi without underscores,
	 * unlike GetKanjiItem.
	 */
	public static IKanjiItem GetIKanjiItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String word = cursor.getString(cursor.getColumnIndex("word"));
		String vi_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vi_mean")));
		String uvi_mean = cursor.getString(cursor.getColumnIndex("uvi_mean"));
		String image = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("image")));
		String remember = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("remember")));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		int numstroke = cursor.getInt(cursor.getColumnIndex("numstroke"));
		int lesson = cursor.getInt(cursor.getColumnIndex("lesson"));
		String cn_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("cn_mean")));
		String ucn_mean = cursor.getString(cursor.getColumnIndex("ucn_mean"));
		String write = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("write")));
		String onjomi = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("onjomi")));
		String ronjomi = cursor.getString(cursor.getColumnIndex("ronjomi"));
		String kunjomi = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kunjomi")));
		String rkunjomi = cursor.getString(cursor.getColumnIndex("rkunjomi"));
		String note = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("note")));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));

		return new IKanjiItem(favorite, id, numstroke, lesson, word, vi_mean, uvi_mean, image, remember, cn_mean,
				ucn_mean, write, onjomi, ronjomi, kunjomi, rkunjomi, note, tag);
	}

	/**
	 * Only the full forms and example pass through PlayList.dePlayIt; romaji, hira, kata and
	 * groupe are used as stored.
	 */
	public static KanaItem GetKanaItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String romaji = cursor.getString(cursor.getColumnIndex("romaji"));
		String hira = cursor.getString(cursor.getColumnIndex("hira"));
		String kata = cursor.getString(cursor.getColumnIndex("kata"));
		String groupe = cursor.getString(cursor.getColumnIndex("groupe"));
		String hira_full = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("hira_full")));
		String kata_full = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kata_full")));
		String example = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("example")));

		return new KanaItem(id, romaji, hira, kata, groupe, hira_full, kata_full, example);
	}

	/**
	 * Reads kanji rows, whose reading columns are r_onjomi and r_kunjomi; the u-prefixed and r_
	 * columns are taken raw.
	 */
	public static KanjiItem GetKanjiItem(Cursor cursor) {

		int _id = cursor.getInt(cursor.getColumnIndex("id"));
		String word = cursor.getString(cursor.getColumnIndex("word"));
		String cn_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("cn_mean")));
		String ucn_mean = cursor.getString(cursor.getColumnIndex("ucn_mean"));
		String vi_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vi_mean")));
		String uvi_mean = cursor.getString(cursor.getColumnIndex("uvi_mean"));
		String onjomi = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("onjomi")));
		String r_onjomi = cursor.getString(cursor.getColumnIndex("r_onjomi"));
		String kunjomi = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kunjomi")));
		String r_kunjomi = cursor.getString(cursor.getColumnIndex("r_kunjomi"));
		int numstroke = cursor.getInt(cursor.getColumnIndex("numstroke"));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		String note = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("note")));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));
		return new KanjiItem(_id, word, cn_mean, ucn_mean, vi_mean, uvi_mean, onjomi, r_onjomi, kunjomi, r_kunjomi,
				numstroke, favorite, note, tag);
	}

	public static GrammarItem GetGrammarItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		// The name column feeds the item's mean argument, the value grammarSearchCondition also
		// sorts on.
		String mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("name")));
		String content = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("content")));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));

		return new GrammarItem(id, lesson_id, mean, content, tag, favorite);
	}

	/**
	 * Note is read raw while the three text columns go through PlayList.dePlayIt.
	 */
	public static ReferenceItem GetReferenceItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		String japanese = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("japanese")));
		String roumaji = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("roumaji")));
		String vietnamese = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vietnamese")));
		String note = cursor.getString(cursor.getColumnIndex("note"));

		return new ReferenceItem(id, lesson_id, japanese, roumaji, vietnamese, note);
	}

	/**
	 * hiragana, kanji and roumaji are read raw, the same text kotobaSearchCondition matches
	 * against unconverted.
	 */
	public static KotobaItem GetKotobaItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		String hiragana = cursor.getString(cursor.getColumnIndex("hiragana"));
		String kanji = cursor.getString(cursor.getColumnIndex("kanji"));
		String roumaji = cursor.getString(cursor.getColumnIndex("roumaji"));

		String mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("mean")));
		String mean_unsigned = cursor.getString(cursor.getColumnIndex("mean_unsigned"));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		String kanji_id = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kanji_id")));
		String cn_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("cn_mean")));

		return new KotobaItem(id, lesson_id, hiragana, kanji, roumaji, mean, mean_unsigned, tag, favorite, kanji_id,
				cn_mean);
	}

	/**
	 * Every text column of a conversation line passes through PlayList.dePlayIt.
	 */
	public static KaiwaItem GetKaiwaItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		String character = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("character")));
		String kaiwa = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kaiwa")));
		String vi_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vi_mean")));
		String c_roumaji = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("c_roumaji")));
		String j_roumaji = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("j_roumaji")));

		return new KaiwaItem(id, lesson_id, character, kaiwa, vi_mean, c_roumaji, j_roumaji);
	}

	/**
	 * The only lesson sentence item here that carries a favorite flag.
	 */
	public static BunkeiItem GetBunkeiItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		String bunkei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("bunkei")));
		String vi_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vi_mean")));
		String roumaji = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("roumaji")));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));

		return new BunkeiItem(id, lesson_id, bunkei, vi_mean, roumaji, favorite);
	}

	/**
	 * type is read as an int here, while getMondaiLesson selects on the name column built from the
	 * type text.
	 */
	public static MondaiItem GetMondaiItem(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String question_num = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("question_num")));
		String answer = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("answer")));

		return new MondaiItem(id, lesson_id, name, type, question_num, answer);
	}

	/**
	 * type is stored as an int on the example sentence item.
	 */
	public static ReibunItem GetReibunItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson_id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String reibun = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("reibun")));
		String vi_mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("vi_mean")));
		String roumaji = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("roumaji")));

		return new ReibunItem(id, lesson_id, type, reibun, vi_mean, roumaji);
	}

	/**
	 * status is read as text so a null or empty value becomes 0; "2" becomes 2, and non-numeric
	 * text would throw NumberFormatException.
	 */
	public static ListenItem GetListenItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int lesson = cursor.getInt(cursor.getColumnIndex("lesson"));
		int indx = cursor.getInt(cursor.getColumnIndex("indx"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String link = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("link")));
		int status = (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("status")))) ? 0
				: Integer.parseInt(cursor.getString(cursor.getColumnIndex("status")));

		return new ListenItem(id, lesson, indx, type, link, status);
	}

	/**
	 * Maps the same four columns insertJlptData writes, so a row written there reads back with the
	 * same fields.
	 */
	public static JlptItem GetJlptItem(Cursor cursor) {
		int category = cursor.getInt(cursor.getColumnIndex("category"));
		int correct = cursor.getInt(cursor.getColumnIndex("correct"));
		String question = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("question")));
		String answer = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("answer")));

		return new JlptItem(category, correct, question, answer);
	}

	/**
	 * Only the meaning and conjugated forms go through PlayList.dePlayIt; tei, roumaji and umean
	 * are kept as stored for matching.
	 */
	public DoushiItem getDoushiItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String tei = cursor.getString(cursor.getColumnIndex("tei"));
		String roumaji = cursor.getString(cursor.getColumnIndex("roumaji"));
		String mean = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("mean")));
		String umean = cursor.getString(cursor.getColumnIndex("umean"));
		String jishokei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("jishokei")));
		String tekei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("tekei")));
		String takei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("takei")));
		String naikei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("naikei")));
		String kanokei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kanokei")));
		String igoukei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("igoukei")));
		String meireikei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("meireikei")));
		String shiekikei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("shiekikei")));
		String kinshikei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("kinshikei")));
		String jokenkei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("jokenkei")));
		String ukeimikei = PlayList.dePlayIt(cursor.getString(cursor.getColumnIndex("ukeimikei")));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		return new DoushiItem(id, type, tei, roumaji, mean, umean, jishokei, tekei, takei, naikei, kanokei, igoukei,
				meireikei, shiekikei, kinshikei, jokenkei, ukeimikei, favorite);
	}

	/**
	 * All text columns are read raw, including the meanings that other mappers pass through
	 * PlayList.dePlayIt.
	 */
	public JiTaItem getJiTaDoushiItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String jidoushi = cursor.getString(cursor.getColumnIndex("jidoushi"));
		String roumaji = cursor.getString(cursor.getColumnIndex("roumaji"));
		String ji_mean = cursor.getString(cursor.getColumnIndex("ji_mean"));
		String ji_umean = cursor.getString(cursor.getColumnIndex("ji_umean"));
		String tadoushi = cursor.getString(cursor.getColumnIndex("tadoushi"));
		String troumaji = cursor.getString(cursor.getColumnIndex("troumaji"));
		String ta_mean = cursor.getString(cursor.getColumnIndex("ta_mean"));
		String ta_umean = cursor.getString(cursor.getColumnIndex("ta_umean"));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		return new JiTaItem(id, jidoushi, roumaji, ji_mean, ji_umean, tadoushi, troumaji, ta_mean, ta_umean, favorite);
	}

	/**
	 * Reads a kanjiset row without rowid, matching the SELECT * of getKanjiSetPattern.
	 */
	public KanjiSetItem getKanjiSetItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String set = cursor.getString(cursor.getColumnIndex("set"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		String u_name = cursor.getString(cursor.getColumnIndex("u_name"));
		String mean = cursor.getString(cursor.getColumnIndex("mean"));
		String u_mean = cursor.getString(cursor.getColumnIndex("u_mean"));
		int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
		return new KanjiSetItem(id, set, name, u_name, mean, u_mean, favorite);
	}

}
