/*
 * Checks how the main database is copied and how marks are backed up, under Robolectric. It covers
 * the splash work at launch and the version check that decides whether the bundled database
 * replaces the one on external storage. It also covers the backup table that keeps favorite and
 * tag marks, so they are written back after a replacement. rows and exec open the database files
 * directly, outside the app's helpers, so each assertion reads what is actually on disk.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import minna.no.nihongo.sqlite.DataBaseHelper;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.PlayList;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

/** J1's splash work and J2: the user's marks survive a data update. */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
	/**
	 * Every file sits under this folder on external storage: the main database is help/help.html
	 * and the backup is backup/backup.sqlite.
	 */
	private final String root = Environment.getExternalStorageDirectory() + "/minnanonihongo/";

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void splashReadsKeyAndStoredTextDecrypts() {
		// PLAYLIST is emptied first, so decoding the stored text afterwards works only if the
		// launch set it again.
		SharedData.PLAYLIST = "";
		Host.launch();
		ProgressDialog splash = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertEquals(ctx.getString(R.string.str_update_data), shadowOf(splash).getMessage());
		// The splash is a progress dialog carrying the update message, and it is dismissed once
		// the launch work ends.
		assertFalse(splash.isShowing());

		// The trailing '|' from rows is stripped to get the raw value, which must differ from the
		// plain word and decode back to it through PlayList.dePlayIt.
		String stored = rows(root + "help/help.html", "SELECT mean FROM kotoba WHERE id = 1").replace("|", "");
		assertNotEquals("tôi", stored);
		assertEquals("tôi", PlayList.dePlayIt(stored));
	}

	@Test
	public void marksSurviveNewVersionCode() {
		Host.launch();
		// the calls the vocabulary screen makes for its star and tag buttons
		DatabaseAdapter db = new DatabaseAdapter(ctx);
		// These DatabaseAdapter calls write each mark to the main database and also add it to the
		// backup, as the next assertion shows.
		db.openDatabase();
		db.updateFavorite("kotoba", 1, 1);
		db.updateKotobaTag(1, "bài 1");
		db.close();

		String backup = root + "backup/backup.sqlite";
		// Each mark is one backup row per table, row id and column; ordering by t_column puts
		// favorite before tag.
		assertEquals("kotoba favorite 1|kotoba tag bài 1|", rows(backup,
				"SELECT t_name || ' ' || t_column || ' ' || t_data FROM backup WHERE t_id = 1 ORDER BY t_column"));

		// a mark the backup does not hold is lost with the old file
		exec(root + "help/help.html", "UPDATE kotoba SET favorite = 1 WHERE id = 2");
		// Raising the package's versionCode by one leaves the data version behind, so the next
		// launch replaces the database file and restores marks from the backup.
		int code = PrefSetting.getAppVersion(ctx) + 1;
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = code;
		Host.launch();

		assertEquals(code, PrefSetting.getDataVersion(ctx));
		// Row 1 keeps its favorite and tag from the backup, while row 2's favorite, set only in
		// the old file, is back to 0 with no tag.
		assertEquals("1 1 bài 1|2 0 |", rows(root + "help/help.html",
				"SELECT id || ' ' || favorite || ' ' || ifnull(tag, '') FROM kotoba WHERE id <= 2"));
	}

	@Test
	public void versionCheckCopiesOnlyWhenBehindOrMissing() {
		File file = new File(root + "help/help.html");
		int app = PrefSetting.getAppVersion(ctx);
		DataBaseHelper helper = new DataBaseHelper(ctx);
		// With no file present, createDataBase copies the asset, reports an update and records the
		// app version as the data version.
		helper.createDataBase();
		assertTrue(helper.getHaveUpdate() && file.exists());
		assertEquals(app, PrefSetting.getDataVersion(ctx));

		exec(file.getPath(), "UPDATE kotoba SET favorite = 1 WHERE id = 3");
		helper = new DataBaseHelper(ctx);
		helper.createDataBase();
		// With the file present and the versions equal, nothing is copied, and the direct edit to
		// row 3 survives.
		assertFalse(helper.getHaveUpdate());
		assertEquals("1|", rows(file.getPath(), "SELECT favorite FROM kotoba WHERE id = 3"));

		// A stored data version ahead of the app also skips the copy, so only a lower version
		// triggers one when the file exists.
		PrefSetting.setDataVersion(ctx, app + 1);
		helper = new DataBaseHelper(ctx);
		helper.createDataBase();
		assertFalse(helper.getHaveUpdate());

		// A missing file forces a copy even when the stored version is ahead, and that version
		// stays at app + 1 rather than being lowered.
		file.delete();
		helper = new DataBaseHelper(ctx);
		helper.createDataBase();
		assertTrue(helper.getHaveUpdate() && file.exists());
		assertEquals(app + 1, PrefSetting.getDataVersion(ctx));

		// a copy that fails (the place is taken by a folder) is tried again on the next start
		file.delete();
		// A directory at the file's path makes the copy fail, and the data version stays 0, so the
		// next start still sees it behind and tries again.
		new File(file, "taken").mkdirs();
		PrefSetting.setDataVersion(ctx, 0);
		new DataBaseHelper(ctx).createDataBase();
		assertEquals(0, PrefSetting.getDataVersion(ctx));
	}

	@Test
	public void backupKeepsOneRowPerMarkAndDropsItOnUnmark() {
		Host.launch();
		DatabaseAdapter db = new DatabaseAdapter(ctx);
		db.openDatabase();
		db.updateFavorite("kanji", 2, 1);
		// Repeating a mark and retagging still leave one row per table and column, holding the
		// latest tag; kanji and ikanji rows with the same id are kept apart by t_name.
		db.updateFavorite("kanji", 2, 1);
		db.updateKanjiTag("kanji", 2, "a");
		db.updateKanjiTag("kanji", 2, "b");
		db.updateFavorite("ikanji", 2, 1);
		String backup = root + "backup/backup.sqlite";
		String all = "SELECT t_name || ' ' || t_column || ' ' || t_data FROM backup ORDER BY t_name, t_column";
		assertEquals("ikanji favorite 1|kanji favorite 1|kanji tag b|", rows(backup, all));

		// Setting the favorite to 0 and the tag to an empty string deletes those backup rows
		// instead of storing the cleared values.
		db.updateFavorite("kanji", 2, 0);
		db.updateKanjiTag("kanji", 2, "");
		db.close();
		assertEquals("ikanji favorite 1|", rows(backup, all));
	}

	/**
	 * Joins the first column of each result row, each followed by '|', so rows a and b give a|b|
	 * and no rows give an empty string.
	 */
	private static String rows(String file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext())
			out.append(c.getString(0)).append('|');
		c.close();
		db.close();
		return out.toString();
	}

	private static void exec(String file, String sql) {
		// Opened read-write without a create flag, so the file must already exist.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}
}
