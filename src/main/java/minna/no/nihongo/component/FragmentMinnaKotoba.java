/*
 * Shows the vocabulary words of one lesson in a list, with the lesson's audio. doBackground fills
 * items from the kotoba cursor and reads the audio link into mListenItem. postExecute then binds a
 * KotobaAdapter and passes the audio to IMediaUI. Tapping a row selects it and, for words with a
 * kanji_id, opens an IKotobaDialog, which reports back through isChoose so that onResume can
 * reopen it. The popup menu flips static SharedData display flags or starts TestMinna for the
 * lesson.
 */
package minna.no.nihongo.component;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.KotobaAdapter;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.IKotobaDialog;
import minna.no.nihongo.utility.IMediaUI;
import minna.no.nihongo.utility.SharedData;

public class FragmentMinnaKotoba extends BaseListFragment implements IMediaUI.IMediaUICallBack,
		IKotobaDialog.IKotobaCallBack {
	private ArrayList<KotobaItem> items;
	private KotobaAdapter adapter;
	/**
	 * Last tapped row, kept so onResume can reopen that word's kanji dialog.
	 */
	private KotobaItem item;
	/**
	 * Set only by the dialog callback isChoose; onResume reads it.
	 */
	private boolean isIKotobaChoose = false;

	public FragmentMinnaKotoba() {
		item = null;
	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_minna_kotoba;
	}

	@Override
	public void initComponent() {
		this.listView = (ListView) this.rootView
				.findViewById(R.id.baseListView);
		this.items = new ArrayList<KotobaItem>();

		mIMediaUI = new IMediaUI(rootView, this);
	}

	@Override
	public void doBackground() {
		items.clear();
		Cursor cursor = db.getKotoba(lesson);
		// The do-while reads the row the cursor sits on before the first moveToNext, so that row
		// is the first one added; a cursor with zero rows adds nothing.
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetKotobaItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		cursor = db.getKotobaLink(lesson);
		// Only the current row of the link cursor is read; when there is no row, mListenItem keeps
		// whatever value it already had.
		if (cursor != null && cursor.getCount() > 0)
			mListenItem = DatabaseAdapter.GetListenItem(cursor);
		if (cursor != null)
			cursor.close();
	}

	@Override
	public void postExecute() {
		this.adapter = new KotobaAdapter(context, items,
				Constant.AdapterMode.NORMAL);
		this.listView.setAdapter(adapter);
		this.listView
				.setOnItemClickListener(new ListViewItemClickListener());

		mIMediaUI.setAudioPath(mListenItem);
	}

	private void showIKotobaDialog(String kanji_id) {
		new IKotobaDialog(context, kanji_id, this);
	}

	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			item = adapter.getItem(position);
			adapter.setSelectedItem(position);

			KotobaAdapter currAdapter = (KotobaAdapter) parent.getAdapter();
			KotobaItem kotoba = currAdapter.getItem(position);
			// TextUtils.isEmpty is true for both null and "", so words without a kanji id just
			// stay selected and no dialog opens.
			if (!TextUtils.isEmpty(kotoba.kanji_id))
				showIKotobaDialog(kotoba.kanji_id);
		}
	}

	@Override
	public void popupMenuSelect(int id) {
		switch (id) {
		case R.id.pop_mn_kotoba_mean:
			showMean();
			break;
		case R.id.pop_mn_kotoba_kanji:
			showKanji();
			break;
		case R.id.pop_mn_kotoba_test:
			kotobaTest();
			break;
		default:
			break;
		}
	}

	private void showMean() {
		// The flag is static, so the toggle holds for every screen that reads SharedData until it
		// is flipped again.
		if (SharedData.KOTOBA_SHOW_MEAN)
			SharedData.KOTOBA_SHOW_MEAN = false;
		else
			SharedData.KOTOBA_SHOW_MEAN = true;
		// Unlike showKanji, this also clears the selection by passing -1 before the rows are
		// redrawn.
		adapter.setSelectedItem(-1);
		adapter.notifyDataSetChanged();
	}

	private void showKanji() {
		if (SharedData.KOTOBA_SHOW_KANJI)
			SharedData.KOTOBA_SHOW_KANJI = false;
		else
			SharedData.KOTOBA_SHOW_KANJI = true;
		adapter.notifyDataSetChanged();
	}

	private void kotobaTest() {
		Intent intent = new Intent(context, TestMinna.class);
		// The lesson travels under KOTOBA_LESSON so the test screen can pick the same lesson.
		intent.putExtra(Constant.KOTOBA_LESSON, lesson);
		startActivity(intent);
	}

	@Override
	public int getPopupMenuId() {
		return R.menu.poupup_menu_kotoba;
	}

	@Override
	public boolean isAllowResume() {
		return true;
	}

	@Override
	public void isChoose(boolean choose) {
		isIKotobaChoose = choose;
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three checks are needed: the dialog must have asked for it, a row must have been
		// tapped, and that row must have a kanji id.
		if (isIKotobaChoose && item != null && !TextUtils.isEmpty(item.kanji_id)) {
			showIKotobaDialog(item.kanji_id);
		}
	}
}
