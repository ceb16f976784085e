/*
 * Wraps a helper-opened SQLite database holding the backup table, with insert, delete and two
 * cursor queries over rows of t_id, t_name, t_column and t_data. A caller builds it, may call
 * createDatabase, and must call openDatabase before any query, since mDb stays null until then.
 * close releases the database through the helper. Both queries return cursors already moved to
 * their first row, and GetBackupItem turns the cursor's current row back into a BackupItem. The
 * insert side and the read side use the same NTable.Backup column names.
 */
package minna.no.nihongo.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import minna.no.nihongo.adapter.BackupItem;
import minna.no.nihongo.utility.TRACE;

public class BKDatabaseAdapter {
	
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private BKDataBaseHelper mDbHelper;

	public BKDatabaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new BKDataBaseHelper(mContext);
	}

	/**
	 * Delegates to the helper and returns this so the call can be chained with openDatabase.
	 */
	public BKDatabaseAdapter createDatabase() throws SQLException {
		mDbHelper.createDataBase();
		return this;
	}

	/**
	 * An SQLException is only logged, leaving mDb unchanged (null on a first call); insertData and
	 * deleteData then report false through their own catch blocks.
	 */
	public BKDatabaseAdapter openDatabase() throws SQLException {
		try {
			mDb = mDbHelper.openDataBase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}
	
	/**
	 * A failed insert or any exception is reported as false.
	 */
	public boolean insertData(BackupItem backup) {
		TRACE.Log("insertData");
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put(NTable.Backup.T_ID, backup.t_id);
			values.put(NTable.Backup.T_NAME, backup.t_name);
			values.put(NTable.Backup.T_COLUMN, backup.t_column);
			values.put(NTable.Backup.T_DATA, backup.t_data);
			// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only -1 maps to
			// false.
			result = mDb.insert(NTable.TABLE_BACKUP, null, values) != -1;
		} catch (Exception e) {}
		return result;
	}
	
	public boolean deleteData(int rowid) {
		TRACE.Log("deleteData");
		boolean result = false;
		try {
			// execSQL reports no row count, so a rowid that matches no row still returns true.
			String deleteQuery = "DELETE FROM " + NTable.TABLE_BACKUP + " WHERE rowid='" + rowid + "'";
			mDb.execSQL(deleteQuery);
			result = true;
		} catch (Exception e) {}
		return result;
	}

	public Cursor getAllData() {
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM " + NTable.TABLE_BACKUP;
			cursor = mDb.rawQuery(sql, null);
			if (cursor != null) {
				// Moves to the first row so the caller can read it at once with GetBackupItem; on
				// an empty table moveToNext returns false and the cursor sits past the end, which
				// the caller has to check before reading.
				cursor.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return cursor;
	}
	
	public Cursor getIDFromData(BackupItem backup) {
		Cursor cursor = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append(" SELECT ").append("rowid,*");
			sql.append(" FROM ").append(NTable.TABLE_BACKUP);
			// t_id is appended as literal text, e.g. id 7 gives "WHERE t_id = 7 AND t_name = ? AND
			// t_column = ?"; the "rowid,*" selection exposes the rowid that deleteData takes.
			sql.append(" WHERE ").append(NTable.Backup.T_ID).append(" = ").append(backup.t_id);
			sql.append(" AND ").append(NTable.Backup.T_NAME).append(" = ?");
			sql.append(" AND ").append(NTable.Backup.T_COLUMN).append(" = ?");
			// The logged SQL still shows the ? placeholders; a null t_name or t_column becomes the
			// text "null" through String.valueOf, so it never matches an SQL NULL.
			TRACE.Log(sql.toString());
			// name and column are bound as arguments so quotes in them cannot alter the query
			cursor = mDb.rawQuery(sql.toString(),
					new String[] { String.valueOf(backup.t_name), String.valueOf(backup.t_column) });
			if (cursor != null) {
				cursor.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		}
		return cursor;
	}
	
	/**
	 * Reads the current row by column name, so the cursor must already sit on a row, as the two
	 * queries leave it when they found one; a missing column makes getColumnIndex return -1 and
	 * the read throws.
	 */
	public static BackupItem GetBackupItem(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex(NTable.Backup.T_ID));
		String tname = cursor.getString(cursor.getColumnIndex(NTable.Backup.T_NAME));
		String column = cursor.getString(cursor.getColumnIndex(NTable.Backup.T_COLUMN));
		String data = cursor.getString(cursor.getColumnIndex(NTable.Backup.T_DATA));
		return new BackupItem(id, tname, column, data);
	}
	
}
