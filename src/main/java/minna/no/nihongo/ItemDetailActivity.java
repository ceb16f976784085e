package minna.no.nihongo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * An activity representing a single Item detail screen on handsets. On tablet-size devices,
 * item details are presented side-by-side with a list of items in a {@link ItemListActivity}.
 */
public class ItemDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);

		// After a recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putString(ItemDetailFragment.ARG_ITEM_ID,
					getIntent().getStringExtra(ItemDetailFragment.ARG_ITEM_ID));
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment).commit();
		}
	}
}
