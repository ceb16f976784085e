/*
 * Drives the lesson player bar under Robolectric: each test opens the first section with
 * Host.section, presses controls through MinnaTest.tap, runs whatever download the tap queued with
 * Host.runService, and then checks the shared IMediaPlayer.mMediaPlayer and the bar's labels and
 * drawables. Because setUp gives every media source a 65000 ms duration, the time labels and the
 * moments when playback ends all follow from that one figure. The first test walks download, play,
 * pause, seek, repeat and removal across the vocabulary, conversation and exercise bars. The
 * second covers a missing link, no network, an unreachable server and a file that cannot be
 * prepared.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static minna.no.nihongo.MinnaTest.choose;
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import minna.no.nihongo.utility.IMediaPlayer;
import minna.no.nihongo.utility.Utility;

/** J11: the player bar of the lesson sections. */
@RunWith(RobolectricTestRunner.class)
public class MinnaAudioTest {
	@Rule
	public final Host.Web web = new Host.Web();

	@Before
	public void setUp() {
		// Every data source reports 65000 ms, so the ending label reads 01:05 (65 s is 1 min 5 s)
		// and a track played from the start ends after 65 s of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
	}

	@Test
	public void downloadPlayRepeatSeekAndRemove() throws Exception {
		ItemDetailActivity a = Host.section(1);
		View bar = a.findViewById(R.id.minna_view);
		// Play stays disabled until the lesson's audio file exists on disk.
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());
		tap(bar.findViewById(R.id.btnMediaDownload));
		// runService returns the intent the download tap queued; its extras carry the source link
		// and the destination path the file was written to.
		Intent service = Host.runService();
		assertEquals("http://media-host.example/minna/kotoba/1_kotoba.mp3", service.getStringExtra("ds_link"));
		File audio = new File(service.getStringExtra("ds_path"));
		assertTrue(audio.exists());
		assertEquals("00:00", text(bar, R.id.tvMediaTimeBeginning));
		assertEquals("01:05", text(bar, R.id.tvMediaTimeEnding));

		tap(bar.findViewById(R.id.btnMediaPlay));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());
		tap(bar.findViewById(R.id.btnMediaPlay));
		assertFalse(IMediaPlayer.mMediaPlayer.isPlaying());
		SeekBar seek = (SeekBar) bar.findViewById(R.id.seekBarMedia);
		// Calls the seek listener directly as if the user had dragged to 60000 ms, so the
		// beginning label shows 01:00.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
		assertEquals("01:00", text(bar, R.id.tvMediaTimeBeginning));
		tap(bar.findViewById(R.id.btnMediaPlay));
		// Starting from 60 s, the remaining 5 s of the 65 s track end inside these 6 s, so the
		// player stops and the button goes back to the play drawable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(IMediaPlayer.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.media_play, shadowOf(bar.findViewById(R.id.btnMediaPlay).getBackground()).getCreatedFromResId());

		// repeat is kept: the conversation's bar starts with it, and plays again at the end
		tap(bar.findViewById(R.id.btnMediaRepeat));
		// Position 2 of the section spinner is the conversation, which rebuilds the bar, so the
		// local reference is replaced with the fresh view.
		bar = choose(a, R.id.spinnerMinnaType, 2);
		assertEquals(R.drawable.media_repeat, shadowOf(bar.findViewById(R.id.btnMediaRepeat).getBackground()).getCreatedFromResId());
		tap(bar.findViewById(R.id.btnMediaDownload));
		Host.runService();
		tap(bar.findViewById(R.id.btnMediaPlay));
		// 66 s is past the 65 s length, so playback has reached the end; it is still playing only
		// because repeat stays on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());

		// Tapping download on a file that is already there asks for removal; confirming releases
		// the shared player to null, disables play and clears the ending label.
		tap(bar.findViewById(R.id.btnMediaDownload));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(new File(audio.getParent(), "1_kaiwa").exists());
		assertNull(IMediaPlayer.mMediaPlayer);
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());
		assertEquals("", text(bar, R.id.tvMediaTimeEnding));

		// Position 3 is the exercises; their first pager page has its own bar with its own link
		// and its own player.
		View exercise = MinnaTest.page(choose(a, R.id.spinnerMinnaType, 3), 0);
		tap(exercise.findViewById(R.id.btnMediaDownload));
		assertTrue(Host.runService().getStringExtra("ds_link").endsWith("/1_mondai1.mp3"));
		tap(exercise.findViewById(R.id.btnMediaPlay));
		assertTrue(IMediaPlayer.mMediaPlayer.isPlaying());
	}

	@Test
	public void downloadFailures() throws IOException {
		ItemDetailActivity a = Host.section(1);
		// Position 1 of the lesson spinner is lesson 2, which has no audio link, so the tap only
		// shows the link-error toast.
		View bar = choose(a, R.id.spinnerMinnaList, 1);
		tap(bar.findViewById(R.id.btnMediaDownload));
		assertEquals(a.getString(R.string.download_link_error), ShadowToast.getTextOfLatestToast());

		bar = choose(a, R.id.spinnerMinnaList, 0);
		ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// A null active network counts as offline: the tap shows the offline toast and queues no
		// service, so runService returns null.
		shadowOf(net).setActiveNetworkInfo(null);
		tap(bar.findViewById(R.id.btnMediaDownload));
		assertEquals(a.getString(R.string.str_offline), ShadowToast.getTextOfLatestToast());
		assertNull(Host.runService());

		// the server does not answer: nothing listens on port 1
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		// Restores the saved network so this tap gets past the offline check and reaches the
		// request.
		shadowOf(net).setActiveNetworkInfo(online);
		tap(bar.findViewById(R.id.btnMediaDownload));
		Host.runService();
		// The failed request ends with the download-fail toast, and play stays disabled because no
		// file was written.
		assertEquals(a.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(bar.findViewById(R.id.btnMediaPlay).isEnabled());

		// a file on disk that fails to prepare: play does nothing
		File broken = new File(Utility.GetMinnaMediaPath("1_kaiwa.mp3"));
		broken.getParentFile().mkdirs();
		Files.write(broken.toPath(), new byte[1]);
		// The shadow throws this IOException when a player is given this file as its source, so
		// preparation fails and the bar leaves the shared player null.
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException());
		bar = choose(a, R.id.spinnerMinnaType, 2);
		tap(bar.findViewById(R.id.btnMediaPlay));
		assertNull(IMediaPlayer.mMediaPlayer);
	}
}
