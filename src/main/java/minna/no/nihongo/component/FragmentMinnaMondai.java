/*
 * Shows a lesson's exercises as ViewPager pages, with a row of numbered round buttons above them.
 * doBackground counts the lesson's mondai rows into MAX_PAGE, and postExecute builds one button
 * per page and the pager adapter. Changing page by swipe or by button runs setChoosing, which
 * restyles the buttons and calls notifyOnPageChange. That call tells the current page fragment to
 * load and every other live page to stop its media and clear its rows. The adapter tracks live
 * pages in a position-to-fragment map that getItem fills and destroyItem empties.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.utility.Constant;

public class FragmentMinnaMondai extends BaseListFragment {
	@SuppressWarnings("unused")
	private static final String TAG = FragmentMinnaMondai.class
			.getSimpleName();

	private LinearLayout lay_mondai_type;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Page count: the number of rows from getMondai, or 0 when the cursor is null. It sets both
	 * the number of buttons and the adapter's getCount.
	 */
	private int MAX_PAGE = 0;

	public FragmentMinnaMondai() {

	}

	@Override
	public int getFragmentID() {
		return R.layout.fragment_minna_mondai;
	}

	@Override
	public void initComponent() {
		lay_mondai_type = (LinearLayout) rootView
				.findViewById(R.id.lay_mondai_type);
		mPager = (ViewPager) rootView.findViewById(R.id.mpager);
	}

	@Override
	public void doBackground() {
		Cursor cursor = db.getMondai(lesson);
		if (cursor != null) {
			MAX_PAGE = cursor.getCount();
			cursor.close();
		}
	}

	@Override
	public void postExecute() {
		createMondaiButton();
		mPagerAdapter = new ViewPagerAdapter(getFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so that call is not reported to it;
		// setChoosing(0) is therefore run directly to highlight the first button and ask page 0 to
		// load.
		mPager.setOnPageChangeListener(new ViewPageChangeListener());
		setChoosing(0);
	}

	private void notifyOnPageChange(int currentPage) {
		FragmentMinnaMondaiPage frag;
		for (int idx = 0; idx < MAX_PAGE; idx++) {
			frag = ((ViewPagerAdapter) mPagerAdapter).getFragment(idx);
			// Positions with no entry in the map, pages not yet created or already destroyed, are
			// skipped, so only live fragments are told to load or to stop.
			if (frag != null) {
				if (idx != currentPage)
					frag.onPageChange();
				else
					frag.loadData();
			}
		}
	}

	private void createMondaiButton() {
		lay_mondai_type.removeAllViews();
		for (int cnt = 0; cnt < MAX_PAGE; cnt++) {
			lay_mondai_type.addView(new MondaiButton(context, cnt));
		}
	}

	private void setChoosing(int index) {
		int childcount = lay_mondai_type.getChildCount();
		for (int i = 0; i < childcount; i++) {
			Button btn = (Button) lay_mondai_type.getChildAt(i);
			// The chosen button gets the selected background and white text and is disabled so it
			// cannot be tapped again. The others are enabled, with black text.
			btn.setBackgroundResource(i == index ? R.drawable.circle_bg_mondai_se
					: R.drawable.circle_bg_mondai);
			btn.setEnabled(!(i == index));
			btn.setTextColor(i == index ? getResources().getColor(
					R.color.c_white) : getResources()
					.getColor(R.color.c_black));
		}
		notifyOnPageChange(index);
	}

	class MondaiButton extends Button {
		private int PAD = 10;
		private int SIZE = 30;

		private int index;

		public MondaiButton(Context context, int cnt) {
			super(context);
			index = cnt;

			// Labels are 1-based: index 0 shows "1".
			this.setText(String.valueOf(index + 1));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			this.setBackgroundResource(R.drawable.circle_bg_mondai);
			this.setTextColor(context.getResources().getColor(
					R.color.c_black_light));

			// Sizes are given in sp and converted to pixels, then truncated by the cast. At a
			// scaled density of 2.0, SIZE 30 gives a 60 px square and PAD 10 gives 20 px margins
			// on every side.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					SIZE, getResources().getDisplayMetrics());
			int pd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					PAD, getResources().getDisplayMetrics());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px,
					px);
			params.setMargins(pd, pd, pd, pd);
			this.setLayoutParams(params);
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click only moves the pager; restyling and loading follow through
					// onPageSelected.
					mPager.setCurrentItem(index);
				}
			});
			this.setGravity(Gravity.CENTER);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// keep the button square
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		}
	}

	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		private Map<Integer, FragmentMinnaMondaiPage> mPageReferenceMap;

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			mPageReferenceMap = new HashMap<Integer, FragmentMinnaMondaiPage>();
		}

		@Override
		public Fragment getItem(int position) {

			FragmentMinnaMondaiPage frag = new FragmentMinnaMondaiPage();
			Bundle args = new Bundle();
			// MONDAI_POS is 1-based, like the button label, and both values are passed as strings.
			// For example, position 2 sends "3".
			args.putString(Constant.MONDAI_POS, String.valueOf((position + 1)));
			args.putString(Constant.MONDAI_LESSON, lesson);
			frag.setArguments(args);
			// A later call for the same position replaces the earlier fragment in the map.
			mPageReferenceMap.put(Integer.valueOf(position), frag);
			return frag;
		}

		@Override
		public int getCount() {
			return MAX_PAGE;
		}

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
          super.destroyItem(container, position, object);
          // Dropping the entry keeps notifyOnPageChange from calling a destroyed page.
          mPageReferenceMap.remove(Integer.valueOf(position));
        }

		public FragmentMinnaMondaiPage getFragment(int key) {
			return mPageReferenceMap.get(key);
		}
	}

	private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Only selection matters here; the scroll callbacks are left empty.
			setChoosing(position);
		}

	};

	@Override
	public boolean isAllowResume() {
		return false;
	}

	@Override
	public void onDestroyView() {
		// -1 matches no index, so every live page gets onPageChange and stops its media before the
		// view goes away.
		notifyOnPageChange(-1);
		super.onDestroyView();
	}
}
