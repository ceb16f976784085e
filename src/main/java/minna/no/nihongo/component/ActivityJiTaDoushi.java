/*
 * Lists JiTa doushi entries from the database, either those matching the search box or those
 * marked as favorites, with the loading done by LoadData tasks off the UI thread. Each edit of the
 * search text starts a new SEARCH load with the trimmed query. The menu switches between SEARCH
 * and FAVORITE mode and shows or hides the search bar to match. One button plays two roles, chosen
 * by its tag: it opens an info page while the box is empty and clears the box otherwise. Touching
 * the list hides the soft keyboard.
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
import minna.no.nihongo.adapter.JiTaAdapter;
import minna.no.nihongo.adapter.JiTaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

@SuppressLint("ClickableViewAccessibility")
public class ActivityJiTaDoushi extends AdBase implements View.OnTouchListener, TextWatcher {

	private enum Mode {
		SEARCH, FAVORITE
	}

	private ListView listView;
	private ArrayList<JiTaItem> items;
	private TextView tvMainResult;
	private EditText edtMainSearch;
	private Button btnMainClear;
	private LinearLayout searchLayout;
	private JiTaAdapter adapter;

	/**
	 * Tag values for the two-role button; afterTextChanged switches between them.
	 */
	private final int TAG_CLEAR = 0;
	private final int TAG_INFO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jitadoushi);

		initComponent();
		initAdvertisement();
		new LoadData(Mode.SEARCH).execute();
	}

	private void initComponent() {
		listView = (ListView) findViewById(R.id.baseListView);
		items = new ArrayList<JiTaItem>();
		tvMainResult = (TextView) findViewById(R.id.tvMainResult);

		// Hide soft keyboard
		listView.setOnTouchListener(this);

		// Initialize search function
		edtMainSearch = (EditText) findViewById(R.id.edtMainSearch);
		edtMainSearch.addTextChangedListener(this);
		btnMainClear = (Button) findViewById(R.id.btnMainClear);
		btnMainClear.setOnClickListener(new ButtonClearListener());
		// Starts as the info button because the search box is empty at creation.
		btnMainClear.setTag(TAG_INFO);

		searchLayout = (LinearLayout) findViewById(R.id.l_search);
	}

	private void initAdvertisement() {
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		if (AdImplement.GetEnableAd(mContext)) {
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		new AdBanner(mContext, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mn_doushi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_doushi_favorite) {
			// Favorites ignore the query, so the search bar is hidden while they are shown.
			searchLayout.setVisibility(View.GONE);
			new LoadData(Mode.FAVORITE).execute();
		}
		if (id == R.id.action_doushi_search) {
			searchLayout.setVisibility(View.VISIBLE);
			new LoadData(Mode.SEARCH).execute();
		}

		return super.onMenuItemSelected(featureId, item);
	}

	private class LoadData extends AsyncTask<String, Integer, Integer> {

		private Mode mode;
		// Each load fills its own list; the shown one is swapped on the UI thread.
		private ArrayList<JiTaItem> found = new ArrayList<JiTaItem>();

		public LoadData(Mode mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			DatabaseAdapter da = new DatabaseAdapter(mContext);
			da.openDatabase();
			Cursor cursor = null;

			if (mode == Mode.SEARCH) {
				// Loads started from onCreate or the menu pass no argument and list the whole
				// table; text changes always pass one, so even an empty query goes through the
				// pattern search.
				if (params.length > 0)
					cursor = da.getJiTaDoushiPattern(params[0]);
				else
					cursor = da.getTestData("jitadoushi");
			}
			if (mode == Mode.FAVORITE) {
				cursor = da.getJiTaDoushiFavorite();
			}

			if (cursor != null && cursor.getCount() > 0) {
				// Rows are read before moveToNext, so the cursor must already sit on its first
				// row.
				do {
					found.add(da.getJiTaDoushiItem(cursor));
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			da.close();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			items = found;
			adapter = new JiTaAdapter(mContext, items);
			listView.setAdapter(adapter);
			// Shows the row count followed by the result label; 12 rows give "12" and then that
			// string.
			tvMainResult.setText(items.size() + mContext.getString(R.string.str_doushi_result));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list still handle the touch, so scrolling keeps working while
		// the keyboard closes.
		hideSoftKeyboard(this);
		return false;
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focus == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	class ButtonClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();

			if (tag == TAG_CLEAR) {
				// Setting null empties the box, which fires afterTextChanged; that turns the
				// button back into the info button and reloads with an empty query.
				edtMainSearch.setText(null);
			}
			if (tag == TAG_INFO) {
				Utility.ShowWebDialog(mContext, "file:///android_asset/jitadoushi_info.html");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String strQuery = edtMainSearch.getText().toString().trim();
		// Both the background and the tag follow the trimmed text, so a box holding only spaces
		// still counts as empty.
		btnMainClear.setBackgroundResource(TextUtils.isEmpty(strQuery) ? R.drawable.info : R.drawable.clear_se);
		btnMainClear.setTag(TextUtils.isEmpty(strQuery) ? TAG_INFO : TAG_CLEAR);

		// Start search
		new LoadData(Mode.SEARCH).execute(strQuery);
	}
}
