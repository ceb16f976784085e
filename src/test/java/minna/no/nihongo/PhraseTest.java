/*
 * Tests the phrase section (section index 3): downloading and playing one phrase, play-all order,
 * repeat, sharing, the phrase quiz and the category spinner. media() gives every sound a length of
 * one second and records each MediaPlayer the app creates in players, so assertions refer to
 * players by creation order. played compares a player's data source with a file in the phrase
 * folder on external storage. tearDown clears the static loop flag so repeat does not carry into
 * later tests.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.component.TestPhrase;
import minna.no.nihongo.utility.SharedData;

/** J17: the phrase section, its sounds and its quiz. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {
	/**
	 * Static, so it also collects players made by other classes that call media(); media() clears
	 * it first.
	 */
	static final List<MediaPlayer> players = new ArrayList<>();
	@Rule
	public final Host.Web web = new Host.Web();

	@Before
	public void setUp() {
		media();
	}

	/** Sounds of one second; every player the app makes is kept in players. */
	static void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		players.clear();
	}

	@After
	public void tearDown() {
		SharedData.PHRASE_PLAY_LOOP = false;
	}

	static String phrases() {
		return Environment.getExternalStorageDirectory() + "/minnanonihongo/phrase/";
	}

	static boolean played(int player, String voice) {
		return shadowOf(players.get(player)).getDataSource().equals(DataSource.toDataSource(phrases() + voice));
	}

	@Test
	public void tapDownloadsAndPlaysPlayAllGoesInOrder() {
		ItemDetailActivity detail = Host.section(3);
		ListView list = (ListView) detail.findViewById(R.id.lv_phrase);
		assertEquals(5, list.getAdapter().getCount());

		// Tapping row 1 queues its download; once the service has run, file p1_2 exists and the
		// first player created is already playing it.
		list.performItemClick(null, 1, 1);
		Host.runService();
		assertTrue(new File(phrases() + "p1_2").exists());
		assertEquals(1, players.size());
		assertTrue(played(0, "p1_2"));
		assertTrue(players.get(0).isPlaying());

		// Each round runs the next queued download and idles 1.1 s, just past the 1 s sound, so
		// the next phrase starts; six rounds leave five more players, which play p1_1 to p1_5 in
		// list order.
		detail.findViewById(R.id.btnPhrasePlay).performClick();
		for (int i = 0; i < 6; i++) {
			Host.runService();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		}
		assertEquals(6, players.size());
		for (int i = 0; i < 5; i++)
			assertTrue("phrase " + i, played(i + 1, "p1_" + (i + 1)));
	}

	@Test
	public void repeatShareQuizAndCategory() {
		ItemDetailActivity detail = Host.section(3);
		ListView list = (ListView) detail.findViewById(R.id.lv_phrase);
		// Repeat is on before the tap, so the player loops and is still playing after 3 s of a 1 s
		// sound; turning repeat off clears looping on that same player.
		detail.findViewById(R.id.btnPhraseRepeat).performClick();
		list.performItemClick(null, 0, 0);
		Host.runService();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(players.get(0).isLooping() && players.get(0).isPlaying());
		detail.findViewById(R.id.btnPhraseRepeat).performClick();
		assertFalse(players.get(0).isLooping());

		// A long click on row 4 shares the phrase as three lines: the meaning, the Japanese text
		// and the romaji.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Chúc ngủ ngon\nおやすみなさい\noyasuminasai", share.getStringExtra(Intent.EXTRA_TEXT));

		detail.findViewById(R.id.btnPhraseTest).performClick();
		Activity test = Host.next(detail, TestPhrase.class);
		Host.startQuiz(test);
		// From here AsyncTask work runs on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String question = text(test, R.id.tv_question);
		String answer = null;
		// The question shows the Japanese text and the romaji on two lines, so the phrase that
		// matches both gives the expected meaning.
		for (int i = 0; i < 5; i++) {
			PhraseItem p = (PhraseItem) list.getAdapter().getItem(i);
			if (question.equals(p.japanese + "\n" + p.pinyin))
				answer = p.vietnamese;
		}
		Set<String> answers = new HashSet<>();
		for (int id : new int[] { R.id.tv_content_answer1, R.id.tv_content_answer2, R.id.tv_content_answer3, R.id.tv_content_answer4 })
			answers.add(text(test, id));
		// The four options must be different, and one of them must be the correct meaning.
		assertEquals(4, answers.size());
		assertTrue(question, answers.contains(answer));

		Spinner spinner = (Spinner) detail.findViewById(R.id.spinnerPhrase);
		spinner.setSelection(1);
		Host.idle();
		assertEquals(0, ((ListView) detail.findViewById(R.id.lv_phrase)).getAdapter().getCount());
		// After category 1, which has no phrases, a new activity built from the same intent opens
		// on position 1 again, so the pick is stored.
		ItemDetailActivity again = Robolectric.buildActivity(ItemDetailActivity.class, detail.getIntent()).setup().get();
		Host.idle();
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerPhrase)).getSelectedItemPosition());
	}
}
