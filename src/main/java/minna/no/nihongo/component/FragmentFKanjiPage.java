/*
 * Shows one page of kanji in a grid, loading its rows from the database on a background task each
 * time the fragment resumes. The page index in the arguments picks the row offset, and tapping a
 * cell opens a detail screen with the tapped id and every id on the page. While resumed it listens
 * for the mode broadcast from FragmentFKanji and passes the mode to the current grid adapter.
 */
package minna.no.nihongo.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanjiFullAdapter;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

public class FragmentFKanjiPage extends Fragment {
	/**
	 * Zero-based page index taken from the arguments.
	 */
	private int position;
	private Context mContext;
	private GridView gridView;
	private KanjiFullAdapter adapter;
	private ArrayList<KanjiItem> items;
	/**
	 * Kanji ids in grid order, sent to the detail screen so it can swipe through this page.
	 */
	private ArrayList<Integer> mIntFList;
	
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			int mode_id = intent.getExtras().getInt(FragmentFKanji.FKANJI_MODE_ID);
			// A broadcast can arrive before the first load has finished, when no adapter exists
			// yet.
			if(adapter!=null){
				adapter.setMode(mode_id);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.gridview, container, false);
        position 		= getPage();
        mContext 		= rootView.getContext();
        gridView 		= (GridView) rootView.findViewById(R.id.baseGridView);
        items 			= new ArrayList<KanjiItem>();
        mIntFList 		= new ArrayList<Integer>();
        return rootView;
	}
	
	private int getPage(){
		return getArguments().getInt(Constant.KANJI_PAGE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back to the page reads the database again.
		new LoadData().execute();
		
		IntentFilter filter = new IntentFilter(FragmentFKanji.FKANJI_MODE_ACTION);
		// Registered here and unregistered in onPause, so the two calls must stay paired;
		// unregistering a receiver that is not registered throws.
		mContext.registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		mContext.unregisterReceiver(receiver);
	}

	class LoadData extends AsyncTask<String, Integer, Integer>{
		// Filled off the UI thread and shown in onPostExecute; with no rows the shown lists stay.
		private ArrayList<KanjiItem> found = items;
		private ArrayList<Integer> ids = mIntFList;

		@Override
		protected Integer doInBackground(String... params){
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.createDatabase();
			db.openDatabase();
			
			// With 100 kanji per page, page 3 asks for rows from offset 300.
			Cursor cursor = db.getKanjiOffset(position * FragmentFKanji.MAX_KANJI_PER_PAGE);
			// An empty or null result leaves the earlier lists untouched, because new lists are
			// only made when there are rows.
			if(cursor!=null && cursor.getCount() > 0){
				found = new ArrayList<KanjiItem>();
				ids = new ArrayList<Integer>();
				// The do-while reads the current row before moving on, so it expects the cursor to
				// already sit on its first row.
				do{
					KanjiItem kanji = DatabaseAdapter.GetKanjiItem(cursor);
					found.add(kanji);
					ids.add(kanji.id);
				}while(cursor.moveToNext());
			}
			if(cursor!=null)
				cursor.close();
			db.close();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result){
			super.onPostExecute(result);
			
			// Runs on the UI thread, so the fields and the grid are only replaced here, after the
			// background read is done.
			items = found;
			mIntFList = ids;
			adapter = new KanjiFullAdapter(mContext, items);
			gridView.setAdapter(adapter);
			// The column count is worked out from the screen and the fixed kanji width.
			gridView.setNumColumns(Utility.GetGridNumColumn(mContext, FragmentFKanji.MAX_KANJI_WIDTH));
			
			gridView.setOnItemClickListener(
				new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
						// The id list is copied into an int array on each click.
						int[] array_int = Utility.toIntArray(mIntFList);
						Intent intent = new Intent(mContext, FKanjiDetailSwipe.class);
						// itemPosition is the grid position, which is also the index into items.
						intent.putExtra(Constant.SWIPE_ID, items.get(itemPosition).id);
						intent.putExtra(Constant.SWIPE_LIST, array_int);
						startActivity(intent);
					}
				}
			);
		}
	}
}
