/*
 * Shows the detail page for one kana inside the ISwipe pager: for each page id it loads the kana
 * record and builds three rows from matching header and content string arrays. While resumed it
 * listens for single-file download broadcasts and has the adapter play the downloaded path.
 */
package minna.no.nihongo.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanaDetailAdapter;
import minna.no.nihongo.adapter.KanaDetailItem;
import minna.no.nihongo.adapter.KanaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.SharedData;

public class ActivityKanaDetail extends ISwipe {

	private ListView listView;
	private ArrayList<KanaDetailItem> items;
	private KanaDetailAdapter adapter;

	@Override
	public void initFragmentView(int id, View rootView) {
		listView = (ListView) rootView.findViewById(R.id.baseListView);

		items = new ArrayList<KanaDetailItem>();

		// Ids below 1 leave the list without an adapter.
		if (id >= 1) {
			KanaItem kanaItem = getKanaFromId(id);
			String[] str_kana_detail_content = mContext.getResources().getStringArray(R.array.str_kana_detail);
			String[] str_kana_detail_header = mContext.getResources().getStringArray(R.array.str_kana_header);

			// Rows are added in the order 2, 0, 1, so the romaji row comes first; each index picks
			// the matching header and content entry.
			items.add(new KanaDetailItem(2, str_kana_detail_header[2],
					str_kana_detail_content[2], null, kanaItem.romaji));
			// SharedData.KANA_HIRA decides whether the full hiragana or the full katakana text is
			// shown; the last argument is the hiragana in both cases.
			items.add(new KanaDetailItem(0, str_kana_detail_header[0],
					str_kana_detail_content[0], SharedData.KANA_HIRA ? kanaItem.hira_full
							: kanaItem.kata_full, kanaItem.hira));
			// The example row carries the example text alongside the hiragana.
			items.add(new KanaDetailItem(1, str_kana_detail_header[1],
					str_kana_detail_content[1], kanaItem.example,
					kanaItem.hira));

			adapter = new KanaDetailAdapter(mContext, items);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void showMessage(int curPage) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String path = intent.getExtras().getString(DownloadFileService.DS_PATH);
			// The adapter built in initFragmentView plays the file named by the DS_PATH extra.
			adapter.playAudio(path);
		}
	};

	private KanaItem getKanaFromId(int id) {
		DatabaseAdapter da = new DatabaseAdapter(mContext);
		da.openDatabase();

		Cursor cursor = da.getTestDataId("kana", id);
		da.close();

		// Returns null when the query yields no cursor.
		KanaItem kana = cursor != null ? DatabaseAdapter.GetKanaItem(cursor) : null;
		if (cursor != null)
			cursor.close();
		return kana;
	}

	@Override
	public int getLayoutID() {
		return R.layout.listview;
	}
}
