package minna.no.nihongo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ListAdapter;

import minna.no.nihongo.utility.PrefSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServer;

/**
 * Starts the app the way a phone's launcher does, with Robolectric as the host and the stand-in
 * web server behind the JVM's proxy: launches ItemListActivity, lets the splash work and the daily
 * message finish, prints the main menu and what the message did.
 * Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		WebServer web = WebServer.start();
		ItemListActivity app = Host.launch();
		web.stop();
		ListAdapter menu = ((ItemListFragment) app.getSupportFragmentManager()
				.findFragmentById(R.id.item_list)).getListAdapter();
		System.out.println("Main menu:");
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("  " + menu.getItem(i));
		System.out.println("Daily message:");
		System.out.println("  toast x" + ShadowToast.shownToastCount() + ": " + ShadowToast.getTextOfLatestToast());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (!TextUtils.isEmpty(shadowOf(d).getTitle()))
				System.out.println("  dialog: " + shadowOf(d).getTitle() + " - " + shadowOf((AlertDialog) d).getMessage());
		System.out.println("  ads on: " + PrefSetting.getBooleanValue(app, PrefSetting.PREFS_ENABLE_AD)
				+ ", guide link: " + PrefSetting.getStringValue(app, PrefSetting.PREFS_GUIDE_LINK));
	}
}
