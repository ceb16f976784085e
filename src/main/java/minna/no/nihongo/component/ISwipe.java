/*
 * Base activity that pages through a list of kanji ids with a ViewPager. onCreate reads the
 * SWIPE_LIST ids and the starting SWIPE_ID from the intent, builds the pager, sets the title and
 * starts the ads. Each page is a ScreenSlidePageFragment that inflates the subclass's layout and
 * passes the kanji id to initFragmentView; the subclass fills the shared view fields and calls
 * createWebView and createGridView. When a stroke-frame image is missing, createTiles requests a
 * download, and a DOWNLOAD_ACTION_SINGLE broadcast caught by a resumed page resets the adapter so
 * that the pages rebuild with the file.
 */
package minna.no.nihongo.component;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanjiWriteAdapter;
import minna.no.nihongo.adapter.KanjiWriteItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.HashUtils;
import minna.no.nihongo.utility.Utility;

public abstract class ISwipe extends AdBase
{
	/**
	 * These are public so that the page fragment's broadcast receiver can reset the adapter and
	 * restore the position.
	 */
	public ViewPager mPager;
	public PagerAdapter mPagerAdapter;
	
	/**
	 * All pages share these view fields; every initFragmentView call reassigns them, so they point
	 * at the views of the page built most recently.
	 */
	public TextView tvWord, tvNum, tvCn, tvVi, tvKun, tvOn, tvRem;
	public GridView gvWr;
	public WebView wvEx;
	public ImageView imvFav, imvTag, imvImage;

	/**
	 * Kanji ids in pager order, so position i shows listKanji[i]; the field is null until
	 * initSwipeComponent reads it from the intent.
	 */
	public int[] listKanji = null;

