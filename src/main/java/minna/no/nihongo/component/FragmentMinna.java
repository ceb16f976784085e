/*
 * Hosts one Minna lesson screen: two spinners pick a lesson and a section, and the chosen
 * section's fragment is placed in minna_view. The choice is kept in preferences under "minna_less"
 * and "minna_type" and restored when the view is created. minnaHolder holds the current selection
 * and a counter that stops repeated rebuilds when selection events match the saved choice.
 * Choosing a section also sets the shared search type and shows or hides this fragment's menu
 * items.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.SharedData;

public class FragmentMinna extends Fragment {

	private View rootView;
	private Spinner spinnerMinnaLess;
	private Spinner spinnerMinnaType;
	private MinnaHolder minnaHolder;
	private Context mContext;
	/**
	 * Set in onCreateOptionsMenu; setMinnaMenuVisible reads it, so the menu must exist before a
	 * child fragment is chosen.
	 */
	private Menu menu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		rootView = inflater.inflate(R.layout.fragment_minna, container, false);
		setHasOptionsMenu(true);
		initComponent();
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		menu.clear();
		inflater.inflate(R.menu.mn_minna, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	public void setMinnaMenuVisible(boolean visible)
	{
		// Shows or hides every item in the menu together.
		for(int cnt = 0; cnt < menu.size(); cnt++)
			menu.getItem(cnt).setVisible(visible);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == R.id.action_favorite) {
            Intent intent = new Intent(mContext, ActivityFavorite.class);
            startActivity(intent);
	    } 
	    else if (item.getItemId() == R.id.action_search) {	    	
            Intent intent = new Intent(mContext, ActivitySearch.class);
            startActivity(intent);
	    }
	    else {
	        return super.onOptionsItemSelected(item);
	    }
	    
	    return true;
	}
	
	private void initComponent() {
		mContext = rootView.getContext(); 
		spinnerMinnaLess = (Spinner) rootView.findViewById(R.id.spinnerMinnaList);
		spinnerMinnaType = (Spinner) rootView.findViewById(R.id.spinnerMinnaType);
		
		spinnerMinnaLess.setAdapter(getArrayAdapter(R.array.minna_lesson_array));
		spinnerMinnaType.setAdapter(getArrayAdapter(R.array.minna_lesson_type));
		spinnerMinnaLess.setOnItemSelectedListener(new MinnaSpinnerListener(true));
		spinnerMinnaType.setOnItemSelectedListener(new MinnaSpinnerListener(false));
		minnaHolder = new MinnaHolder();
		// Restores the saved lesson and section into the spinners. This must run after minnaHolder
		// exists.
		getLessonAndType();
		// Starts with no search type; setChildFragment sets it again only for sections 0 and 1.
		SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.NONE;
	}
	
    class MinnaSpinnerListener implements AdapterView.OnItemSelectedListener {

    	/**
    	 * True for the lesson spinner, false for the section spinner; it decides which holder
    	 * field a selection updates.
    	 */
    	private boolean IS_LESS;
    	
    	public MinnaSpinnerListener(boolean isLess) {
    		IS_LESS = isLess; 		
    	}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			
			if (IS_LESS) { 		
				minnaHolder.LESS = position;
			} else {
				minnaHolder.TYPE = position;
			}
			
			// Check allow or till more 1 times to set Child Frament 
			if (allowSetChildFrament()) {
				// The child is replaced first and the selection saved after it, so the next check
				// compares against this choice.
				setChildFragment();
				setLessonAndType();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With nothing selected, the saved lesson and section are restored into the holder and
			// spinners.
			getLessonAndType();
			
		}
    } 
	/**
	 * Counts up when the holder matches the saved choice and down when it differs, and blocks once
	 * the count goes above 1. At start both spinners report the restored values: the first makes
	 * COUNT 1 and builds the child, and the second makes COUNT 2 and is blocked. A later change
	 * makes COUNT 1 again, so it is allowed.
	 */
	private boolean allowSetChildFrament() {
		boolean allow = true;
		int tmpLess = PrefSetting.getIntValue(mContext, "minna_less");
		int tmpType = PrefSetting.getIntValue(mContext, "minna_type");
		if (minnaHolder.LESS == tmpLess && minnaHolder.TYPE == tmpType) {	
			minnaHolder.COUNT++;
		} else { 
			minnaHolder.COUNT--;
		}
		if (minnaHolder.COUNT > 1)
			allow = false;
		
		return allow;
	}
	
	private void setLessonAndType() {
		// Set preference	
		PrefSetting.setIntValue(mContext, "minna_less", minnaHolder.LESS);
		PrefSetting.setIntValue(mContext, "minna_type", minnaHolder.TYPE);
	}

	private void getLessonAndType() {
		// Get preference	
		minnaHolder.LESS = PrefSetting.getIntValue(mContext, "minna_less");
		minnaHolder.TYPE = PrefSetting.getIntValue(mContext, "minna_type");
		// setSelection here can trigger the spinners' listeners, which run the allow check above.
		spinnerMinnaLess.setSelection(minnaHolder.LESS);
		spinnerMinnaType.setSelection(minnaHolder.TYPE);	
	}
	
	private void setChildFragment() {
		// TYPE is the position in the section spinner. Sections 0 and 1 set a search type and show
		// the menu, and 2 to 6 hide it. Any other value only clears the search type and leaves the
		// current child in place.
		switch (minnaHolder.TYPE) {
			case 0:
				minnaHolder.STATUS = Constant.Status.KOTOBA;
				SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.KOTOBA;
				setMinnaMenuVisible(true);
				setFragment(new FragmentMinnaKotoba());
				break;
				
			case 1:
				minnaHolder.STATUS = Constant.Status.GRAMMAR;
				SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.GRAMMAR;
				setMinnaMenuVisible(true);
				setFragment(new FragmentMinnaGrammar());	
				break;
				
			case 2:
				minnaHolder.STATUS = Constant.Status.KAIWA;
				setMinnaMenuVisible(false);	
				setFragment(new FragmentMinnaKaiwa());	
				break;
				
			case 3:
				minnaHolder.STATUS = Constant.Status.MONDAI;
				setMinnaMenuVisible(false);	
				setFragment(new FragmentMinnaMondai());	
				break;
				
			case 4:				
				minnaHolder.STATUS = Constant.Status.BUNKEI;
				setMinnaMenuVisible(false);	
				setFragment(new FragmentMinnaBunkei());	
				break;
				
			case 5:
				minnaHolder.STATUS = Constant.Status.REBUN;
				setMinnaMenuVisible(false);	
				setFragment(new FragmentMinnaReibun());	
				break;
				
			case 6:
				minnaHolder.STATUS = Constant.Status.REFERENCE;
				setMinnaMenuVisible(false);	
				setFragment(new FragmentMinnaReference());	
				break;

			default:
				SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.NONE;
				break;
		}
	}
	
	private void setFragment(Fragment fragment) {
		Bundle arguments = new Bundle(); 
        // The lesson goes as a 1-based string, so position 0 becomes "1".
        arguments.putString(Constant.MINNA_LESSON, String.valueOf(minnaHolder.LESS + 1));
        fragment.setArguments(arguments);
        // replace keeps only one child in minna_view at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.minna_view, fragment).commit();
    }

	
    private ArrayAdapter<CharSequence> getArrayAdapter(int id) {
    	// Builds spinner entries from a string-array resource, with the platform's stock item and
    	// dropdown layouts.
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, id, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
    }
    
    class MinnaHolder {
    	public int LESS		= 0;
    	public int TYPE		= 0;
    	/**
    	 * Starts at 0 and can go negative, since each mismatched selection lowers it.
    	 */
    	public int COUNT	= 0;
    	public Constant.Status STATUS = Constant.Status.KOTOBA;
    }
}
