/*
 * Favorites screen built on ActivityBase: it supplies the favorite query, the FAVORITE adapter
 * mode and a standard action bar titled with the star string, and leaves the search and pattern
 * hooks empty. Ads are set up after the base components.
 */
package minna.no.nihongo.component;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.Bundle;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;

public class ActivityFavorite extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		initComponent();
		initAdvertisement();
	}

	@Override
	public void setActionBarTitle() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(mContext.getResources().getString(R.string.str_star));
	}

	@Override
	public void setSearchResult() {
	}

	@Override
	public Cursor getCursor(DatabaseAdapter da) {
		return da.queryDataFavorite();
	}

	@Override
	public void moreInitComponent() {
	}

	@Override
	public Constant.AdapterMode getAdapterMode() {
		return Constant.AdapterMode.FAVORITE;
	}

	private void initAdvertisement() {
		if (AdImplement.GetEnableAd(mContext)) {
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		new AdBanner(mContext, this);
	}

	@Override
	public void isChoose(boolean choose) {
		// Remembers the choice so onResume can reopen the chosen entry.
		isIKotobaChoose = choose;
	}

	@Override
	public String getCurrentPatter() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens only when a choice was recorded and an item is set, so nothing happens while
		// nothing is selected.
		if (isIKotobaChoose && item != null) {
			showKotobaKanji();
		}
	}
}
