/*
 * Shows a progress dialog that can't be cancelled while a background task runs, and closes it when
 * the task ends. The task builds the backup database, then builds and opens the main database,
 * then runs firstRun. Backup rows are copied into the main database only when the main database
 * reports an update. The constructor starts all of this at once and also creates a Messenger for
 * the same context.
 */
package minna.no.nihongo;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import minna.no.nihongo.adapter.BackupItem;
import minna.no.nihongo.sqlite.BKDatabaseAdapter;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Debugger;
import minna.no.nihongo.utility.Messenger;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.Utility;

public class SplashScreen {
	private Context context;
	private ProgressDialog progressDialog;

	public SplashScreen(Context context) {
		this.context = context;
		
		// execute() runs onPreExecute on the calling thread before it returns, so progressDialog
		// is already set when the constructor finishes and dismiss can use it.
		new Splash().execute();
		
		new Messenger(context);
	}

	/** Closes the dialog with the screen that shows it; a later dismiss does nothing. */
	public void dismiss() {
		progressDialog.dismiss();
	}

	/**
	 * The backup database must exist before updateDataBase reads it through getBackupData, which
	 * is why doInBackground calls this first.
	 */
	private void createBackupData() {
		BKDatabaseAdapter bDB = new BKDatabaseAdapter(context);
		bDB.createDatabase();
		bDB.close();
	}

	private void updateDataBase() {
		DatabaseAdapter db = new DatabaseAdapter(context);
		db.createDatabase();
		db.openDatabase();

		// When getDBHaveUpdate is false, no backup rows are read and the main database stays as
		// createDatabase left it.
		if(db.getDBHaveUpdate()){
			ArrayList<BackupItem> items = getBackupData();
			for(BackupItem item : items){
				db.updateBackup(item);
			}
		}
		
		db.close();
	}

	private ArrayList<BackupItem> getBackupData() {
		ArrayList<BackupItem> items = new ArrayList<BackupItem>();
		
		BKDatabaseAdapter bDB = new BKDatabaseAdapter(context);
		bDB.openDatabase();
		Cursor cursor = bDB.getAllData();
		// A null or empty cursor skips the loop and returns an empty list. Otherwise each row from
		// the cursor's current position onward becomes one BackupItem.
		if (cursor != null && cursor.getCount() > 0) {

			do {
				BackupItem item = BKDatabaseAdapter.GetBackupItem(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		
		bDB.close();
		
		return items;
	}

	class Splash extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.str_update_data));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			createBackupData();
			updateDataBase();
			firstRun(context);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
		}
		
	}

	/**
	 * Calls CreatePlayList twice, first with true and then with false, and stores the Debugger
	 * result in SharedData.PLAYLIST between the two calls. It is static, so it only needs a
	 * Context and no SplashScreen instance.
	 */
	public static void firstRun(Context ctx) {
		Utility.CreatePlayList(ctx, true);
		Debugger debugger = new Debugger();
		SharedData.PLAYLIST = debugger.l0g();
		Utility.CreatePlayList(ctx, false);
	}

}
