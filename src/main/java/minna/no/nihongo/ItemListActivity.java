package minna.no.nihongo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;

import minna.no.nihongo.component.AdBase;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;

/**
 * An activity representing a list of Items. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link ItemDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link ItemListFragment} and the item details (if present) is a
 * {@link ItemDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link ItemListFragment.Callbacks} interface to listen for item selections.
 */
public class ItemListActivity extends AdBase implements
		ItemListFragment.Callbacks {

	/**
	 * These list ids trigger actions instead of a detail screen. onItemSelected checks them before
	 * any navigation.
	 */
	private static final String REMOVE_AD = "9";
	private static final String EXIT_APP_ID = "10";
	
	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;
	private SplashScreen splash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);

		if (findViewById(R.id.item_detail_container) != null) {
			// If the detail container view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;
			// Ads are initialised only in two-pane mode.
			initAdvertisement();
			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((ItemListFragment) getSupportFragmentManager().findFragmentById(
					R.id.item_list)).setActivateOnItemClick(true);
		}

		// Database setup runs on every onCreate, including recreation after rotation.
		splash = new SplashScreen(this);
		
		uncaughtExeptionHandler();
		
	}
	
    /**
     * Installs a process-wide handler that kills the process on any uncaught exception. The
     * previously installed default handler is never called.
     */
    private void uncaughtExeptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
	
	
	/**
	 * mContext and adLayout are inherited from AdBase. The full-screen ad depends on GetEnableAd,
	 * but the banner is always created.
	 */
	private void initAdvertisement() {
		adLayout = (LinearLayout)findViewById(R.id.adLayout);
		
		if(AdImplement.GetEnableAd(mContext))
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		new AdBanner(mContext, this);
	}

	/**
	 * Callback method from {@link ItemListFragment.Callbacks} indicating that
	 * the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		
		if(id.equals(REMOVE_AD)){
			// The store URI is these two string resources concatenated as they are, with no
			// separator added.
			String market = getString(R.string.str_setting_vote_app);
			String minna_pro = getString(R.string.str_minn_pro);

			Intent ii = new Intent(Intent.ACTION_VIEW);

			Uri uri = Uri.parse(market + minna_pro);

			ii.setData(uri);

			startActivity(ii);
			return;
		}else if(id.equals(EXIT_APP_ID)){
			// This shows the same exit ad as the back key.
			new AdFullScreen(mContext, Constant.AdMode.AD_EXIST);
			return;
		}
		
		
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString(ItemDetailFragment.ARG_ITEM_ID, id);
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.item_detail_container, fragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, ItemDetailActivity.class);
			detailIntent.putExtra(ItemDetailFragment.ARG_ITEM_ID, id);
			startActivity(detailIntent);
		}
	}

	/**
	 * super is not called, so back never finishes the activity directly. Leaving goes through
	 * AdFullScreen in AD_EXIST mode.
	 */
	@Override
	public void onBackPressed() {
		new AdFullScreen(mContext, Constant.AdMode.AD_EXIST);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
	
}
