/*
 * Shows a swipeable set of kanji pages, one per lesson, kept in step with an action-bar dropdown.
 * It also offers menu actions for favorites, search, a test and a reading mode. The pager opens on
 * the lesson saved in preferences, and swiping or picking from the dropdown stores the new lesson
 * and moves the other control to match. Choosing a mode swaps the mode icon and broadcasts the
 * mode number, which the resumed page fragments listen for. The options menu must exist before the
 * mode helpers run, since they read the stored menu.
 */
package minna.no.nihongo.component;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.Utility;

public class FragmentFKanji extends Fragment implements ActionBar.OnNavigationListener{

	public static final String FKANJI_MODE_ACTION	= "minna.no.nihongo.FragmentFKanji.ACTION";
	public static final String FKANJI_MODE_ID		= "fkanji_mode_id";
	/**
	 * Number of kanji on one page; a page's database offset is its index times this, so page 2
	 * starts at offset 200.
	 */
	public static final int MAX_KANJI_PER_PAGE 		= 100;
	/**
	 * Width passed to the column calculation for each page's kanji grid.
	 */
	public static final int MAX_KANJI_WIDTH 		= 125;
	
	/**
	 * Page count of the pager, so pager indexes run from 0 to 19.
	 */
	private final int 				MAX_SWIPE = 20;
	/**
	 * Zero-based lesson index read from preferences when the view is built, used to set both the
	 * pager and the dropdown.
	 */
	private int 					CURRENT_PAGE = 0;
	/**
	 * Kept from onCreateOptionsMenu so a later mode change can reach the mode item.
	 */
	private Menu					menu;
	private Context 				context;
    private ViewPager 				mPager;
    private PagerAdapter 			mPagerAdapter;

	public FragmentFKanji() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_screen_slide, container, false);
		context = rootView.getContext();
		mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());		
        mPager.setAdapter(mPagerAdapter);
        
        // The saved page is restored before the page listener is attached, so this first jump does
        // not go through onPageSelected and write the preference again.
        CURRENT_PAGE = PrefSetting.getFKanjiLesson(getActivity());
        mPager.setCurrentItem(CURRENT_PAGE);
		mPager.setOnPageChangeListener(onPageChange);
		// The dropdown is set up last so its selected entry matches the restored page.
		setDropList();
		return rootView;
	}

	private void setDropList() {
		// Dropdown positions are exchanged directly with pager indexes, so the order of the lesson
		// array has to match the pages.
		SpinnerAdapter spinner = Utility.GetSpinnerAdapter(getActivity(), R.array.arr_fkanji_lesson);
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(spinner, this);
		actionBar.setSelectedNavigationItem(CURRENT_PAGE);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this flag the host never calls this fragment's menu callbacks.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items added by the activity or by earlier inflations, so only this
		// fragment's menu shows.
		menu.clear();
		inflater.inflate(R.menu.mn_kanji, menu);
		this.menu = menu;
		setKanjiModeIcon();
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void setKanjiModeIcon(){
		// Modes 0 to 3 each pick an icon; any other stored value leaves the icon from the menu
		// file.
		int mode = PrefSetting.getKanjiMode(getActivity());
		MenuItem item= menu.findItem(R.id.action_mode);
		switch(mode){
		case 0: item.setIcon(R.drawable.ic_action_cn); break;
		case 1: item.setIcon(R.drawable.ic_action_vi); break;
		case 2: item.setIcon(R.drawable.ic_action_kun); break;
		case 3: item.setIcon(R.drawable.ic_action_on); break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//set search or favorite is on kanji activity
		SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.KANJI;
		// Stays true for every branch handled here; only the default case hands the item to the
		// base class.
		boolean ret = true;
		if(item.getItemId() == R.id.action_favorite){
			Intent intent = new Intent(context, ActivityFavorite.class);
			startActivity(intent);
		}else if(item.getItemId() == R.id.action_search){
			Intent intent = new Intent(context, ActivitySearch.class);
			startActivity(intent);
		}else if(item.getItemId() == R.id.action_test){
			Intent intent = new Intent(context, TestFKanji.class);
			// Sends the zero-based page index as a string, so the first page sends "0".
			intent.putExtra(Constant.KANJI_LESSON, String.valueOf(mPager.getCurrentItem()));
			startActivity(intent);	
		}else{
			// The tapped item is marked checked before its id is tested, including ids that then
			// fall through to the base class.
			item.setChecked(true);
			switch(item.getItemId()){
			case R.id.submenu_cn: 		setKanjiMode(item, 0); break;
			case R.id.submenu_vi: 		setKanjiMode(item, 1); break;
			case R.id.submenu_kun: 		setKanjiMode(item, 2); break;
			case R.id.submenu_on: 		setKanjiMode(item, 3); break;
			default:
				ret = super.onOptionsItemSelected(item); 
				break;
			}
		}
		return ret;
	}
	
	private void setKanjiMode(MenuItem sub, int mode){
		MenuItem item= menu.findItem(R.id.action_mode);
		// Copies the chosen submenu item's icon onto the mode button rather than looking the icon
		// up by mode.
		item.setIcon(sub.getIcon());
		
		Intent intent = new Intent(FKANJI_MODE_ACTION);
		intent.putExtra(FKANJI_MODE_ID, mode);
		// Each resumed FragmentFKanjiPage has a receiver for this action and hands the mode to its
		// grid adapter.
		context.sendBroadcast(intent);
	}
	
	//===================================================================
	//		PAGE CHANGE LISTENER
	//===================================================================		
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) { 
			// Stores the swiped-to lesson and moves the dropdown to it; the dropdown callback then
			// sets the pager to the same index.
			PrefSetting.setFKanjiLesson(getActivity(), position);	
			getActivity().getActionBar().setSelectedNavigationItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

		@Override
		public void onPageScrollStateChanged(int state) { }
	};
		
	//===================================================================
	//		DROPDOWN LISTENER
	//===================================================================	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Stores the chosen lesson and moves the pager; returning false reports to the action bar
		// that the event was not consumed.
		PrefSetting.setFKanjiLesson(getActivity(), itemPosition);
		mPager.setCurrentItem(itemPosition);
		return false;
	}
		
	//===================================================================
	//		SWIPE LIST
	//===================================================================	
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	FragmentFKanjiPage frag = new FragmentFKanjiPage();
        	Bundle args = new Bundle();
			// Each page gets its zero-based pager position, which FragmentFKanjiPage multiplies
			// into a row offset.
			args.putInt(Constant.KANJI_PAGE, position);
			frag.setArguments(args);
			return frag;
        }

        @Override
        public int getCount() {
            return MAX_SWIPE;
        }
    }
}
