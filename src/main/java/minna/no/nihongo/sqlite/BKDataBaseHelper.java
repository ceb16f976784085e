/*
 * Manages the backup SQLite database, kept on external storage rather than in the app's private
 * database folder. The constructor fixes the folder path and creates the folder if it is missing.
 * createDataBase copies the bundled asset of the same name only when no file exists yet.
 * openDataBase then opens that file directly instead of going through SQLiteOpenHelper's own open,
 * which is why onCreate and onUpgrade are left empty. close shuts the database that openDataBase
 * opened before closing the helper.
 */
package minna.no.nihongo.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import minna.no.nihongo.utility.Constant;

/**
 * Like DataBaseHelper, for the backup database. The asset is copied only when the file is missing,
 * so the user's backup survives data updates.
 */
public class BKDataBaseHelper extends SQLiteOpenHelper {

	private static String TAG = "BKDataBaseHelper";
	private static String DB_NAME = NTable.DB_BACKUP;
	private final String DB_PATH;
	private SQLiteDatabase mDataBase;
	private final Context mContext;

	public BKDataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.mContext = context;
		// The full file path is DB_PATH followed by DB_NAME, and createDataBase, copyDataBase and
		// openDataBase all use it.
		DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.MINNA_NIHONGO
				+ Constant.MINNA_BACKUP;
		File folder = new File(DB_PATH);
		if (!folder.isDirectory()) {
			folder.mkdirs();
		}
	}

	public void createDataBase() {
		if (!new File(DB_PATH + DB_NAME).exists()) {
			try {
				copyDataBase();
			} catch (IOException mIOException) {
				Log.e(TAG, "Can not createDatabase database");
			}
		}
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// read returns -1 at the end of the stream, which ends the loop; each chunk of up to 1024
		// bytes is written with its actual length.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// No create flag is passed, so this fails unless createDataBase has already produced the
		// file; NO_LOCALIZED_COLLATORS skips setting up the locale collator.
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return mDataBase;
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
