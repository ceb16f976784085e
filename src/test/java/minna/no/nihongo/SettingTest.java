/*
 * Taps each row of settings section 7 and checks what follows. Rows 0 and 1 show message dialogs,
 * and other rows start share, store, mail or view intents. Row 5 shows the guide page, whose
 * button offers a video only once a guide link is saved in preferences.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import minna.no.nihongo.utility.PrefSetting;

/** J23: settings and help (menu 8). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private ItemDetailActivity settings;

	/**
	 * Clicks a row, lets posted work run, and returns the next started activity, or null when the
	 * row only showed a dialog.
	 */
	private Intent tap(int row) {
		ListView rows = Host.list(settings);
		rows.performItemClick(null, row, row);
		Host.idle();
		return shadowOf(settings).getNextStartedActivity();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settingsRowsShowInfoAndOpenTheirPages() throws IOException {
		settings = Host.section(7);
		tap(0);
		assertEquals("Học tiếng Nhật\nPhiên bản 1.0", message());
		tap(1);
		assertEquals(settings.getString(R.string.str_setting_author_info), message());
		Intent share = tap(2);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("market://details?id=minna.no.nihongo", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=minna.no.nihongo", tap(3).getDataString());
		assertEquals("market://search?q=nihongo", tap(4).getDataString());
		// The mail intent is carried in EXTRA_INTENT, as a chooser wraps it, so the scheme,
		// address and subject are read from that inner intent.
		Intent mail = tap(6).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getScheme());
		assertEquals("author@example.com", mail.getData().getSchemeSpecificPart());
		assertEquals("Học tiếng Nhật", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Intent.ACTION_VIEW, tap(8).getAction());

		tap(5);
		assertEquals("file:///android_asset/guide.html", ReferenceTest.page());
		AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
		guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		// With no guide link saved, the button only shows this toast; once PREFS_GUIDE_LINK is set
		// to guide01, the same tap opens watch?v=guide01.
		assertEquals("Chưa có video hướng dẫn", ShadowToast.getTextOfLatestToast());
		PrefSetting.setStringValue(settings, PrefSetting.PREFS_GUIDE_LINK, "guide01");
		tap(5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("http://www.youtube.com/watch?v=guide01", shadowOf(settings).getNextStartedActivity().getDataString());
	}
}
