/*
 * Lists the grammar entries of one lesson through BaseListFragment's hooks. doBackground fills the
 * item list from the database using the base's db and lesson, and postExecute attaches a
 * NORMAL-mode adapter. A tap stores the selected position in the adapter and redraws the list.
 * Unlike the bunkei and kaiwa screens, it has no media controls or popup menu and returns true
 * from isAllowResume.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.GrammarAdapter;
import minna.no.nihongo.adapter.GrammarItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

public class FragmentMinnaGrammar extends BaseListFragment {
	
	private ArrayList<GrammarItem> items;
	private GrammarAdapter adapter;	
	
	@Override
	public int getFragmentID() {
		return R.layout.fragment_minna_grammar;
	}
	
	@Override
	public void initComponent() {
		listView = (ListView) rootView.findViewById(R.id.baseListView);
		items = new ArrayList<GrammarItem>();
	}
	
	@Override
	public void doBackground() {
		// Cleared so that a repeated load replaces the entries instead of adding to them.
		items.clear();
		Cursor cursor = db.getGrammar(lesson);
		if (cursor != null && cursor.getCount() > 0) {					
			// The do-while reads the current row before advancing, so the cursor must already be
			// on its first row when returned.
			do {
				items.add(DatabaseAdapter.GetGrammarItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}
	
	@Override
	public void postExecute() {
		// A new adapter is made on each load and built on the same items list, so list positions
		// match indexes into items.
		adapter = new GrammarAdapter(context, items, Constant.AdapterMode.NORMAL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListViewItemClickListener());
	}
	
	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			// Stores the tapped position and redraws so the list shows the new selection.
			adapter.setSelectedItem(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isAllowResume() {
		return true;
	}
}
