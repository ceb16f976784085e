/*
 * Builds a general search screen on top of ActivityBase by overriding its hooks. Those hooks
 * supply the query cursor, the current pattern, the adapter mode and the result-count text. The
 * search type lives in SharedData.MINNA_SEARCH_TYPE and is shown as a title from the
 * str_pop_mn_main array. getTypeName and getTypeSearch translate between the type and its title by
 * position in that array. Typing, clearing or picking a type from the popup each start a LoadData
 * run with the trimmed text from the search box.
 */
package minna.no.nihongo.component;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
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
import android.widget.TextView;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.Utility;

public class ActivitySearch extends ActivityBase implements TextWatcher, View.OnTouchListener {

	private Button btnMainSearch, btnMainClear;
	private EditText edtMainSearch;
	private TextView tvMainResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		initComponent();
		initAdvertisement();
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), 0);
		}
	}

	/**
	 * Maps the shared type to its title by fixed position. The array must therefore list kotoba,
	 * grammar, kanji, phrase and ikanji in that order. Any other type gives an empty label.
	 */
	private String getTypeName() {
		String[] titles = mContext.getResources().getStringArray(R.array.str_pop_mn_main);
		String s = "";
		switch (SharedData.MINNA_SEARCH_TYPE) {
		case KOTOBA:
			s = titles[0];
			break;
		case GRAMMAR:
			s =  titles[1];
			break;
		case KANJI:
			s =  titles[2];
			break;
		case PHRASE:
			s =  titles[3];
			break;
		case IKANJI:
			s =  titles[4];
			break;
		default:
			s = "";
		}

		return s;
	}
	
	/**
	 * Reverses getTypeName by looking for the title's position in the same array. Example: the
	 * title at position 2 gives KANJI. A title that matches none of the entries keeps index 0 and
	 * gives KOTOBA. NONE is returned only when the match is at position 5 or later.
	 */
	public static Constant.SearchType getTypeSearch(Context mContext,String s) {
		String[] titles = mContext.getResources().getStringArray(R.array.str_pop_mn_main);
		
		// default is kotoba
		int index = 0;
		for (int cnt = 0; cnt < titles.length; cnt++) {
			if (titles[cnt].equals(s)) {
				index = cnt;
				break;
			}
		}

		switch (index) {
		case 0:
			return Constant.SearchType.KOTOBA;
		case 1:
			return Constant.SearchType.GRAMMAR;
		case 2:
			return Constant.SearchType.KANJI;
		case 3:
			return Constant.SearchType.PHRASE;
		case 4:
			return Constant.SearchType.IKANJI;
		default:
			return Constant.SearchType.NONE;
		}

	}
	@Override
	public void afterTextChanged(Editable text) {
		String strQuery = edtMainSearch.getText().toString().trim();
		// The clear button is shown only while there is non-blank text, so an all-space entry
		// leaves it hidden.
		btnMainClear.setVisibility(TextUtils.isEmpty(strQuery) ? View.GONE
				: View.VISIBLE);
		// Every edit starts a new load, including the one fired when the box is cleared.
		new LoadData().execute(strQuery);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideSoftKeyboard(this);
		return false;
	}

	@Override
	public void moreInitComponent() {
		btnMainSearch = (Button) findViewById(R.id.btnMainSearch);
		btnMainSearch.setOnClickListener(new MainButtonListener());
		// The button label starts as the title of whatever search type is already stored in
		// SharedData.
		btnMainSearch.setText(getTypeName());
		tvMainResult = (TextView) findViewById(R.id.tvMainResult);
		// listView is inherited; touching it hides the keyboard through onTouch.
		listView.setOnTouchListener(this);
		edtMainSearch = (EditText) findViewById(R.id.edtMainSearch);
		edtMainSearch.addTextChangedListener(this);
		btnMainClear = (Button) findViewById(R.id.btnMainClear);
		btnMainClear.setOnClickListener(new ButtonClearListener());
		btnMainClear.setVisibility(View.GONE);
	}

	@Override
	public void setActionBarTitle() {
		// setup actionBar navitaionMode
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(mContext.getResources().getString(R.string.str_search));
	}

	@Override
	public Cursor getCursor(DatabaseAdapter db) {
		// Uses the same trimmed text as getCurrentPatter, so a query built here matches what was
		// passed to LoadData.
		return db.queryDataSearch(edtMainSearch.getText().toString().trim());
	}

	@Override
	public void setSearchResult() {
		// Counts the rows the list view reports once it has been filled, not the cursor rows.
		int num = listView.getCount();
		tvMainResult.setText(num + mContext.getString(R.string.search_result));
	}

	class MainButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Creating the instance of PopupMenu
			PopupMenu popup = new PopupMenu(mContext, btnMainSearch);

			// Inflating the Popup using xml file
			popup.getMenuInflater().inflate(R.menu.poupup_menu_main_search,
					popup.getMenu());

			// registering popup with OnMenuItemClickListener
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					String s = item.getTitle().toString();
					// The shared type, the button label and the saved preference are all updated
					// from the same menu title, so they stay in step.
					SharedData.MINNA_SEARCH_TYPE = getTypeSearch(mContext,s);
					btnMainSearch.setText(s);
					PrefSetting.setSearchType(mContext, s);
					// Reloads right away so the results reflect the new type without the user
					// retyping.
					new LoadData().execute(getCurrentPatter());
					return true;
				}
			});
			popup.show();
		}
	}

	class ButtonClearListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			edtMainSearch.setText(null);
		}
	}
	
	

	@Override
	public Constant.AdapterMode getAdapterMode() {
		return Constant.AdapterMode.SEARCH;
	}

	private void initAdvertisement() {
		if (AdImplement.GetEnableAd(mContext)) {
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		new AdBanner(mContext, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clear Menu
		menu.clear();
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mn_main_search_help, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_main_search_help:
			showSearchHelpDialog();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	private void showSearchHelpDialog() {
		switch (SharedData.MINNA_SEARCH_TYPE) {
		// Both kanji types share one help page; every other type, NONE included, gets the default
		// page.
		case KANJI:
		case IKANJI:
			Utility.ShowWebDialog(mContext,
					"file:///android_asset/help_kanji.html");
			break;
		default:
			Utility.ShowWebDialog(mContext,
					"file:///android_asset/help_default.html");
			break;
		}
	}

	@Override
	public String getCurrentPatter() {
		return edtMainSearch.getText().toString().trim();
	}

	@Override
	public void isChoose(boolean choose) {
		isIKotobaChoose = choose;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag set through isChoose and a non-null inherited item are both needed before
		// showKotobaKanji runs on return to this screen.
		if(isIKotobaChoose){
			if (item != null) {
				showKotobaKanji();
			}
		}
	}
}
