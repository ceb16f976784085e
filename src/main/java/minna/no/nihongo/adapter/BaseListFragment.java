/*
 * Base class for list fragments. The subclass picks the layout and the steps; the lesson comes
 * from the fragment arguments. LoadData opens a new DatabaseAdapter in db, calls doBackground off
 * the UI thread, closes the database, then runs postExecute on the UI thread. isAllowResume
 * decides whether loading happens once in onCreateView or on every onResume. While the fragment is
 * resumed, a receiver for Constant.DOWNLOAD_ACTION_SINGLE passes mListenItem to mIMediaUI. The
 * shared media player is killed on stop and on destroy.
 */
package minna.no.nihongo.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.IMediaUI;

public abstract class BaseListFragment extends Fragment {
	protected Context context;
	protected View rootView;
	protected DatabaseAdapter db;
	protected String lesson;
	protected ListView listView;
	public IMediaUI mIMediaUI;
	
	public ListenItem mListenItem;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(getFragmentID(), container, false);
		context = rootView.getContext();
		// The arguments Bundle must be set. lesson is null if MINNA_LESSON is absent.
		lesson = getArguments().getString(Constant.MINNA_LESSON);
		
		if(!isAllowResume()){
			initComponent();
			new LoadData().execute();
		}
		
		return rootView;
	}
	
	public abstract int getFragmentID();
	
	public abstract void initComponent();
	
	public abstract void postExecute();
	
	public abstract void doBackground();
	
	public abstract boolean isAllowResume();
	
	
	public class LoadData extends AsyncTask<String, Integer, Integer>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			// db is open only while doBackground runs, so it is closed when initComponent and
			// postExecute run.
			db = new DatabaseAdapter(context);
			db.openDatabase();
			
			doBackground();
			
			db.close();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			postExecute();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// When true, data is reloaded each time the fragment returns to the foreground, not only
		// when its view is first created.
		if(isAllowResume()){
			initComponent();
			new LoadData().execute();
		}
		
		IntentFilter filter = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);
		// Registering here and unregistering in onPause keeps the receiver registered only while
		// the fragment is resumed.
		context.registerReceiver(receiver, filter);	
	}
	@Override
	public void onStop() {
		super.onStop();
		
		IMediaUI.killMediaPlayer();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		IMediaUI.killMediaPlayer();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		context.unregisterReceiver(receiver);
	}
		
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The path from "ds_path" only acts as a trigger. When it is non-empty and mIMediaUI
			// is set, mListenItem is passed on, not the path.
			String data_path = intent.getExtras().getString("ds_path");
			if(!TextUtils.isEmpty(data_path) && mIMediaUI!=null)
				mIMediaUI.setAudioPath(mListenItem);
		}
	};
	
}
