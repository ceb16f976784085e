/*
 * Exercises media downloads under Robolectric, with the web rule serving files mirrored in
 * WebServer.FILES. It covers single files through DownloadFileService and batches through
 * DownloadManyFileService, started either from the download manager screen or directly. It also
 * covers the notification slot pool in INotification and the type, link and path mappings in
 * Utility. Services are run by hand, through Host or Robolectric's intent service builder. Results
 * are checked on disk, in broadcast intents, in posted notifications and in the status text of the
 * list rows.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import minna.no.nihongo.component.ActivityDownload;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Constant.DType;
import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.DownloadManyFileService;
import minna.no.nihongo.utility.INotification;
import minna.no.nihongo.utility.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServer;

/** Single downloads, the download manager (J24) and the download rules, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Remote URL of lesson 1's vocabulary audio; the missing lesson 9 link is derived from it by
	 * replacing the prefix.
	 */
	private static final String LESSON_AUDIO = "http://media-host.example/minna/kotoba/1_kotoba.mp3";
	/**
	 * Local copy of what the server serves under the media path, used to compare downloaded bytes
	 * and to check frame names.
	 */
	private static final File FILES = new File(WebServer.FILES, "media-host.example/minna/");

	private Application app = RuntimeEnvironment.getApplication();
	@Rule
	public final Host.Web web = new Host.Web();

	@Before
	public void setUp() {
		// notif is static, so without this it would carry slots taken in earlier tests into this
		// one.
		INotification.notif = null;
	}

	@Test
	public void singleDownloadSavesFileAndBroadcastsPath() throws Exception {
		Host.launch();
		String path = Utility.GetMinnaMediaPath("1_kotoba.mp3");
		// sendIntent returns true once the service is queued, and one notification is posted for
		// the pending download.
		assertTrue(Utility.sendIntent(app, LESSON_AUDIO, path, "1 > Kotoba"));
		assertEquals(1, notifications().size());

		// The queued service is DownloadFileService, and the saved file must match the served file
		// byte for byte.
		assertEquals(DownloadFileService.class.getName(), Host.runService().getComponent().getClassName());
		assertArrayEquals(Files.readAllBytes(new File(FILES, "kotoba/1_kotoba.mp3").toPath()),
				Files.readAllBytes(new File(path).toPath()));
		// On success, the service broadcasts the single-download action with the saved path,
		// removes its notification and frees slot 0.
		Intent done = lastBroadcast();
		assertEquals(Constant.DOWNLOAD_ACTION_SINGLE, done.getAction());
		assertEquals(path, done.getStringExtra(DownloadFileService.DS_PATH));
		assertEquals(0, notifications().size());
		assertFalse(INotification.notif.get(0).isUse());
	}

	@Test
	public void singleDownloadOfMissingFileOrOfflineFails() {
		String path = Utility.GetMinnaMediaPath("9_kotoba.mp3");
		// Lesson 9 is not on the server, so the service shows the failure toast, sends no
		// broadcast, leaves no file, and still frees its slot and notification.
		assertTrue(Utility.sendIntent(app, LESSON_AUDIO.replace("1_", "9_"), path, "9"));
		assertEquals(DownloadFileService.class.getName(), Host.runService().getComponent().getClassName());
		assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertNull(lastBroadcast());
		assertFalse(new File(path).exists());
		assertEquals(0, notifications().size());
		assertFalse(INotification.notif.get(0).isUse());

		// With no active network, sendIntent returns false, shows the offline toast, starts no
		// service and takes no slot.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Utility.sendIntent(app, LESSON_AUDIO, path, "1"));
		assertEquals(app.getString(R.string.str_offline), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(INotification.notif.get(0).isUse());
	}

	@Test
	public void downloadManagerCountsDownloadsAllAndRemovesAGroup() throws Exception {
		ItemDetailActivity settings = Host.section(7);
		Host.list(settings).performItemClick(null, 7, 7);
		ActivityDownload screen = Host.next(settings, ActivityDownload.class);

		ActionBar bar = screen.getActionBar();
		assertEquals(4, bar.getTabCount());
		// The first tab shows three groups of 5, 5 and 4 files, none of them on disk.
		assertEquals("0/5 0/5 0/4", rows(screen, 3));
		bar.selectTab(bar.getTabAt(1));
		Host.idle();
		assertEquals("0/8 0/0", rows(screen, 2));
		// The second tab's list holds 50 groups, though only the first two rows are read.
		assertEquals(50, list(screen).getAdapter().getCount());
		bar.selectTab(bar.getTabAt(3));
		Host.idle();
		assertEquals("0/5 0/0", rows(screen, 2));
		bar.selectTab(bar.getTabAt(2));
		Host.idle();
		assertEquals("0/6 0/0", rows(screen, 2));

		// Downloading the third tab's first group runs DownloadManyFileService and fetches all six
		// frames into the kanji image folder, each named after a served png without its extension.
		row(screen, 0).findViewById(R.id.img_download_file).performClick();
		assertEquals(DownloadManyFileService.class.getName(), Host.runService().getComponent().getClassName());
		assertEquals("6/6 0/0", rows(screen, 2));
		File[] frames = new File(Utility.GetKanjiImagePath("")).listFiles();
		assertEquals(6, frames.length);
		for (File f : frames)
			assertTrue(new File(FILES, "fkanji/" + f.getName() + ".png").isFile());
		assertEquals(0, notifications().size());
		assertFalse(INotification.notif.get(0).isUse());

		// Removal asks for confirmation, and accepting deletes the group's files and resets its
		// count to 0/6.
		row(screen, 0).findViewById(R.id.img_remove_file).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.str_media_remove), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(0, new File(Utility.GetKanjiImagePath("")).listFiles().length);
		assertEquals("0/6 0/0", rows(screen, 2));
	}

	@Test
	public void batchStopsAtTheFirstFailedFile() throws IOException {
		Host.launch();
		// List building is held back so a progress broadcast can arrive before the list exists;
		// release then lets the list finish.
		List<Runnable> listing = Host.hold();
		ActivityDownload screen = Robolectric.buildActivity(ActivityDownload.class).setup().get();
		// a progress report that comes while the list is still being built
		app.sendBroadcast(new Intent(Utility.GetActionFromType(DType.HIRA)).putExtra(Constant.DOWNLOAD_PROGRESS_RECIEVER_RESULT, true));
		Host.idle();
		Host.release(listing);
		Intent batch = new Intent(app, DownloadManyFileService.class);
		// With links a, xx and i, a is saved, xx fails, and the batch stops there, so i is never
		// fetched.
		batch.putExtra(DownloadManyFileService.DOWNLOAD_SERVICE_LINKS, new String[] { "a", "xx", "i" });
		batch.putExtra(DownloadManyFileService.DOWNLOAD_SERVICE_TYPE, Utility.GetIDFromDType(DType.HIRA));
		batch.putExtra(DownloadManyFileService.DOWNLOAD_SERVICE_SIZE, 3);
		batch.putExtra(DownloadManyFileService.DOWNLOAD_SERVICE_ID, INotification.getNumber(app));
		Robolectric.buildIntentService(DownloadManyFileService.class, batch).create().handleIntent();
		Host.idle();
		assertTrue(new File(Utility.GetKanaMediaPath("a")).exists());
		assertFalse(new File(Utility.GetKanaMediaPath("i")).exists());
		assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("2/5 0/5", rows(screen, 2));
		assertFalse(INotification.notif.get(0).isUse());

		// the connection drops midway through "u": nothing of it stays on disk
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				while (true)
					try (Socket s = server.accept()) {
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n".getBytes());
					} catch (IOException e) {
						// accept throws once the server socket closes at the end of the try block,
						// which ends the thread.
						return;
					}
			}).start();
			// The JVM proxy port now points at this socket, so the batch's request for u reaches
			// it.
			System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
			batch.putExtra(DownloadManyFileService.DOWNLOAD_SERVICE_LINKS, new String[] { "u" });
			Robolectric.buildIntentService(DownloadManyFileService.class, batch).create().handleIntent();
		}
		assertFalse(new File(Utility.GetKanaMediaPath("u")).exists());
	}

	@Test
	public void notificationSlotsAndDownloadMappings() {
		// The pool hands out slots 1 to 10 in order and then -1; cancelling 4 frees exactly that
		// slot for the next call.
		for (int i = 1; i <= 10; i++)
			assertEquals(i, INotification.getNumber(app));
		assertEquals(-1, INotification.getNumber(app));
		INotification.cancel(app, 4);
		assertEquals(4, INotification.getNumber(app));
		assertEquals(-1, INotification.getNumber(app));

		Set<String> actions = new HashSet<String>();
		// Each type's id maps back to the same type, and each type has its own broadcast action;
		// ids 0 and 5 map to no type.
		for (DType type : DType.values()) {
			assertEquals(type, Utility.GetDTypeFromID(Utility.GetIDFromDType(type)));
			actions.add(Utility.GetActionFromType(type));
		}
		assertEquals(4, actions.size());
		assertNull(Utility.GetDTypeFromID(0));
		assertNull(Utility.GetDTypeFromID(5));
		// A link is the media base plus a per-type folder and the name: HIRA adds .mp3, KANJI adds
		// .png and PHRASE adds .ogg, while MINNA names already carry .mp3.
		assertEquals("http://media-host.example/minna/kana/a.mp3", Utility.GetLink(DType.HIRA, "a"));
		assertEquals(LESSON_AUDIO, Utility.GetLink(DType.MINNA, "1_kotoba.mp3"));
		assertEquals("http://media-host.example/minna/fkanji/f.png", Utility.GetLink(DType.KANJI, "f"));
		assertEquals("http://media-host.example/minna/phrase/p1_1.ogg", Utility.GetLink(DType.PHRASE, "p1_1"));
		// Local paths drop the extension, so 1_kotoba.mp3 maps to kotoba/1_kotoba under the app
		// folder.
		assertTrue(Utility.GetPath(DType.MINNA, "1_kotoba.mp3").endsWith("/minnanonihongo/kotoba/1_kotoba"));
		assertTrue(Utility.GetPath(DType.PHRASE, "p1_1").endsWith("/minnanonihongo/phrase/p1_1"));
	}

	private List<?> notifications() {
		// All notifications currently posted, read from the shadowed notification manager.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Returns null rather than throwing when nothing has been broadcast.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	private static ListView list(ActivityDownload screen) {
		// The screen's list is the first child of its container view.
		return (ListView) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
	}

	private static View row(ActivityDownload screen, int pos) {
		ListView list = list(screen);
		// Builds a fresh row view on each call instead of reading a visible child, so the status
		// follows the adapter's current data even when the list is not laid out.
		return list.getAdapter().getView(pos, null, list);
	}

	/** The files-on-disk/total status of the first n rows. */
	private static String rows(ActivityDownload screen, int n) {
		// Status texts are joined with single spaces, so n = 2 with two empty groups of five gives
		// 0/5 0/5.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append(i > 0 ? " " : "").append(((TextView) row(screen, i).findViewById(R.id.tv_download_status)).getText());
		return s.toString();
	}
}
