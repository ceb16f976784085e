package minna.no.nihongo;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a phone's launcher does, with Robolectric as the host: launches
 * ItemListActivity, lets the splash work finish and prints the main menu.
 * Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		ItemListActivity app = Host.launch();
		ListAdapter menu = ((ItemListFragment) app.getSupportFragmentManager()
				.findFragmentById(R.id.item_list)).getListAdapter();
		System.out.println("Main menu:");
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("  " + menu.getItem(i));
	}
}
