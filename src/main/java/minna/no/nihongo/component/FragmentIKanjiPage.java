/*
 * Lists the image kanji of one lesson, loaded from the database on a background task each time the
 * fragment resumes. The lesson number comes from the arguments, and tapping a row opens the detail
 * screen with the tapped id and every id in the list.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.adapter.KanjiImageAdapter;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

public class FragmentIKanjiPage extends Fragment {

	/**
	 * One-based lesson number set by FragmentIKanji's pager adapter.
	 */
	private int lesson;
	private Context mContext;
	private ListView listView;
	private KanjiImageAdapter adapter;
	private ArrayList<IKanjiItem> items;
	/**
	 * Ids in list order, passed to the detail screen for swiping.
	 */
	private ArrayList<Integer> mIntList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.listview, container, false);
        lesson = getPage();
        mContext 		= rootView.getContext();
        listView 		= (ListView) rootView.findViewById(R.id.baseListView);
        items 			= new ArrayList<IKanjiItem>();
        mIntList 		= new ArrayList<Integer>();
        return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list is read again after returning from the detail screen.
		new LoadData().execute();
	}
	
	private int getPage(){
		return getArguments().getInt(Constant.KANJI_PAGE);
	}
	
	class LoadData extends AsyncTask<String, Integer, Integer>{
		// Filled off the UI thread and shown in onPostExecute.
		private ArrayList<IKanjiItem> found = new ArrayList<IKanjiItem>();
		private ArrayList<Integer> ids = new ArrayList<Integer>();

		@Override
		protected Integer doInBackground(String... params){
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.openDatabase();
			// The lists start empty, so a lesson with no rows shows an empty list.
			Cursor cursor = db.getKanjiImageLesson(lesson);
			if(cursor!=null && cursor.getCount() > 0){
				// Reads the current row first, so the cursor is expected to be on its first row
				// already.
				do {
					IKanjiItem ikanji = DatabaseAdapter.GetIKanjiItem(cursor);
					found.add(ikanji);
					ids.add(ikanji.id);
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
			// Swapped in on the UI thread; the previous lists are dropped.
			items = found;
			mIntList = ids;
			adapter = new KanjiImageAdapter(mContext, items);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(
				new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(mContext, IKanjiDetailSwipe.class);
						// The row position doubles as the index into items because the adapter is
						// built from that same list.
						intent.putExtra(Constant.SWIPE_ID, items.get(position).id);
						intent.putExtra(Constant.SWIPE_LIST, Utility.toIntArray(mIntList));
						startActivity(intent);
					}
				}
			);
		}
	}
}
