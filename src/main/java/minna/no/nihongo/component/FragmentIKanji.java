/*
 * Shows a swipeable set of lesson pages for image kanji, kept in step with an action-bar dropdown
 * of lessons. It also offers menu actions for favorites, search and a test. The pager opens on the
 * lesson index saved in preferences, and swiping or choosing from the dropdown stores the new
 * index and moves the other control to match. Pager indexes are zero-based, while page fragments
 * and the test screen get one-based lesson numbers.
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

public class FragmentIKanji extends Fragment implements ActionBar.OnNavigationListener{
	
	/**
	 * 32 pages, so pager indexes 0 to 31 map to lessons 1 to 32.
	 */
	private final int MAX_SWIPE = 32;
	private int 		CURRENT_PAGE = 0;
	private Context 	context;
    private ViewPager 	mPager;
    private PagerAdapter mPagerAdapter;
	
	public FragmentIKanji() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_screen_slide, container, false);
		context = rootView.getContext();
		mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());		
        mPager.setAdapter(mPagerAdapter);
        
        // Set before the page listener is attached, so restoring the page does not write the
        // preference again.
        CURRENT_PAGE = PrefSetting.getIKanjiLesson(getActivity());
        mPager.setCurrentItem(CURRENT_PAGE);
		mPager.setOnPageChangeListener(onPageChange);
		setDropList();
		return rootView;
	}

	private void setDropList() {
		// Dropdown positions are used directly as pager indexes, so the lesson array's order must
		// match the pages.
		SpinnerAdapter spinner = Utility.GetSpinnerAdapter(getActivity(), R.array.str_array_ikanji_lesson);
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(spinner, this);
		actionBar.setSelectedNavigationItem(CURRENT_PAGE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed for the host to call this fragment's menu callbacks.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops items from the activity or from earlier inflations before adding this fragment's
		// menu.
		menu.clear();
		inflater.inflate(R.menu.mn_ikanji, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//set search or favorite is on ikanji activity
		SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.IKANJI;
		// True for the three actions handled here; any other item goes to the base class.
		boolean ret = true;
		if(item.getItemId() == R.id.action_favorite){
			Intent intent = new Intent(context, ActivityFavorite.class);
			startActivity(intent);
		}else if(item.getItemId() == R.id.action_search){
			Intent intent = new Intent(context, ActivitySearch.class);
			startActivity(intent);
		}else if(item.getItemId() == R.id.action_test){
			Intent intent = new Intent(context, TestIKanji.class);
			// Adds one to match the page numbering, so the first page sends "1".
			intent.putExtra(Constant.KANJI_LESSON, String.valueOf(mPager.getCurrentItem()+1));
			startActivity(intent);	
		}else{
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	
	//===================================================================
	//		PAGE CHANGE LISTENER
	//===================================================================		
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) { 
			// Stores the swiped-to index and moves the dropdown, whose callback then sets the
			// pager to the same index.
			PrefSetting.setIKanjiLesson(getActivity(), position);	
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
		// Returning false tells the action bar the selection was not consumed.
		PrefSetting.setIKanjiLesson(getActivity(), itemPosition);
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
        	FragmentIKanjiPage frag = new FragmentIKanjiPage();
        	Bundle args = new Bundle();
			// One-based lesson number, which FragmentIKanjiPage uses directly as the lesson key
			// for its database query.
			args.putInt(Constant.KANJI_PAGE, position + 1);
			frag.setArguments(args);
			return frag;
        }

        @Override
        public int getCount() {
            return MAX_SWIPE;
        }
    }		
}
