/*
 * Keeps a database file named help.html in a folder on external storage, filled by copying the
 * asset of the same name. createDataBase copies the asset when the file is missing or when the
 * stored data version is below the app version. It also records whether a copy was attempted, for
 * getHaveUpdate. openDataBase then opens that file directly by path instead of through
 * SQLiteOpenHelper's own location, which is why onCreate and onUpgrade are empty.
 */
package minna.no.nihongo.sqlite;

import android.annotation.SuppressLint;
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
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.TRACE;

@SuppressLint("SdCardPath")
public class DataBaseHelper extends SQLiteOpenHelper {

	private static String TAG = "DataBaseHelper";
	/**
	 * Static and rewritten by every constructor, so all instances share the last computed folder;
	 * DB_PATH + DB_NAME is joined with no separator added.
	 */
	private static String DB_PATH = "";
	private static String DB_NAME = "help.html";
	private boolean HAVE_UPDATE = false;
	private SQLiteDatabase mDataBase;
	private final Context mContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);// 1 is the database version
		setDBPath();
		this.mContext = context;
	}

	private void setDBPath() {
		DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.MINNA_NIHONGO + Constant.MINNA_HELP;
		File sdcard = new File(DB_PATH);
		// mkdirs also creates missing parent folders; its result is not checked, so a failure
		// shows up later when the copy opens its output file.
		if (!sdcard.isDirectory()) {
			sdcard.mkdirs();
		}
	}

	public void createDataBase() {
		boolean mDataBaseExist = checkDataBase();
		boolean mVersion = isLastestVersion();
		// isLastestVersion runs even when the file is missing and stores the new version as a side
		// effect; e.g. stored 3 with app 4 stores 4 and forces a copy.
		if (!mDataBaseExist || !mVersion) {
			try {
				// Set before the copy, so getHaveUpdate reports true even when the copy then
				// fails.
				HAVE_UPDATE = true;
				copyDataBase();
				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				Log.e(TAG, "Can not createDatabase database");
				// The next start copies again.
				PrefSetting.setDataVersion(mContext, 0);
			}
		}
	}
	
	public boolean getHaveUpdate() {
		return HAVE_UPDATE;
	}
	
	private boolean isLastestVersion() {
		boolean result = true;
		int curVer = PrefSetting.getAppVersion(mContext);
		int oldVer = PrefSetting.getDataVersion(mContext);
		// A stored version equal to or above the app version counts as current, so only a rise in
		// the app version triggers a copy.
		if (oldVer < curVer) {
			PrefSetting.setDataVersion(mContext, curVer);
			TRACE.Log("old version DB");
			result =  false;
		} else {
			TRACE.Log("new version DB");
			result = true;
		}
		return result;
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		File db = new File(outFileName);
		if (db.exists()) {
			db.delete();
		}
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// Copies in 1024-byte chunks until read returns -1 at end of stream; an IOException
		// partway leaves a partial file and propagates to createDataBase.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		// Opens read-write without the create flag, so a missing file throws an SQLException
		// subclass instead of making an empty database.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return mDataBase;
	}

	@Override
	public synchronized void close() {
		// Closes the directly opened database too, because super.close only closes databases the
		// open helper opened itself.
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
