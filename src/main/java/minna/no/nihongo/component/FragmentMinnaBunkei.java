/*
 * Lists the bunkei entries of one lesson through BaseListFragment's hooks: initComponent sets up
 * the list and media controls, doBackground queries the database using the base's db and lesson,
 * and postExecute builds the adapter and passes the audio link to IMediaUI. Popup menu items flip
 * shared flags for meaning and romaji and redraw the list, and a tap marks one entry as selected.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.BunkeiAdapter;
import minna.no.nihongo.adapter.BunkeiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.IMediaUI;
import minna.no.nihongo.utility.SharedData;

public class FragmentMinnaBunkei extends BaseListFragment implements IMediaUI.IMediaUICallBack{
	
	private ArrayList<BunkeiItem> items;
	private BunkeiAdapter adapter;	
	
	@Override
	public int getFragmentID() {
		// Uses the same layout id as the kaiwa screen, so that layout must provide baseListView
		// and the views IMediaUI is given.
		return R.layout.fragment_minna_kotoba;
	}
	
	@Override
	public void initComponent() {
		listView = (ListView) rootView.findViewById(R.id.baseListView);
		items = new ArrayList<BunkeiItem>();
		mIMediaUI = new IMediaUI(rootView, this);
	}
	
	@Override
	public void doBackground() {
		// Cleared so that a repeated load replaces the entries instead of adding to them.
		items.clear();
		Cursor cursor = db.getBunkei(lesson);
		if (cursor != null && cursor.getCount() > 0) {					
			// The do-while reads the current row first, so the cursor must already be on its first
			// row.
			do {
				items.add(DatabaseAdapter.GetBunkeiItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		cursor = db.getBunkeiLink(lesson);
		if (cursor != null && cursor.getCount() > 0)
			mListenItem = DatabaseAdapter.GetListenItem(cursor);
		if (cursor != null)
			cursor.close();
	}
	
	@Override
	public void postExecute() {
		adapter = new BunkeiAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListViewItemClickListener());
        mIMediaUI.setAudioPath(mListenItem);
	}
	
	@Override
	public void popupMenuSelect(int id) {
		switch (id) {
		case R.id.pop_mn_bunkei_mean:
			showMean();
			break;
		case R.id.pop_mn_bunkei_roumaji:
			showRoumaji();
			break;
		default:
			break;
		}		
	}
	
	private void showMean(){
		// The flag is static, so the toggled value also holds for later instances;
		// notifyDataSetChanged redraws the list.
		SharedData.BUNKEI_SHOW_MEAN = !SharedData.BUNKEI_SHOW_MEAN;
		adapter.notifyDataSetChanged();
	}
	
	private void showRoumaji(){
		SharedData.BUNKEI_SHOW_ROUMAJI = !SharedData.BUNKEI_SHOW_ROUMAJI;
		adapter.notifyDataSetChanged();
	}

	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			// The selected position is stored in the adapter and the list is redrawn to show it.
			adapter.setSelectedItem(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getPopupMenuId() {
		return R.menu.poupup_menu_bunkei;
	}

	@Override
	public boolean isAllowResume() {
		return false;
	}
}
