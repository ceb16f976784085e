/*
 * Drives the app under Robolectric to check ad behaviour end to end. It covers a banner on a
 * section screen that removes itself once clicked, and a full-screen ad dialog that appears after
 * ads are enabled in preferences and does not come back after its own click. It also checks the
 * hourly key AdImplement stores for a click, and the exit confirmation and store link on the main
 * menu. Screens are opened through the Host helper, and results are read from the shadows of
 * dialogs, toasts and started intents.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import minna.no.nihongo.component.ActivityDoushi;
import minna.no.nihongo.component.ActivityJiTaDoushi;
import minna.no.nihongo.component.ActivityKanjiSet;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.PrefSetting;

/** J4: banner and full-screen ads, a click stopping them, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/**
	 * The container the screen's layout reserves for ads; its child count shows whether a banner
	 * is present.
	 */
	static ViewGroup ads(Activity screen) {
		return (ViewGroup) screen.findViewById(R.id.adLayout);
	}

	@Test
	public void bannerAndFullScreenAdStopForTheHourOnceClicked() {
		// Opening section 5 shows a splash dialog, which is kept so later checks can tell whether
		// a newer dialog has appeared.
		ItemDetailActivity info = Host.section(5);
		Dialog splash = ShadowDialog.getLatestDialog();
		ListView rows = Host.list(info);
		rows.performItemClick(null, 2, 2);
		ActivityDoushi doushi = Host.next(info, ActivityDoushi.class);
		// The splash is still the latest dialog, so no full-screen ad opened with the first screen
		// even though its banner is present.
		assertSame(splash, ShadowDialog.getLatestDialog());
		TextView banner = (TextView) ads(doushi).getChildAt(0);
		assertEquals("Quảng cáo", banner.getText().toString());
		banner.performClick();
		assertEquals("Cảm ơn bạn!", ShadowToast.getTextOfLatestToast());
		// After the click, the banner is gone from this screen, and the next screen opens with
		// none, since the click stops banners for the hour.
		assertEquals(0, ads(doushi).getChildCount());
		rows.performItemClick(null, 3, 3);
		assertEquals(0, ads(Host.next(info, ActivityJiTaDoushi.class)).getChildCount());

		// Enabling ads in preferences makes the next screen open a full-screen dialog distinct
		// from the splash.
		PrefSetting.setBooleanValue(info, PrefSetting.PREFS_ENABLE_AD, true);
		rows.performItemClick(null, 4, 4);
		Host.next(info, ActivityKanjiSet.class);
		Dialog full = ShadowDialog.getLatestDialog();
		assertNotSame(splash, full);
		assertTrue(full.isShowing());
		// The toast record is cleared so the next check sees only the toast raised by clicking the
		// full-screen ad's view.
		ShadowToast.reset();
		((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("Cảm ơn bạn!", ShadowToast.getTextOfLatestToast());
		rows.performItemClick(null, 2, 2);
		Host.next(info, ActivityDoushi.class);
		// The same dialog is still the latest, so after the click no new full-screen ad opens on
		// the next screen.
		assertSame(full, ShadowDialog.getLatestDialog());
	}

	/** A click at midnight must not stop ads at noon, the same hour on a 12-hour clock. */
	@Test
	public void clickStopsAdsForThatHourOnly() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// hour is the current UTC hour, and an offset of minus that many hours puts local time
			// at midnight; for example, at 15:00 UTC the zone is UTC-15, which gives 00:xx.
			int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			TimeZone.setDefault(new SimpleTimeZone(-hour * 3600000, "midnight"));
			AdImplement.SetKissTime(RuntimeEnvironment.getApplication(), "ad_kiss_banner");
			assertTrue(AdImplement.GetKissTime(RuntimeEnvironment.getApplication(), "ad_kiss_banner"));
			// Moving the offset by twelve hours gives local noon, the same hour as midnight on a
			// 12-hour clock, and GetKissTime must still report false, so the stored key has to
			// tell the two apart.
			TimeZone.setDefault(new SimpleTimeZone((12 - hour) * 3600000, "noon"));
			assertFalse(AdImplement.GetKissTime(RuntimeEnvironment.getApplication(), "ad_kiss_banner"));
		} finally {
			// The default zone is shared across the JVM, so it is restored even when an assertion
			// fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void backAndExitAskBeforeLeavingAndRemoveAdsOpensStore() {
		ItemListActivity app = Host.launch();
		ListView menu = ((ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
		// Row 8 of the main menu opens the store page for the pro package through a VIEW intent.
		menu.performItemClick(null, 8, 8);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=minna.no.nihongo.pro", store.getDataString());

		// Back asks for confirmation, and the negative button leaves the activity running.
		app.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bạn có muốn thoát chương trình?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(app.isFinishing());
		// Row 9 shows the same question, and the positive button finishes the activity.
		menu.performItemClick(null, 9, 9);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bạn có muốn thoát chương trình?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(app.isFinishing());
	}
}
