/*
 * Shows a list of kanji sets that the user can either filter by typing or switch to saved
 * favorites. Every text change and menu choice starts a new LoadData task. That task queries
 * DatabaseAdapter on a background thread and builds a fresh item list. It then hands the list to a
 * new KanjiSetAdapter on the UI thread. The clear button's tag records whether tapping it clears
 * the box or opens the help page, and afterTextChanged keeps that tag in step with the typed text.
 */
package minna.no.nihongo.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanjiSetAdapter;
import minna.no.nihongo.adapter.KanjiSetItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

/**
 * Kanji set list with two modes: SEARCH filters by the text box, FAVORITE shows saved entries and
 * hides the box. Both modes load a new items list through LoadData.
 */
@SuppressLint("ClickableViewAccessibility")
public class ActivityKanjiSet extends AdBase implements View.OnTouchListener, TextWatcher {

	private LinearLayout searchLayout;
	private Button btnMainClear;
	private EditText edtMainSearch;

	private ListView mListView;
	private KanjiSetAdapter adapter;

	private ArrayList<KanjiSetItem> items;
	private TextView tvMainResult;

	/**
	 * Tag values stored on btnMainClear; ButtonClearListener reads them back to choose clear
	 * versus help.
	 */
	private final int TAG_CLEAR = 0;
	private final int TAG_INFO = 1;
	
	private enum Mode {SEARCH, FAVORITE};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kanjiset);

		initComponent();
		initAdvertisement();
		
		// The first load passes no query string, so doInBackground takes the getTestData branch
		// rather than a pattern search.
		new LoadData(Mode.SEARCH).execute();
	}

	private void initComponent() {
		mListView= (ListView) findViewById(R.id.baseListView);
		items = new ArrayList<KanjiSetItem>();
		tvMainResult = (TextView) findViewById(R.id.tvMainResult);
		mListView.setOnTouchListener(this);
		edtMainSearch = (EditText) findViewById(R.id.edtMainSearch);
		edtMainSearch.addTextChangedListener(this);
		btnMainClear = (Button) findViewById(R.id.btnMainClear);
		btnMainClear.setOnClickListener(new ButtonClearListener());
		// The box starts empty, so the button starts in help mode to match what afterTextChanged
		// would set for empty text.
		btnMainClear.setTag(TAG_INFO);
		searchLayout = (LinearLayout) findViewById(R.id.l_search);

	}

	private void initAdvertisement(){
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		if (AdImplement.GetEnableAd(mContext)) {
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		new AdBanner(mContext, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mn_doushi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The two ids are tested independently and super is still called, so a selection is passed
		// up after any reload is started.
		if (id == R.id.action_doushi_favorite) {
			searchLayout.setVisibility(View.GONE);
			// Favorites mode hides the search box because doInBackground ignores any query in that
			// mode.
			new LoadData(Mode.FAVORITE).execute();
		}
		if (id == R.id.action_doushi_search) {
			searchLayout.setVisibility(View.VISIBLE);
			// Returning to search passes no query, so the full list comes back even if the box
			// still holds text.
			new LoadData(Mode.SEARCH).execute();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideSoftKeyboard(this);
		// Returning false lets the list still handle the touch, so scrolling works while the
		// keyboard is hidden.
		return false;
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as is.
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable text) {
		String strQuery = edtMainSearch.getText().toString().trim();
		btnMainClear.setBackgroundResource(TextUtils.isEmpty(strQuery) ? R.drawable.info
				: R.drawable.clear_se);
		// Example: typing "a" sets TAG_CLEAR and the clear drawable; deleting it again sets
		// TAG_INFO and the info drawable.
		btnMainClear.setTag(TextUtils.isEmpty(strQuery) ? TAG_INFO : TAG_CLEAR);
		// An empty query is still passed as a parameter, so doInBackground calls
		// getKanjiSetPattern("") rather than getTestData.
		new LoadData(Mode.SEARCH).execute(strQuery);
	}

	class ButtonClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			if (tag == TAG_CLEAR) {
				// Setting null empties the box, which fires afterTextChanged; that resets the tag
				// to TAG_INFO and reloads the list.
				edtMainSearch.setText(null);
			}

			if (tag == TAG_INFO) {
				Utility.ShowWebDialog(mContext,
						"file:///android_asset/help_kanjiset.html");
			}
		}
	}

	private class LoadData extends AsyncTask<String, Integer, Integer> {

		private Mode mode;
		// Each load fills its own list; the shown one is swapped on the UI thread.
		private ArrayList<KanjiSetItem> found = new ArrayList<KanjiSetItem>();
		
		public LoadData(Mode mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			Cursor cursor = null;
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.openDatabase();
			if (mode == Mode.SEARCH) {
				// params is empty only when execute() was called with no arguments, as from
				// onCreate and the search menu item.
				if (params.length > 0) {
					cursor = db.getKanjiSetPattern(params[0]);
				} else {
					cursor = db.getTestData("kanjiset");
				}
			}
			
			if (mode == Mode.FAVORITE) {
				cursor = db.getFavorite("kanjiset");
			}
			
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// The current row is read before moveToNext, and the loop stops when
					// moveToNext reports no further row.
					do {
						found.add(db.getKanjiSetItem(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			db.close();

			// The result is not used; onPostExecute reads the found list instead.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The previous list is replaced, not changed, so an adapter built on it is never
			// altered from the background thread.
			items = found;
			adapter = new KanjiSetAdapter(mContext, items);
			mListView.setAdapter(adapter);
			// The count is put in front of the resource text, so for example 12 items shows "12"
			// followed by that string.
			tvMainResult.setText(items.size()
					+ mContext.getString(R.string.str_kanjiset_result));
		}
	}

}
