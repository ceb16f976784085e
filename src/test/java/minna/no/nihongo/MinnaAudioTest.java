package minna.no.nihongo;

import static minna.no.nihongo.MinnaTest.choose;
import static minna.no.nihongo.MinnaTest.open;
import static minna.no.nihongo.MinnaTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.IMediaPlayer;
import webstub.WebServer;

/** J11: the player bar of the lesson sections. */
@RunWith(RobolectricTestRunner.class)
public class MinnaAudioTest {
	private WebServer web;

	@Before
	public void setUp() {
		System.setProperty(MinnaTest.REAL_SPINNER, "true");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
	}

	@After
	public void tearDown() {
		if (web != null)
			web.stop();
		System.clearProperty(MinnaTest.REAL_SPINNER);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the download service started by the last tap, as the phone would. */
	static Intent runDownload() {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null)
			Robolectric.buildIntentService(DownloadFileService.class, service).handleIntent();
		Host.idle();
		return service;
	}

	static String label(View bar, int id) {
		return ((TextView) bar.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadPlayRepeatSeekAndRemove() throws Exception {
		web = WebServer.start();
		ItemDetailActivity a = open();
		View bar = a.findViewById(R.id.minna_view);
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());
		tap(bar.findViewById(R.id.btnMediaDownload));
		Intent service = runDownload();
		assertEquals("http://media-host.example/minna/kotoba/1_kotoba.mp3", service.getStringExtra("ds_link"));
		File audio = new File(service.getStringExtra("ds_path"));
		assertTrue(audio.exists());
		assertEquals("00:00", label(bar, R.id.tvMediaTimeBeginning));
		assertEquals("01:05", label(bar, R.id.tvMediaTimeEnding));

		tap(bar.findViewById(R.id.btnMediaPlay));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());
		tap(bar.findViewById(R.id.btnMediaPlay));
		assertFalse(IMediaPlayer.mMediaPlayer.isPlaying());
		SeekBar seek = (SeekBar) bar.findViewById(R.id.seekBarMedia);
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
		assertEquals("01:00", label(bar, R.id.tvMediaTimeBeginning));
		tap(bar.findViewById(R.id.btnMediaPlay));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(IMediaPlayer.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.media_play, shadowOf(bar.findViewById(R.id.btnMediaPlay).getBackground()).getCreatedFromResId());

		// repeat is kept: the conversation's bar starts with it, and plays again at the end
		tap(bar.findViewById(R.id.btnMediaRepeat));
		bar = choose(a, R.id.spinnerMinnaType, 2);
		assertEquals(R.drawable.media_repeat, shadowOf(bar.findViewById(R.id.btnMediaRepeat).getBackground()).getCreatedFromResId());
		tap(bar.findViewById(R.id.btnMediaDownload));
		runDownload();
		tap(bar.findViewById(R.id.btnMediaPlay));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());

		tap(bar.findViewById(R.id.btnMediaDownload));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(new File(audio.getParent(), "1_kaiwa").exists());
		assertNull(IMediaPlayer.mMediaPlayer);
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());
		assertEquals("", label(bar, R.id.tvMediaTimeEnding));

		View exercise = MinnaTest.page(choose(a, R.id.spinnerMinnaType, 3), 0);
		tap(exercise.findViewById(R.id.btnMediaDownload));
		assertTrue(runDownload().getStringExtra("ds_link").endsWith("/1_mondai1.mp3"));
		tap(exercise.findViewById(R.id.btnMediaPlay));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());
	}

	@Test
	public void downloadFailures() {
		ItemDetailActivity a = open();
		View bar = choose(a, R.id.spinnerMinnaList, 1);
		tap(bar.findViewById(R.id.btnMediaDownload));
		assertEquals(a.getString(R.string.download_link_error), ShadowToast.getTextOfLatestToast());

		bar = choose(a, R.id.spinnerMinnaList, 0);
		ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		tap(bar.findViewById(R.id.btnMediaDownload));
		assertEquals(a.getString(R.string.str_offline), ShadowToast.getTextOfLatestToast());
		assertNull(runDownload());

		// the server does not answer: nothing listens on port 1
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		shadowOf(net).setActiveNetworkInfo(online);
		tap(bar.findViewById(R.id.btnMediaDownload));
		runDownload();
		assertEquals(a.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());
	}
}
