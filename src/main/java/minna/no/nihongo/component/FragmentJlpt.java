/*
 * Shows a list of JLPT entries parsed from a string-array resource and opens TestJlpt with the
 * tapped entry. onCreateView inflates the layout, initComponent finds the list and creates the
 * empty item list, and LoadData parses the resource in the background. onPostExecute then attaches
 * the adapter and the click listener, so taps only work once loading has finished.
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
import minna.no.nihongo.adapter.JlptAdapter;
import minna.no.nihongo.adapter.JlptViewItem;
import minna.no.nihongo.utility.Constant;

public class FragmentJlpt extends Fragment {

	private ListView listView;
	private Context mContext;
	private View rootView;	
	/**
	 * Filled by LoadData and read by the click listener, which treats a list position as an index
	 * into it.
	 */
	private ArrayList<JlptViewItem> items;
	private JlptAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview, container, false);
		mContext = rootView.getContext();
		initComponent();
		new LoadData().execute();
		return rootView;
	}

	public void initComponent() {
		listView = (ListView) rootView.findViewById(R.id.baseListView);
		items = new ArrayList<JlptViewItem>();
	}
	
	// Load data
    class LoadData extends AsyncTask<String, Integer, Integer> 
    {		
		@Override
		protected void onPreExecute() {
	        super.onPreExecute();
		} 

		@Override
		protected Integer doInBackground(String... params) {
			
			// Cleared first so that running LoadData again replaces the entries instead of
			// appending duplicates.
			items.clear();
			
			// Get data from string array
			String[] contents = mContext.getResources().getStringArray(R.array.arr_jlpt);
			final String iSplit = mContext.getString(R.string.str_kanji_exapmle_split);
			
			// Parsing data
			for (int cnt = contents.length - 1; cnt >= 0; cnt--) {
				String[] content = contents[cnt].split(iSplit);				
				// Every entry needs the separator and a second part with at least two
				// whitespace-separated tokens, or indexing throws. For example, a second part " N5
				// kanji" splits into "", "N5", "kanji", so subContent[1] is "N5".
				String[] subContent = content[1].split("\\s+");
				items.add(new JlptViewItem(cnt, content[0], subContent[1], content[1]));
			}			
			return null;
		} 

		@Override
		protected void onPostExecute(Integer result) {
	        super.onPostExecute(result);
	        adapter = new JlptAdapter(mContext, items);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new ListViewItemClickListener());
		} 
    }
    
	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			// The position maps straight into items because the adapter was built on this same
			// list.
			JlptViewItem item = items.get(position);
			Intent intent = new Intent(mContext, TestJlpt.class);
			intent.putExtra(Constant.JLPT_CATEGORY, item.category);
			intent.putExtra(Constant.JLPT_CONTENT, item.content);
			startActivity(intent);
		}
	}
}
