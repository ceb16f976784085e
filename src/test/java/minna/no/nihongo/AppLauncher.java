package minna.no.nihongo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import minna.no.nihongo.component.ActivityDownload;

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
 * message finish, prints the main menu and what the message did, then downloads the first kana
 * group from the download manager.
 * Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		WebServer web = WebServer.start();
		ItemListActivity app = Host.launch();
		ItemListFragment list = (ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list);
		ListAdapter menu = list.getListAdapter();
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

		// Settings, then the download manager: download the first kana group.
		list.getListView().performItemClick(null, 7, 7);
		ItemDetailActivity settings = Host.next(app, ItemDetailActivity.class);
		Host.list(settings).performItemClick(null, 7, 7);
		ActivityDownload downloads = Host.next(settings, ActivityDownload.class);
		ListView groups = (ListView) ((ViewGroup) downloads.findViewById(R.id.container)).getChildAt(0);
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.img_download_file).performClick();
		Host.runService();
		View group = groups.getAdapter().getView(0, null, groups);
		System.out.println("Download manager: " + Host.text(group, R.id.tv_download_name) + " "
				+ Host.text(group, R.id.tv_download_status) + " files on disk");
		web.stop();
	}
}