	public abstract void initFragmentView(int id, View rootView);
	public abstract void showMessage(int curPage);
	public abstract int getLayoutID();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iswipe);
		
		initSwipeComponent();
		setActionBarTitle();
		initAdvertisement();
	}

	private void setActionBarTitle()
	{
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	
		String detailKanji = mContext.getString(R.string.str_kanji_detail_view);
		actionBar.setTitle(detailKanji);
	}
	
	private void initSwipeComponent()
	{
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		
		listKanji = getIntent().getIntArrayExtra(Constant.SWIPE_LIST);
		// SWIPE_ID is a kanji id, not a position, so it is converted by getKanjiPosInList below.
		int cur = getIntent().getExtras().getInt(Constant.SWIPE_ID);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// For example, with listKanji {12, 5, 40} and cur 40, the pager opens at position 2.
		mPager.setCurrentItem(getKanjiPosInList(cur));
	}	

	private int getKanjiPosInList(int value)
	{
		for (int i=0; i<listKanji.length; i++)
			if(value == listKanji[i])
				return i;
		// An id that is not in the list falls back to the first page.
		return 0;
	}

	public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter
	{
		public ScreenSlidePagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// showMessage receives the pager's current item, not the position being built.
			int curPage = mPager.getCurrentItem();
			showMessage(curPage);

			Bundle args = new Bundle();
			// The argument is the id at this position, so the page can rebuild itself from its
			// arguments alone.
			args.putInt(ScreenSlidePageFragment.PAGE_ID, listKanji[position]);

			ScreenSlidePageFragment frag = new ScreenSlidePageFragment();
			frag.setArguments(args);
			return frag;
		}

		@Override
		public int getCount()
		{
			// A null list gives zero pages.
			return listKanji != null ? listKanji.length : 0;
		}
	}

	/** Static, so the framework can rebuild saved pages after the screen is recreated. */
	public static class ScreenSlidePageFragment extends Fragment
	{
		public static final String PAGE_ID = "page_id";
		// The screen that shows this page; a page already taken off it may still get a broadcast.
		private ISwipe swipe;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			// swipe is set when the view is created, and onResume, onPause and the receiver all
			// use it.
			swipe = (ISwipe) getActivity();
			View rootView = inflater.inflate(swipe.getLayoutID(), container, false);
			// The value read here is the kanji id, not a position.
			int pageId = getArguments().getInt(PAGE_ID);
			swipe.initFragmentView(pageId, rootView);
			return rootView;
		}
		
		@Override
		public void onPause()
		{
			super.onPause();
			swipe.unregisterReceiver(receiver);
		}

		@Override
		public void onResume()
		{
			super.onResume();
			IntentFilter filter = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);
			// The receiver is registered on resume and unregistered on pause, so only a resumed
			// page reacts to a finished download.
			swipe.registerReceiver(receiver, filter);
		}
		
		private BroadcastReceiver receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Setting the adapter again rebuilds the pages so the grid can load newly stored
				// frames. The pager then returns to the page that was in view.
				int pos = swipe.mPager.getCurrentItem();
				swipe.mPagerAdapter.notifyDataSetChanged();
				swipe.mPager.setAdapter(swipe.mPagerAdapter);
				
				swipe.mPager.setCurrentItem(pos);
			}
		};
	}
	
	private void initAdvertisement()
	{
		// The full-screen ad appears only when ads are enabled; the banner is created in either
		// case.
		if (AdImplement.GetEnableAd(mContext))
		{
			//show ad full screen
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		}
		//show banner ad
		new AdBanner(mContext, ISwipe.this);
	}
	
	public void createWebView(String example, String word)
	{
		// Entries are separated by one resource string, and each entry is split by another into at
		// least three parts: part 0 and part 1 plus a shortened meaning make up one table row.
		String[] examples = example.split(mContext.getResources().getString(R.string.str_kanji_exapmle_split));

		StringBuilder webData = new StringBuilder();
		webData.append("<html>");
		webData.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
		webData.append("<head><style type=\"text/css\">");
		webData.append("body {font-family:Tahoma; font-size:13px; text-align:justify; background-color:transparent;}");
		webData.append("table {width:100%;}");
		webData.append("table, th, td { border-collapse: collapse; white-space:nowrap; font-size:14px; color:#4b4b4b;}");
		webData.append("th, td { padding: 5px;  text-align: left;}");
		webData.append("</style></head><body>");
		webData.append("<table>");

		for (String ex : examples)
		{
			// Blank entries, such as the one after a trailing separator, are skipped.
			if(TextUtils.isEmpty(ex.trim()))
				continue;
			
			String td[] = ex.split(mContext.getResources().getString(R.string.str_kanji_part_split));

			// The meaning is cut at the first ';' and then at the first '('; for example "learn
			// (formal); study" becomes "learn (formal)" and then "learn ".
			String mean = td[2];
			if (mean.split("\\;").length > 1)
				mean = mean.split("\\;")[0];
			if (mean.split("\\(").length > 1)
				mean = mean.split("\\(")[0];

			webData.append("<tr>");
			webData.append("<td>" + td[0] +"</td>");
			webData.append("<td>" + td[1] +"</td>");
			webData.append("<td>" + mean +"</td>");
			webData.append("</tr>");
		}
		
		webData.append("</table>");
		webData.append("</body>");
		webData.append("</Html>");

		// Every occurrence of the word anywhere in the built HTML is wrapped in a blue font tag,
		// table cells included.
		wvEx.loadDataWithBaseURL(null, webData.toString().replace(word, "<font color='#239bec'>" + word + "</font>"), "text/html", "utf-8", null);
		wvEx.setBackgroundColor(Color.TRANSPARENT);
		
		//disable hardware acceleration
		wvEx.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		//disable cache
		wvEx.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	public void createGridView(String imageName, String title)
	{
		// The file name depends only on the trimmed word: its String.hashCode in decimal plus
		// "_frames.png", passed through HashUtils.sha1. The same word therefore always maps to the
		// same local path and download name.
		String iKanji = HashUtils.sha1(String.valueOf(imageName.trim().hashCode()) + "_frames.png");
		gvWr.setAdapter(new KanjiWriteAdapter(mContext, createTiles(iKanji, title)));
		gvWr.setNumColumns(Utility.GetGridNumColumn(mContext, 100));
		gvWr.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gvWr.setHorizontalSpacing(2);
		gvWr.setVerticalSpacing(2);
	}
	
	public ArrayList<KanjiWriteItem> createTiles(String iKanji, String title)
	{
		Bitmap bitmap = null;
		ArrayList<KanjiWriteItem> bitmaps = new ArrayList<KanjiWriteItem>();
		
		String path =  Utility.GetKanjiImagePath(iKanji);
		
		//If the image does not exists, call download immediately.
		if(!Utility.CheckFileExisting(path))
		{
			String link = "http://kanji-files.example/minna/fkanji/" + iKanji + Constant.EXTENTION_FKANJI;
			
			Utility.sendIntent(mContext, link, path, title);
			
			return bitmaps;
		}
		else
		{
			//If image already exists, decode it by stream
			try
			{
				FileInputStream inputStream = new FileInputStream(new File(path));
				if(inputStream != null)
				{
					bitmap = BitmapFactory.decodeStream(inputStream);				
					inputStream.close();
					inputStream = null;
				}
			} 
			catch (Exception e) {}
		}
		
		//split the frame strip into square tiles
		if(bitmap != null)
		{
			final int HEIGHT = bitmap.getHeight();
			final int WIDTH = bitmap.getWidth();
			// The strip is a row of square frames whose side is HEIGHT; integer division counts
			// them. For example, 500x100 gives 5 tiles at x = 0, 100, …, 400, numbered 1 to 5, and
			// a 550-wide strip still gives 5 tiles, leaving the extra width unused.
			final int PIECE = WIDTH / HEIGHT;
			
			for (int i = 0; i < PIECE; i++)
			{
				try
				{
					bitmaps.add(new KanjiWriteItem(i + 1, Bitmap.createBitmap(bitmap, i * HEIGHT, 0, HEIGHT, HEIGHT)));
				} 
				catch (IllegalArgumentException e)
				{
					// If a crop falls outside the bitmap, the loop stops and keeps the tiles
					// already made.
					break;
				}
			}
		}
		
		return bitmaps;
	}
	
	public void updateKanjiTag(String table, String value, int id)
	{
		// The tag is written over a connection that is opened and closed on each call.
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		db.updateKanjiTag(table, id, value);
		db.close();
	}
}
