/*
 * Shows a lesson's example sentences with their audio. doBackground reads every reibun row into
 * items and the audio link into mListenItem. postExecute binds a ReibunAdapter, makes tapped rows
 * selectable, and passes the audio to IMediaUI. The popup menu flips the static SharedData flags
 * for meanings and romaji, then redraws the list.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.ReibunAdapter;
import minna.no.nihongo.adapter.ReibunItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.IMediaUI;
import minna.no.nihongo.utility.SharedData;

public class FragmentMinnaReibun extends BaseListFragment implements
		IMediaUI.IMediaUICallBack {
	private ArrayList<ReibunItem> items;
	private ReibunAdapter adapter;

	public FragmentMinnaReibun() {

	}

	@Override
	public int getFragmentID() {
		// This screen reuses the kotoba layout, so it relies on the same baseListView id and media
		// controls.
		return R.layout.fragment_minna_kotoba;
	}

	@Override
	public void initComponent() {
		this.listView = (ListView) this.rootView
				.findViewById(R.id.baseListView);
		this.items = new ArrayList<ReibunItem>();

		mIMediaUI = new IMediaUI(rootView, this);
	}

	@Override
	public void doBackground() {
		items.clear();
		Cursor cursor = db.getReibun(lesson);
		if (cursor != null && cursor.getCount() > 0) {
			do {
				// The row the cursor sits on is read before the first moveToNext, so no row is
				// skipped; an empty cursor adds nothing.
				items.add(DatabaseAdapter.GetReibunItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		cursor = db.getReibunLink(lesson);
		// Only the current row of the link cursor is used; without one, mListenItem keeps its
		// earlier value.
		if (cursor != null && cursor.getCount() > 0)
			mListenItem = DatabaseAdapter.GetListenItem(cursor);
		if (cursor != null)
			cursor.close();
	}

	@Override
	public void postExecute() {
		this.adapter = new ReibunAdapter(context, items);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ListViewItemClickListener());

		mIMediaUI.setAudioPath(mListenItem);
	}

	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			adapter.setSelectedItem(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void popupMenuSelect(int id) {
		switch (id) {
		case R.id.pop_mn_reibun_mean:
			showMean();
			break;
		case R.id.pop_mn_reibun_roumaji:
			showRoumaji();
			break;
		default:
			break;
		}
	}

	private void showMean() {
		// The flag is static, so the choice outlives this fragment; notifyDataSetChanged rebinds
		// the rows under the new setting.
		SharedData.REIBUN_SHOW_MEAN = !SharedData.REIBUN_SHOW_MEAN;
		adapter.notifyDataSetChanged();
	}

	private void showRoumaji() {
		SharedData.REIBUN_SHOW_ROUMAJI = !SharedData.REIBUN_SHOW_ROUMAJI;
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getPopupMenuId() {
		return R.menu.poupup_menu_reibun;
	}

	@Override
	public boolean isAllowResume() {
		return false;
	}
}
