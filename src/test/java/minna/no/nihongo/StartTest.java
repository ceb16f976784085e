/*
 * Launches the start screen and checks its setup work: the files copied to external storage, the
 * ten-row menu, and navigation to a section. On a normal screen that navigation is a new activity,
 * and on a large screen it is a side pane. Another test holds back the setup tasks and rotates
 * during setup, checking that no dialog is left showing.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J1: the start screen, its splash work and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchCopiesBothDatabasesAndMenuOpensSettings() {
		ItemListActivity app = Host.launch();
		String root = Environment.getExternalStorageDirectory() + "/minnanonihongo/";
		// Host.launch returns only after setup, so help and backup must already sit under
		// minnanonihongo on external storage.
		assertTrue(new File(root + "help/help.html").exists());
		assertTrue(new File(root + "backup/backup.sqlite").exists());

		ItemListFragment menu = (ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list);
		assertEquals(10, menu.getListAdapter().getCount());
		ListView list = menu.getListView();
		// Row 7 is settings; on a normal screen the tap only records an intent, so the test builds
		// ItemDetailActivity from that intent itself.
		list.performItemClick(null, 7, 7);

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
		ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, next).setup().get();
		Host.idle();
		ListView settings = (ListView) detail.findViewById(R.id.baseListView);
		assertEquals(app.getResources().getStringArray(R.array.setting_content).length, settings.getAdapter().getCount());
		assertEquals("Cài đặt và trợ giúp", detail.getActionBar().getTitle());
	}

	@Test
	public void rotationDuringSetupClosesTheFirstDialog() {
		// With the tasks held, setup is still unfinished when the activity is recreated; rotation
		// must close the first dialog, and the dialog shown afterwards must close once the held
		// tasks run.
		List<Runnable> tasks = Host.hold();
		ActivityController<ItemListActivity> app = Robolectric.buildActivity(ItemListActivity.class).setup();
		Dialog first = ShadowDialog.getLatestDialog();
		app.recreate();
		assertFalse(first.isShowing());
		Host.release(tasks);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The large qualifier selects the two-pane layout: the tap starts no activity, the section's
	 * five levels fill item_detail_container, row 6 stays checked, and the ad text shows that the
	 * banner loaded.
	 */
	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsSectionBesideMenuWithBanner() {
		ItemListActivity app = Host.launch();
		ViewGroup ads = (ViewGroup) app.findViewById(R.id.adLayout);
		assertEquals("Quảng cáo", ((TextView) ads.getChildAt(0)).getText().toString());

		ItemListFragment menu = (ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list);
		menu.getListView().performItemClick(null, 6, 6);
		Host.idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		ViewGroup pane = (ViewGroup) app.findViewById(R.id.item_detail_container);
		ListView levels = (ListView) pane.findViewById(R.id.baseListView);
		assertEquals(5, levels.getAdapter().getCount());
		assertEquals("Luyện thi JLPT N1..N5", app.getActionBar().getTitle());
		assertEquals(6, menu.getListView().getCheckedItemPosition());
	}
}
