/*
 * Drives the search screen that a section's menu opens: text goes into the box, the background
 * query runs, and the list is read back as one comma-joined string ending in the count line, so
 * each test compares the whole result. The type popup switches between phrase, vocabulary and
 * grammar search, and sections 2 and 4 open kanji searches with prefix keys. setUp prepares media
 * through PhraseTest so that phrase playback can be checked.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import minna.no.nihongo.adapter.GrammarItem;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.component.ActivitySearch;
import minna.no.nihongo.component.FKanjiDetailSwipe;
import minna.no.nihongo.component.IKanjiDetailSwipe;

/** J18: the search screen opened from each section. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public final Host.Web web = new Host.Web();

	@Before
	public void setUp() {
		PhraseTest.media();
	}

	/**
	 * Opens the section, taps its search action and returns the activity that tap started; the
	 * section stays underneath, which matters for the playback check.
	 */
	static ActivitySearch open(int section) {
		ItemDetailActivity detail = Host.section(section);
		shadowOf(detail).clickMenuItem(R.id.action_search);
		return Host.next(detail, ActivitySearch.class);
	}

	/** Types text into the box and returns the texts the list shows, then the count line. */
	static String search(ActivitySearch search, String text) {
		((EditText) search.findViewById(R.id.edtMainSearch)).setText(text);
		// Lets the query started by the text change finish; without this the list would still show
		// the previous result.
		Host.idle();
		return shown(search);
	}

	static String shown(ActivitySearch search) {
		ListView list = Host.list(search);
		StringBuilder s = new StringBuilder();
		// The adapter check lets an empty screen read as just the count line, such as "0 kết quả";
		// each row contributes the field its item type is shown by.
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			s.append(o instanceof PhraseItem ? ((PhraseItem) o).vietnamese
					: o instanceof KotobaItem ? ((KotobaItem) o).hiragana
					: o instanceof GrammarItem ? ((GrammarItem) o).mean
					: o instanceof KanjiItem ? ((KanjiItem) o).word : ((IKanjiItem) o).word).append(", ");
		}
		return s + text(search, R.id.tvMainResult);
	}

	/**
	 * Opens the type popup from the search button and clicks a row in the latest popup's list;
	 * starting from phrases, position 0 gives vocabulary and 1 gives grammar.
	 */
	static void pickType(ActivitySearch search, int position) {
		search.findViewById(R.id.btnMainSearch).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.performItemClick(null, position, position);
		Host.idle();
	}

	/**
	 * Returns the URL the help dialog's WebView last loaded and opens the asset with that file
	 * name, so a page missing from the assets makes this throw IOException.
	 */
	static String help(ActivitySearch search) throws IOException {
		shadowOf(search).clickMenuItem(R.id.action_main_search_help);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String url = ((ShadowWebView) shadowOf(shadowOf(dialog).getView())).getLastLoadedUrl();
		search.getAssets().open(url.substring(url.lastIndexOf('/') + 1)).close();
		return url;
	}

	/** Holds a finger on the row at index until the long press fires, then lifts it. */
	static void longPress(ListView list, int index) {
		// The row must already be laid out; the touch lands at its centre, and idling the main
		// looper for one second passes the long-press timeout before the finger lifts.
		View row = list.getChildAt(index);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		Host.idle();
	}

	@Test
	public void phraseSearchFindsPlaysAndClears() throws IOException {
		ActivitySearch search = open(3);
		assertEquals("Mẫu câu", text(search, R.id.btnMainSearch));
		assertEquals("Chào buổi sáng, Chào buổi tối, 2 kết quả", search(search, "buổi"));
		// The unaccented query finds the same two rows, so matching ignores Vietnamese marks.
		assertEquals("Chào buổi sáng, Chào buổi tối, 2 kết quả", search(search, "buoi"));
		Host.list(search).performItemClick(null, 1, 1);
		Host.runService();
		// the phrase section below stays resumed here and plays it too
		assertTrue(PhraseTest.played(PhraseTest.players.size() - 1, "p1_3"));

		search.findViewById(R.id.btnMainClear).performClick();
		Host.idle();
		assertEquals("0 kết quả", shown(search));
		assertEquals(View.GONE, search.findViewById(R.id.btnMainClear).getVisibility());
		// Input of only spaces counts as empty and shows no rows.
		assertEquals("0 kết quả", search(search, "  "));
		assertEquals("file:///android_asset/help_default.html", help(search));
	}

	@Test
	public void popupSwitchesToVocabularyAndGrammar() {
		ActivitySearch search = open(3);
		pickType(search, 0);
		assertEquals("Từ vựng", text(search, R.id.btnMainSearch));
		assertEquals("がくせい, 1 kết quả", search(search, "sinh viên"));
		assertEquals("がくせい, だいがく, 2 kết quả", search(search, "学"));
		assertEquals("せんせい, 1 kết quả", search(search, "sensei"));
		Host.list(search).performItemClick(null, 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The grammar text is typed before the switch, so picking a type reruns the current text
		// in the new mode.
		assertEquals("0 kết quả", search(search, "không phải"));
		pickType(search, 1);
		assertEquals("Ngữ pháp", text(search, R.id.btnMainSearch));
		assertEquals("N1 は N2 じゃ ありません: N1 không phải là N2, 1 kết quả", shown(search));
	}

	@Test
	public void kanjiSearchesWithKeyPrefixes() throws IOException {
		ActivitySearch search = open(4);
		assertEquals("Kanji 1945", text(search, R.id.btnMainSearch));
		assertEquals("学, 1 kết quả", search(search, "học"));
		// Each prefix changes which field is matched: @người finds 人, # matches nhân but not
		// người, $ matches hito, % matches sei but not hito, and * matches the kanji itself.
		assertEquals("人, 1 kết quả", search(search, "@người"));
		assertEquals("0 kết quả", search(search, "#người"));
		assertEquals("人, 1 kết quả", search(search, "#nhân"));
		assertEquals("人, 1 kết quả", search(search, "$hito"));
		assertEquals("0 kết quả", search(search, "%hito"));
		assertEquals("生, 1 kết quả", search(search, "%sei"));
		assertEquals("大, 1 kết quả", search(search, "*大"));
		// a long press shares the kanji and opens nothing else
		longPress(Host.list(search), 0);
		assertEquals(Intent.ACTION_SEND, shadowOf(search).getNextStartedActivity().getAction());
		// The share is the only activity started; the long press opens no detail screen after it.
		assertNull(shadowOf(search).getNextStartedActivity());
		Host.list(search).performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(FKanjiDetailSwipe.class.getName(), detail.getComponent().getClassName());
		// The tapped row is 大 from the * search, and its id goes to the detail screen as KANJI_ID.
		assertEquals(2, detail.getIntExtra("KANJI_ID", 0));
		// A prefix with no text after it finds nothing.
		assertEquals("0 kết quả", search(search, "@"));
		assertEquals("file:///android_asset/help_kanji.html", help(search));

		// The 512-kanji section follows the same key rules, but its rows open IKanjiDetailSwipe
		// instead.
		search = open(2);
		assertEquals("Kanji 512", text(search, R.id.btnMainSearch));
		assertEquals("学, 1 kết quả", search(search, "học"));
		assertEquals("0 kết quả", search(search, "#người"));
		assertEquals("人, 1 kết quả", search(search, "$hito"));
		assertEquals("0 kết quả", search(search, "%hito"));
		assertEquals("生, 1 kết quả", search(search, "%sei"));
		assertEquals("大, 1 kết quả", search(search, "*大"));
		Host.list(search).performItemClick(null, 0, 0);
		detail = shadowOf(search).getNextStartedActivity();
		assertEquals(IKanjiDetailSwipe.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("KANJI_ID", 0));
	}

	@Test
	public void staleResultIsDropped() {
		ActivitySearch search = open(3);
		// Holding the background tasks lets two queries finish out of order: the later sáng query
		// runs first, then the earlier tối one, whose late result must be dropped instead of
		// replacing the shown one.
		List<Runnable> tasks = Host.hold();
		EditText box = (EditText) search.findViewById(R.id.edtMainSearch);
		box.setText("tối");
		box.setText("sáng");
		tasks.remove(1).run();
		tasks.remove(0).run();
		Host.idle();
		assertEquals("Chào buổi sáng, 1 kết quả", shown(search));
		// Running tasks inline again lets the last search finish at once; a trailing space still
		// finds the phrase.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertEquals("Chào buổi tối, 1 kết quả", search(search, "tối "));
	}
}
