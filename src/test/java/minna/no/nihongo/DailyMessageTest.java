/*
 * Checks what the daily message fetched at launch does, with the web rule serving the config. The
 * launch shows three toasts, then a suggest-app dialog and a rate dialog after the splash, and
 * writes the ad and guide-link preferences. A second launch on the same day repeats none of this.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.List;

import minna.no.nihongo.utility.PrefSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: the daily message fetched from the config server at launch. */
@RunWith(RobolectricTestRunner.class)
public class DailyMessageTest {
	/**
	 * JUnit applies a rule only through a public field, and it wraps each test.
	 */
	@Rule
	public final Host.Web web = new Host.Web();

	@Test
	public void launchActsOnEachMessageTypeOnceADay() {
		ItemListActivity app = Host.launch();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Chúc bạn học tốt!", ShadowToast.getTextOfLatestToast());

		// after the splash dialog: the suggest-app dialog (1), then the rate dialog (2)
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(3, dialogs.size());
		AlertDialog suggest = (AlertDialog) dialogs.get(1);
		assertEquals(app.getString(R.string.str_suggest_app), shadowOf(suggest).getTitle());
		// The suggest dialog's positive button opens the vote link with the suggested package id
		// appended.
		suggest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(app.getString(R.string.str_setting_vote_app) + "minna.no.nihongo.kanji",
				shadowOf(app).getNextStartedActivity().getDataString());
		AlertDialog rate = (AlertDialog) dialogs.get(2);
		assertEquals(app.getString(R.string.str_rate_app), shadowOf(rate).getTitle());
		// The rate dialog's message is the same vote-link prefix followed by this app's own
		// package name.
		assertEquals(app.getString(R.string.str_setting_vote_app) + app.getPackageName(), shadowOf(rate).getMessage());
		assertTrue(PrefSetting.getBooleanValue(app, PrefSetting.PREFS_ENABLE_AD));
		assertEquals("guide0001", PrefSetting.getStringValue(app, PrefSetting.PREFS_GUIDE_LINK));

		// the same day, a new launch shows nothing more than its splash
		Host.launch();
		// The toast count stays at 3, and the dialog count rises from 3 to 4, the one extra being
		// the second launch's splash.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(4, ShadowDialog.getShownDialogs().size());
	}
}
