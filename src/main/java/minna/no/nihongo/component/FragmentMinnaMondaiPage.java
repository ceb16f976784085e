/*
 * One exercise page inside the mondai pager. onCreateView sets up the list and IMediaUI, but data
 * loads only when loadData is called, which the parent pager does for the page being shown.
 * LoadData opens its own DatabaseAdapter in doInBackground, runs doBackground to read the question
 * row and audio link, closes the database, and calls postExecute from onPostExecute. setContent
 * then stops any playing media, sets the audio, and builds MondaiItemAnswer rows according to the
 * question type. A broadcast receiver, registered in onResume and removed in onPause, re-applies
 * the audio once a download reports a path.
 */
package minna.no.nihongo.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.ListenItem;
import minna.no.nihongo.adapter.MondaiAdapter;
import minna.no.nihongo.adapter.MondaiItem;
import minna.no.nihongo.adapter.MondaiItemAnswer;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.IMediaUI;

public class FragmentMinnaMondaiPage extends Fragment implements
		IMediaUI.IMediaUICallBack, View.OnTouchListener {
	@SuppressWarnings("unused")
	private static final String TAG = "FragmentMinnaMondaiPage";
	private View rootView;
	private Context context;
	private String lesson;
	private DatabaseAdapter db;
	private ListView listView;
	private ArrayList<MondaiItemAnswer> mitems;
	private MondaiAdapter adapter;

	private ListenItem mListenItem;
	private IMediaUI mIMediaUI;
	private ArrayList<MondaiItem> mondaiItem;

	public FragmentMinnaMondaiPage() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(this.getFragmentID(), container, false);
		context = rootView.getContext();
		// This value is later replaced in doBackground by MONDAI_LESSON, the key the pager adapter
		// sets.
		lesson = this.getArguments().getString(Constant.MINNA_LESSON);
		initComponent();
		return rootView;
	}

	public void loadData() {
		new LoadData().execute();
	}

	public class LoadData extends AsyncTask<String, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// A fresh adapter is opened for each load and closed right after doBackground, so db
			// is usable only inside doBackground.
			db = new DatabaseAdapter(context);
			db.openDatabase();
			doBackground();
			db.close();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			postExecute();
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The path only tells the page that a download finished; it is not used itself, and a
			// null or empty path is ignored.
			String path = intent.getExtras().getString(DownloadFileService.DS_PATH);
			if (TextUtils.isEmpty(path))
				return;

			mIMediaUI.setAudioPath(mListenItem);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);
		// Registered here and unregistered in onPause, so the page only listens while it is
		// resumed.
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		context.unregisterReceiver(receiver);
	}

	public int getFragmentID() {
		return R.layout.fragment_minna_mondai_lesson;
	}

	public void initComponent() {
		listView = (ListView) rootView.findViewById(R.id.baseListView);
		listView.setOnTouchListener(this);
		listView.setDividerHeight(0);
		mondaiItem = new ArrayList<MondaiItem>();
		mitems = new ArrayList<MondaiItemAnswer>();
		mIMediaUI = new IMediaUI(rootView, this);
	}

	public void doBackground() {
		Bundle bundle = getArguments();
		lesson = bundle.getString(Constant.MONDAI_LESSON);
		String pos = bundle.getString(Constant.MONDAI_POS);

		// Questions are looked up by lesson and 1-based position; only the first row is used.
		Cursor mCursor = db.getMondaiLesson(lesson, pos);
		mondaiItem.clear();
		if (mCursor != null && mCursor.getCount() > 0) {
			mondaiItem.add(DatabaseAdapter.GetMondaiItem(mCursor));
		}
		if (mCursor != null)
			mCursor.close();

		Cursor lCursor = db.getMondaiLink(lesson, pos);
		if (lCursor != null && lCursor.getCount() > 0)
			mListenItem = DatabaseAdapter.GetListenItem(lCursor);
		if (lCursor != null)
			lCursor.close();
	}

	public void postExecute() {
		if (mondaiItem.size() > 0) {
			setContent(mondaiItem.get(0));
		}
	}

	private void setContent(MondaiItem mondai) {
		// The player is reached statically, so this stops audio left playing by any earlier page
		// before the new path is set.
		IMediaUI.killMediaPlayer();
		mIMediaUI.setAudioPath(mListenItem);
		// Types 1 to 4 each build rows and bind a new MondaiAdapter whose mode number equals the
		// type. Any other type binds nothing.
		switch (mondai.type) {
		case 1:
			setWriteContent(mondai);
			break;
		case 2:
			setImageContent(mondai);
			break;
		case 3:
			setTrueFalseContent(mondai);
			break;
		case 4:
			setTextChoosing(mondai);
			break;
		default:
			break;
		}
	}

	private void setTextChoosing(MondaiItem mondai) {
		mitems.clear();
		// Each line of question_num becomes one row numbered from 1: "a\nb" gives row 1 "a" and
		// row 2 "b". String.split drops trailing empty lines.
		String[] ques = mondai.question_num.split("\n");
		int num = ques.length;
		for (int cnt = 1; cnt <= num; cnt++) {
			mitems.add(new MondaiItemAnswer(cnt, ques[cnt - 1], ""));
		}

		adapter = new MondaiAdapter(context, mitems, 4);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setTrueFalseContent(MondaiItem mondai) {
		mitems.clear();
		String sentence = context.getResources().getString(
				R.string.str_kanji_exapmle_split);
		// String.split treats the separator as a regular expression. Each piece becomes an answer
		// row numbered from 1.
		String[] ans = mondai.answer.split(sentence);
		for (int cnt = 0; cnt < ans.length; cnt++) {
			mitems.add(new MondaiItemAnswer(cnt + 1, "", ans[cnt]));
		}

		adapter = new MondaiAdapter(context, mitems, 3);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setWriteContent(MondaiItem mondai) {
		mitems.clear();
		Integer.parseInt(mondai.question_num);
		String part = context.getResources().getString(
				R.string.str_kanji_part_split);
		String sentence = context.getResources().getString(
				R.string.str_kanji_exapmle_split);
		// The answer must hold both separators. The part before the first part separator holds
		// hiragana pieces and the part after it holds romaji pieces, paired by index. For example,
		// [A, B] and [a, b] give rows A+sentence+a and B+sentence+b.
		if (mondai.answer.contains(part) && mondai.answer.contains(sentence)) {
			String[] hira = mondai.answer.split(part)[0].split(sentence);
			String[] rouma = mondai.answer.split(part)[1].split(sentence);
			if (hira.length == rouma.length) {
				for (int cnt = 0; cnt < hira.length; cnt++) {
					String ans = hira[cnt] + sentence + rouma[cnt];
					mitems.add(new MondaiItemAnswer(cnt + 1, "", ans));
				}
			} else {
				// When the piece counts differ, or a separator is missing, no new adapter is
				// bound.
				return;
			}
		} else {
			return;
		}

		adapter = new MondaiAdapter(context, mitems, 1);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setImageContent(MondaiItem mondai) {
		mitems.clear();
		String sentence = context.getResources().getString(
				R.string.str_kanji_exapmle_split);
		// Row 0 carries the lesson in its question slot, ahead of the answer rows numbered from 1.
		mitems.add(new MondaiItemAnswer(0, lesson, ""));
		String[] ans = mondai.answer.split(sentence);
		for (int cnt = 0; cnt < ans.length; cnt++) {
			mitems.add(new MondaiItemAnswer(cnt + 1, "", ans[cnt]));
		}

		adapter = new MondaiAdapter(context, mitems, 2);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void popupMenuSelect(int id) {
		switch (id) {
		case R.id.pop_mn_mondai_answer:
			// No rows are shown before the page has loaded.
			if (adapter != null)
				adapter.setShowAnswer();
			break;
		default:
			break;
		}
	}

	@Override
	public int getPopupMenuId() {
		return R.menu.poupup_menu_mondai;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Playback is stopped on both onStop and onDestroy, so audio does not outlive a hidden
		// page.
		IMediaUI.killMediaPlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		IMediaUI.killMediaPlayer();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideSoftKeyboard(getActivity());
		// Returning false leaves the touch to the list, so scrolling still works after the
		// keyboard is hidden.
		return false;
	}
	
	/**
	 * A null activity, or no focused view making getCurrentFocus return null, throws a
	 * NullPointerException that is caught here, so nothing is hidden.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Called by the parent pager for pages not being shown; the cleared rows are rebuilt by the
	 * next loadData.
	 */
	public void onPageChange() {
		IMediaUI.killMediaPlayer();
		if (mitems != null)
			mitems.clear();
	}
}
