/*
 * Verb list screen with a search field and a favorites view. Each edit of the field and each menu
 * choice starts a new LoadData, which queries the database off the UI thread in search or favorite
 * mode. When it finishes, it replaces the list, adapter, click listener and result count. Touching
 * the list hides the soft keyboard, and the clear button is visible only while the trimmed field
 * text is non-empty.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.DoushiAdapter;
import minna.no.nihongo.adapter.DoushiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;

@SuppressLint("ClickableViewAccessibility")
public class ActivityDoushi extends AdBase implements View.OnTouchListener, TextWatcher {
    private ListView listView;
    private DoushiAdapter adapter;
    /**
     * Replaced wholesale by each finished LoadData with that task's own list.
     */
    private ArrayList<DoushiItem> items;
    private EditText edtMainSearch;
    private Button btnMainClear;
    private TextView tvMainResult;
    private LinearLayout searchLayout;

    private enum Mode {
        SEARCH, FAVORITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doushi);

        initComponent();
        initAdvertisement();
        // The first load has no pattern, so doInBackground takes the getTestData branch.
        new LoadData(Mode.SEARCH).execute();
    }

    private void initComponent() {
        listView = (ListView) findViewById(R.id.baseListView);
        items = new ArrayList<DoushiItem>();

        tvMainResult = (TextView) findViewById(R.id.tvMainResult);
        listView.setOnTouchListener(this);
        // init search field and clear button
        edtMainSearch = (EditText) findViewById(R.id.edtMainSearch);
        edtMainSearch.addTextChangedListener(this);

        btnMainClear = (Button) findViewById(R.id.btnMainClear);
        btnMainClear.setOnClickListener(new ButtonClearListener());
        // Hidden at start because the field begins empty; afterTextChanged shows or hides it
        // afterwards.
        btnMainClear.setVisibility(View.GONE);

        searchLayout = (LinearLayout) findViewById(R.id.l_search);
    }

    private void initAdvertisement() {
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // The full-screen ad is created only when ads are enabled, but the banner is always
        // created.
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
        int id = item.getItemId();

        if (id == R.id.action_doushi_favorite) {
            // The favorites view hides the search bar. The search item below shows it again and
            // reloads with no pattern, so the field's current text is not applied to that load.
            searchLayout.setVisibility(View.GONE);
            new LoadData(Mode.FAVORITE).execute();
        }

        if (id == R.id.action_doushi_search) {
            searchLayout.setVisibility(View.VISIBLE);
            new LoadData(Mode.SEARCH).execute();
        }
        // Both ids are checked independently and the superclass still gets the event.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftKeyboard(ActivityDoushi.this);
        // Returning false lets the list go on handling the touch for scrolling and item clicks.
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left alone.
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Clears the search field
     */
    class ButtonClearListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Setting the text fires afterTextChanged, which hides this button and reloads with an
            // empty pattern.
            edtMainSearch.setText(null);
        }
    }

    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelectedItem(position);
            adapter.notifyDataSetChanged();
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
        // Example: "  ka " loads pattern "ka". A cleared field gives "", which still goes to
        // getDoushiPattern rather than the default set, because a parameter is present.
        String strQuery = edtMainSearch.getText().toString().trim();
        btnMainClear.setVisibility(TextUtils.isEmpty(strQuery) ? View.GONE : View.VISIBLE);
        // A new task runs on every change, and the list shows whichever task's onPostExecute runs
        // last.
        new LoadData(Mode.SEARCH).execute(strQuery);
    }

    private class LoadData extends AsyncTask<String, Integer, Integer> {
        private Mode mode;
        // Each load fills its own list; the shown one is swapped on the UI thread.
        private ArrayList<DoushiItem> found = new ArrayList<DoushiItem>();

        public LoadData(Mode mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            DatabaseAdapter db = new DatabaseAdapter(mContext);
            db.openDatabase();
            Cursor cursor = null;
            // If the mode matched neither branch the cursor would stay null and the list would
            // become empty.
            if (mode == Mode.SEARCH) {
                if (params.length > 0) {
                    cursor = db.getDoushiPattern(params[0]);
                } else {
                    cursor = db.getTestData("duoshi");
                }
            }
            if (mode == Mode.FAVORITE) {
                cursor = db.getDoushiFavorite();
            }
            // Each row is read before moveToNext, so the count check keeps an empty cursor from
            // being read.
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    found.add(db.getDoushiItem(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();

            db.close();

            // The return value is not used; onPostExecute reads the found list.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Swapping in this task's own list means an older load never appends into the list the
            // adapter is showing.
            items = found;
            adapter = new DoushiAdapter(mContext, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ListViewItemClickListener());
            // The count is followed directly by the localized suffix; for example, 12 rows show
            // "12" then that string.
            tvMainResult.setText(items.size() + mContext.getString(R.string.str_doushi_result));
        }
    }
}
