/*
 * Shows a list of information entries read from a string array resource and opens a web dialog or
 * another screen for the tapped row. The list is built on a background task when the view is
 * created, then bound to the list view together with a click listener. Row positions are mapped to
 * actions by a fixed switch, so the order of the array has to match it.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.content.Intent;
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
import minna.no.nihongo.adapter.InformationAdapter;
import minna.no.nihongo.adapter.InformationItem;
import minna.no.nihongo.utility.Utility;

public class FragmentInformation extends Fragment{

	private Context 	mContext;
	private ListView 	listView;
	private View 		rootView;
	/**
	 * Filled by LoadData; the adapter is given this same list.
	 */
	private ArrayList<InformationItem> items;
	private InformationAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview, container, false);
		mContext = rootView.getContext();
		initComponent();
		// Loaded once each time the view is created, not on resume.
		new LoadData().execute();
		return rootView;
	}
	
	public void initComponent(){
		listView 	= (ListView)rootView.findViewById(R.id.baseListView);
		items 		= new ArrayList<InformationItem>();
	}

	//=======================================================================================
	//			OPEN DIALOG FOR SETTING ITEM
	//=======================================================================================	
	private void processSettingItemClick(int pos){
		// Positions 0 to 4 each have an action, and any other row does nothing; for example, the
		// first row opens jlpt.html from the app assets in a web dialog.
		switch(pos){
		case 0:
			String jlpt = "file:///android_asset/jlpt.html";
			Utility.ShowWebDialog(mContext, jlpt);
			break;
		case 1:
			String experience = "file:///android_asset/experience.html";
			Utility.ShowWebDialog(mContext, experience);
			break;
		case 2:
			startActivity(new Intent(mContext, ActivityDoushi.class));
			break;
		case 3:
			startActivity(new Intent(mContext, ActivityJiTaDoushi.class));
			break;
		case 4: 
			startActivity(new Intent(mContext, ActivityKanjiSet.class));
			break;
		}
	}
	
	//=======================================================================================
	//			LISTVIEW ITEM CLICK LISTENER
	//=======================================================================================	
	class ListViewItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			processSettingItemClick(position);
		}
	}
	
	//=======================================================================================
	//		ASYNCTASK LOAD DATA
	//=======================================================================================
	class LoadData extends AsyncTask<String, Integer, Integer>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			// Cleared first so a repeated load does not duplicate rows.
			items.clear();
			String[] contents = mContext.getResources().getStringArray(R.array.info_content);
			for(int cnt = 0 ; cnt < contents.length ; cnt ++){
				String content = contents[cnt];
				// Each item gets its index, its first character and the full text; an empty entry
				// would make substring throw.
				items.add(new InformationItem(cnt, content.substring(0, 1), content));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			adapter = new InformationAdapter(mContext, items);
			listView.setAdapter(adapter);
			// The click position goes straight to processSettingItemClick, so row order decides
			// the action.
			listView.setOnItemClickListener(new ListViewItemClickListener());
		}
	}
}
