/*
 * Shows the kana from the database's "kana" test data in a five-column grid, adding blank cells
 * after certain ids. LoadData creates the lists on the UI thread, fills them from a cursor in the
 * background, and then attaches the adapter and the tap handler. Tapping a real cell opens
 * ActivityKanaDetail with that cell's id and the ids of all real kana. The options menu switches
 * the shared hiragana/katakana flag or opens TestKana.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanaAdapter;
import minna.no.nihongo.adapter.KanaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.Utility;

public class FragmentKana extends Fragment {
	/**
	 * Column count given to the grid in onPostExecute; the blank cells from addEmptyItem only line
	 * up for this width.
	 */
	private final int MAX_WIDTH	= 5;
	private Context mContext;
	private GridView gridView;	
	private ArrayList<KanaItem> items;
	/**
	 * Holds only real kana ids in cursor order, with no blanks. It is sent as the swipe list, so
	 * detail screens never land on a blank cell.
	 */
	private ArrayList<Integer> mIntList;
	
	private KanaAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_kana, container, false);
		
		mContext			= rootView.getContext();
		gridView			= (GridView) rootView.findViewById(R.id.baseGridView);
		new LoadData().execute();		
		return rootView;
	}
	
    class LoadData extends AsyncTask<String, Integer, Integer> 
    {		
		@Override
		protected void onPreExecute() {
	        super.onPreExecute();
	        // onPreExecute runs on the UI thread before doInBackground, so both lists exist before
	        // the background loop adds to them.
	        items		= new ArrayList<KanaItem>();
	        items.clear();
	        mIntList	= new ArrayList<Integer>();
	        mIntList.clear();
		} 

		@Override
		protected Integer doInBackground(String... params) {
			
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.openDatabase();
			Cursor cursor = db.getTestData("kana");
			if (cursor != null && cursor.getCount() > 0) {

				// The do-while reads the current row before advancing, so the cursor must already
				// be on its first row when it is returned.
				do  {
					KanaItem kana = DatabaseAdapter.GetKanaItem(cursor);
					items.add(kana);
					mIntList.add(kana.id);
					// Blank cells for an id go straight after that kana, which keeps later kana
					// shifted into the right column.
					addEmptyItem(kana.id);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			db.close();
			return null;
		} 

		@Override
		protected void onPostExecute(Integer result) {
	        super.onPostExecute(result);
	        adapter = new KanaAdapter(mContext, items);                   
	        gridView.setAdapter(adapter);  
	        gridView.setNumColumns(MAX_WIDTH);
	        gridView.setOnItemClickListener(new GridView.OnItemClickListener()
	        {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
		        	// Blank cells carry id 0, so tapping one does nothing.
		        	if (items.get(position).id != 0) {
		        		Intent intent = new Intent(mContext, ActivityKanaDetail.class);
		        		intent.putExtra(Constant.SWIPE_ID, items.get(position).id);	    				
		        		intent.putExtra(Constant.SWIPE_LIST, Utility.toIntArray(mIntList));	    		
		        		startActivity(intent);	
		        	}
		        }
	        });      
		} 
    }
    
    // Pads the grid with blank cells so the kana line up in their columns
    private void addEmptyItem(int id) {
    	
    	// One blank instance is added as many times as needed; every copy is the same object with
    	// id 0.
    	KanaItem ekana = new KanaItem(0, null, null, null, null, null, null, null);

    	// After ids 36, 37 and the listed pairs from 72 to 106, one blank is added. After 44,
    	// three are added, and after 45 and 46, two each. Any other id adds nothing.
    	switch (id) {
			case 36:
			case 37:
			case 72:
			case 73:
			case 75:
			case 76:
			case 78:
			case 79:
			case 81:
			case 82:
			case 84:
			case 85:
			case 87:
			case 88:
			case 90:
			case 91:
			case 93:
			case 94:
			case 96:
			case 97:
			case 99:
			case 100:
			case 102:
			case 103:
			case 105:
			case 106:
				items.add(ekana);					
				break;
				
			case 44:
				items.add(ekana);
				items.add(ekana);
				items.add(ekana);
				break;
			
			case 45:
			case 46:
				items.add(ekana);
				items.add(ekana);
				break;
				
			default:
				break;
		} 	
    }
	
	////////////////////////////////////
	// MENU
	////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items already in the host menu so that only this fragment's menu shows.
		menu.clear();
		inflater.inflate(R.menu.mn_kana, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == R.id.action_kana) {	
	    	// Flips the global flag and sets the icon to match the new mode.
	    	SharedData.KANA_HIRA = !SharedData.KANA_HIRA;
	    	item.setIcon(SharedData.KANA_HIRA ? R.drawable.ic_hira : R.drawable.ic_kata);
        	// Before the grid has loaded, the adapter built later reads the flag.
        	if (adapter != null)
        		adapter.notifyDataSetChanged();
	    }else if (item.getItemId() == R.id.action_kana_test) {
            Intent intent = new Intent(mContext, TestKana.class);
            startActivity(intent);	    
        } else {
	    	
	        // Any other item goes to the default handling; the handled cases fall through to
	        // return true.
	        return super.onOptionsItemSelected(item);
	    }
	    
	    return true;
	}
}
