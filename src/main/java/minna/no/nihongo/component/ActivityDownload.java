/*
 * Shows downloadable media grouped by section: one action-bar tab per entry of the download string
 * array, and each selection replaces the container with a new DummySectionFragment whose argument
 * is the tab position plus one. The fragment builds its list off the UI thread. It queries the
 * database group by group and counts how many of each group's media files already exist on disk.
 * While resumed, the fragment listens for its section's download broadcast and either passes the
 * progress to the adapter or shows a failure message. Ads are set up after the tabs.
 */
package minna.no.nihongo.component;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.DownloadAdapter;
import minna.no.nihongo.adapter.DownloadItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.HashUtils;
import minna.no.nihongo.utility.PlayList;
import minna.no.nihongo.utility.TRACE;
import minna.no.nihongo.utility.Utility;

public class ActivityDownload extends AdBase implements
		ActionBar.TabListener {

	/**
	 * Bundle key under which the selected tab index is kept across recreation.
	 */
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);

		// Set up the action bar.
		final ActionBar actionBar = getActionBar();
		// Tab navigation must be on before tabs are added; the first tab added becomes selected,
		// so onTabSelected fires and section 1 is shown at once.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		String[] arr = getResources().getStringArray(R.array.home_file_download);

		for (String item : arr) {
			actionBar.addTab(makeTab(actionBar, item));
		}

		initAdvertisement();
	}

	private void initAdvertisement() {
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// The full-screen ad is only created when ads are enabled, while the banner is created in
		// every case.
		if (AdImplement.GetEnableAd(mContext)) {
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		new AdBanner(mContext, this);
	}

	private ActionBar.Tab makeTab(ActionBar ab, String title) {
		ActionBar.Tab tab = ab.newTab();
		tab.setText(title);
		tab.setTabListener(this);
		return tab;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore the previously serialized current tab position.
		if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
			// Runs after onCreate has re-added the tabs, so the saved index points at an existing
			// tab and selecting it rebuilds that section's fragment.
			getActionBar().setSelectedNavigationItem(
					savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getActionBar()
				.getSelectedNavigationIndex());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			android.app.FragmentTransaction fragmentTransaction) {
		// Show the download list of the selected section.
		Fragment dsFragment = new DummySectionFragment();
		Bundle args = new Bundle();
		// Sections are numbered from one: the first tab gives 1 and the fourth gives 4, the number
		// that both prepareListData and Utility.GetDTypeFromID read.
		args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, tab.getPosition() + 1);
		dsFragment.setArguments(args);
		FragmentManager fmanager = getFragmentManager();
		android.app.FragmentTransaction fTransaction = fmanager.beginTransaction();
		// Replace rather than add, so the container holds one section list at a time; each
		// selection rebuilds the list and its data from scratch.
		fTransaction.replace(R.id.container, dsFragment);
		fTransaction.commit();

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			android.app.FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			android.app.FragmentTransaction fragmentTransaction) {
	}

	/**
	 * A fragment listing the downloadable items of one section.
	 */
	public static class DummySectionFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";

		private Context context;
		private ListView listView;
		private ArrayList<DownloadItem> items;
		/**
		 * Stays null until PrepareData finishes; the receiver checks it, so progress that arrives
		 * earlier is not applied.
		 */
		DownloadAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			listView = new ListView(getActivity());
			context = listView.getContext();

			// The ListView is returned empty and only gets its adapter when the background load
			// completes.
			new PrepareData().execute();

			return listView;
		}

		@Override
		public void onResume() {
			super.onResume();

			Constant.DType dtype = Utility.GetDTypeFromID(getArguments().getInt(ARG_SECTION_NUMBER));

			// Only sections with a known download type register; the action comes from that type,
			// so each tab hears only its own downloads.
			if (dtype != null) {
				String action = Utility.GetActionFromType(dtype);
				IntentFilter filter = new IntentFilter(action);
				context.registerReceiver(receiver, filter);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			// Pairs with the registration in onResume so the receiver is not kept while the
			// fragment is paused.
			context.unregisterReceiver(receiver);
		}

		private BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// A false result reports the failure and skips the progress update entirely.
				boolean okay = intent.getExtras().getBoolean(Constant.DOWNLOAD_PROGRESS_RECIEVER_RESULT);
				if (!okay) {
					TRACE.Show(context, context.getString(R.string.download_fail));
				} else if (adapter != null) {
					// Before the list is built, its count of files on disk covers this progress.
					int progress = intent.getExtras().getInt(Constant.DOWNLOAD_PROGRESS_RECIEVER);
					int pos = intent.getExtras().getInt(Constant.DOWNLOAD_PROGRESS_RECIEVER_POS);
					adapter.setProgress(progress, pos);
				}
			}
		};

		private void prepareListData(int id) {
			// Section 1 builds kana groups, 2 lessons, 3 kanji pages and 4 phrase categories; any
			// other number leaves items untouched.
			switch (id) {
			case 1:
				hiraList();
				break;
			case 2:
				minnaList();
				break;
			case 3:
				kanjiList();
				break;
			case 4:
				phraseList();
				break;
			default:
				break;
			}
		}

		private class PrepareData extends AsyncTask<String, String, String> {
			private ProgressDialog progressBar;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Created on the UI thread before the work starts; it cannot be cancelled, so the
				// user waits until onPostExecute dismisses it.
				progressBar = new ProgressDialog(context);
				progressBar.setMessage(context.getString(R.string.str_prepare_data));
				progressBar.setCancelable(false);
				progressBar.show();
			}

			@Override
			protected String doInBackground(String... params) {
				// Runs off the UI thread and only fills items; no views are touched here.
				prepareListData(getArguments().getInt(ARG_SECTION_NUMBER));
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Back on the UI thread the list built in the background goes into a new adapter,
				// which also lets the receiver start applying progress.
				adapter = new DownloadAdapter(getActivity(), items);
				listView.setAdapter(adapter);
				progressBar.dismiss();
			}
		}

		private void hiraList() {
			// Each build starts from a new list, so a rerun never mixes in rows from an earlier
			// load.
			items = new ArrayList<DownloadItem>();
			items.clear();

			String[] type_headers = getActivity().getResources().getStringArray(R.array.str_kana_group);

			DatabaseAdapter da = new DatabaseAdapter(context);
			da.openDatabase();

			Cursor cursorKana = null;

			// Group ids run from 1 to the header count, so header id - 1 names database group id
			// and the two must line up one to one.
			for (int id = 1; id <= type_headers.length; id++) {
				int total = 0;
				int current = 0;
				List<String> links = new ArrayList<String>();
				links.clear();

				cursorKana = da.getKana(id);
				// A null or empty cursor still yields an item, with total 0 and current 0, instead
				// of skipping the group.
				if (cursorKana != null && cursorKana.getCount() > 0) {
					total = cursorKana.getCount();

					// The first row is read before moveToNext, so the cursor is expected to sit on
					// its first row already.
					do {
						String link = cursorKana.getString(cursorKana.getColumnIndex("romaji"));
						links.add(link);

						String path = Utility.GetKanaMediaPath(link);
						// current counts only files already present; a group of 10 rows with 4
						// files on disk gives an item showing 4 of 10.
						if (Utility.CheckFileExisting(path)) {
							current++;
						}

					} while (cursorKana.moveToNext());
				}
				if (cursorKana != null)
					cursorKana.close();

				DownloadItem item = new DownloadItem(id, type_headers[id - 1], Constant.DType.HIRA, current, total);
				// The item keeps every link, downloaded or not, in cursor order.
				item.setLinks(links);
				items.add(item);
			}

			da.close();
		}

		private void minnaList() {
			items = new ArrayList<DownloadItem>();
			items.clear();

			String lesson = getActivity().getResources().getString(R.string.minna_lesson);

			DatabaseAdapter da = new DatabaseAdapter(context);
			da.openDatabase();

			Cursor cursorLink = null;

			// Lessons are fixed at 1 to 50 whatever the database holds; a lesson with no rows
			// still gets an item.
			for (int id = 1; id <= 50; id++) {
				int total = 0;
				int current = 0;
				List<String> links = new ArrayList<String>();
				links.clear();

				cursorLink = da.getMinna(id);
				if (cursorLink != null && cursorLink.getCount() > 0) {
					total = cursorLink.getCount();

					do {
						String link = cursorLink.getString(cursorLink.getColumnIndex("link"));
						// Links pass through PlayList.dePlayIt first, so both the stored link and
						// the disk check use the converted form.
						link = PlayList.dePlayIt(link);
						links.add(link);

						String path = Utility.GetMinnaMediaPath(link);
						if (Utility.CheckFileExisting(path)) {
							current++;
						}

					} while (cursorLink.moveToNext());
				}
				if (cursorLink != null)
					cursorLink.close();

				// Title is the lesson string followed by the number; id 7 gives that prefix
				// followed by "7".
				DownloadItem item = new DownloadItem(id, lesson + String.valueOf(id), Constant.DType.MINNA, current, total);
				item.setLinks(links);
				items.add(item);
			}

			da.close();
		}

		private void kanjiList() {
			items = new ArrayList<DownloadItem>();
			items.clear();

			String arrow = getActivity().getResources().getString(R.string.str_arrow);

			DatabaseAdapter da = new DatabaseAdapter(context);
			da.openDatabase();

			Cursor cursorKanji = null;

			// Kanji are split into 20 pages of FragmentFKanji.MAX_KANJI_PER_PAGE rows fetched by
			// offset; page 3 starts at 2 × MAX_KANJI_PER_PAGE.
			for (int id = 1; id <= 20; id++) {
				int total = 0;
				int current = 0;
				List<String> links = new ArrayList<String>();
				links.clear();

				cursorKanji = da.getKanjiOffset(FragmentFKanji.MAX_KANJI_PER_PAGE * (id - 1));
				if (cursorKanji != null && cursorKanji.getCount() > 0) {
					total = cursorKanji.getCount();

					do {
						String word = cursorKanji.getString(cursorKanji
								.getColumnIndex("word"));

						// The file name is the SHA-1 of the trimmed word's decimal hashCode
						// followed by "_frames.png"; a word whose hashCode is 42 hashes the text
						// "42_frames.png". The existence check only finds files stored under that
						// same derived name.
						String link = HashUtils.sha1(String.valueOf(word.trim().hashCode()) + "_frames.png");
						links.add(link);

						String path = Utility.GetKanjiImagePath(link);
						if (Utility.CheckFileExisting(path)) {
							current++;
						}

					} while (cursorKanji.moveToNext());
				}
				if (cursorKanji != null)
					cursorKanji.close();

				int labelStart = FragmentFKanji.MAX_KANJI_PER_PAGE * (id - 1);
				// Labels run from the page offset to offset plus page size, except on page 20,
				// which ends at the fixed value 1945 instead of 20 × MAX_KANJI_PER_PAGE.
				int labelEnd = (id != 20 ? FragmentFKanji.MAX_KANJI_PER_PAGE * id : 1945);

				DownloadItem item = new DownloadItem(id, labelStart + arrow + labelEnd, Constant.DType.KANJI, current, total);
				item.setLinks(links);
				items.add(item);
			}

			da.close();
		}

		private void phraseList() {
			items = new ArrayList<DownloadItem>();
			items.clear();

			String[] type_headers = getActivity().getResources().getStringArray(R.array.category);
			DatabaseAdapter da = new DatabaseAdapter(context);
			da.openDatabase();

			Cursor cursorVoice = null;

			// Categories follow the category array, and the id is passed to getPhrase as text, so
			// the third category queries "3".
			for (int id = 1; id <= type_headers.length; id++) {
				int total = 0;
				int current = 0;
				List<String> links = new ArrayList<String>();
				links.clear();

				cursorVoice = da.getPhrase(String.valueOf(id));
				if (cursorVoice != null && cursorVoice.getCount() > 0) {
					total = cursorVoice.getCount();

					do {
						String link = cursorVoice.getString(cursorVoice
								.getColumnIndex("voice"));
						links.add(link);

						String path = Utility.GetPhraseMediaPath(link);
						if (Utility.CheckFileExisting(path)) {
							current++;
						}

					} while (cursorVoice.moveToNext());
				}
				if (cursorVoice != null)
					cursorVoice.close();

				DownloadItem item = new DownloadItem(id, type_headers[id - 1], Constant.DType.PHRASE, current, total);
				item.setLinks(links);
				items.add(item);
			}

			da.close();
		}
	}
}
