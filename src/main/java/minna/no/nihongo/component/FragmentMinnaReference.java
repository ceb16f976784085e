/*
 * Lists a lesson's reference entries. doBackground turns each cursor row into a ReferenceItem, and
 * postExecute binds them to a ReferenceAdapter on the grammar layout. Tapping a row marks it
 * selected and redraws the list.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.ReferenceAdapter;
import minna.no.nihongo.adapter.ReferenceItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class FragmentMinnaReference extends BaseListFragment {
	private ArrayList<ReferenceItem> items;
	private ReferenceAdapter adapter;

	public FragmentMinnaReference() {

	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_minna_grammar;
	}

	@Override
	public void initComponent() {
		this.listView = (ListView) this.rootView
				.findViewById(R.id.baseListView);
		this.items = new ArrayList<ReferenceItem>();
	}

	@Override
	public void doBackground() {
		items.clear();
		Cursor cursor = db.getReference(lesson);
		// The row the cursor sits on is read before the first moveToNext; an empty or null cursor
		// leaves the list empty.
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetReferenceItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}

	@Override
	public void postExecute() {
		this.adapter = new ReferenceAdapter(context, items);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ListViewItemClickListener());
	}

	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The selection is stored in the adapter; notifyDataSetChanged redraws the rows so it
			// shows.
			adapter.setSelectedItem(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isAllowResume() {
		return false;
	}
}
