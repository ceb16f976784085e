package minna.no.nihongo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import minna.no.nihongo.component.FragmentFKanji;
import minna.no.nihongo.component.FragmentIKanji;
import minna.no.nihongo.component.FragmentInformation;
import minna.no.nihongo.component.FragmentJlpt;
import minna.no.nihongo.component.FragmentKana;
import minna.no.nihongo.component.FragmentMinna;
import minna.no.nihongo.component.FragmentPhrase;
import minna.no.nihongo.component.FragmentSetting;
import minna.no.nihongo.dummy.DummyContent;

/**
 * A fragment representing a single Item detail screen. This fragment is either
 * contained in a {@link ItemListActivity} in two-pane mode (on tablets) or a
 * {@link ItemDetailActivity} on handsets.
 */
public class ItemDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * The dummy content this fragment is presenting.
	 */
	private DummyContent.DummyItem mItem;
	/**
	 * The id is looked up in DummyContent.ITEM_MAP; if it is not there, mItem stays null and
	 * onCreateView shows only the bare layout.
	 */
	private View rootView;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ItemDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the dummy content specified by the fragment
		// arguments.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mItem = DummyContent.ITEM_MAP.get(getArguments().getString(
					ARG_ITEM_ID));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);

		// Show the detail fragment for the selected item.
		if (mItem != null) {
			// Item ids must be numeric strings; a non-numeric id throws NumberFormatException
			// here.
			int key = Integer.parseInt(mItem.id);
			Fragment fr = getDetailViewFragment(key);
			// Ids outside 1 to 8 get no fragment: the bare layout is returned and the action bar
			// title is left unchanged.
			if(fr == null)
				return rootView;
			// The child fragment manager is used because this fragment hosts the section fragment
			// inside its own layout.
			getChildFragmentManager()
			.beginTransaction()
			.replace(R.id.item_detail_view, fr)
			.commit();
			getActivity().getActionBar().setTitle(mItem.content);
		}
		
		return rootView;
	}

	/**
	 * Maps a list id to its section fragment. Ids 9 and 10 are intercepted by ItemListActivity
	 * before any detail screen opens.
	 */
	private Fragment getDetailViewFragment(int key) {
		Fragment fr = null;
		switch (key) {
		case 1:
			fr = new FragmentKana();
			break;
		case 2:
			fr = new FragmentMinna();
			break;
		case 3:
			fr = new FragmentIKanji();
			break;
		case 4:
			fr = new FragmentPhrase();
			break;
		case 5:
			fr = new FragmentFKanji();
			break;
		case 6:
			fr = new FragmentInformation();
			break;
		case 7:
			fr = new FragmentJlpt();
			break;
		case 8:
			fr = new FragmentSetting();
			break;
		}
		
		return fr;
	}

}
