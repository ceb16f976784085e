/*
 * Exercises the lesson section of ItemDetailActivity: the lesson and section spinners, the list
 * each section shows, the popup-menu switches, favorites and tags that survive a fresh activity,
 * the exercise pager and the vocabulary quiz. The static helpers are shared with MinnaAudioTest.
 * choose, tap and pick act on the UI and then call Host.idle, so each assertion sees settled
 * views, while row, shown and bg read the state of a visible row. Because the popup switches live
 * in static SharedData fields, reset restores them around every test.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import minna.no.nihongo.component.IKanjiDetailSwipe;
import minna.no.nihongo.component.TestMinna;
import minna.no.nihongo.utility.SharedData;

/** J8-J10, J12, J13: the 50 lessons (menu 2), their sections, exercises and the vocabulary quiz. */
@RunWith(RobolectricTestRunner.class)
public class MinnaTest {

	/**
	 * Runs both before and after each test so that switches turned off by one test never reach the
	 * next one in the same process.
	 */
	@Before
	@After
	public void reset() {
		// the popups' switches are process-wide; each test starts as a fresh process would
		SharedData.KOTOBA_SHOW_MEAN = SharedData.KOTOBA_SHOW_KANJI = SharedData.KAIWA_SHOW_MEAN = true;
	}

	/**
	 * Changes a spinner and idles so its listener can rebuild the section; it returns minna_view
	 * looked up again, and callers read rows through that returned view.
	 */
	static View choose(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		Host.idle();
		return a.findViewById(R.id.minna_view);
	}

	/**
	 * Fails the test on a disabled control instead of letting performClick pass without doing
	 * anything.
	 */
	static void tap(View v) {
		assertTrue(v.isEnabled());
		v.performClick();
		Host.idle();
	}

	/** Opens the player bar's popup menu in root and picks the item at index. */
	static void pick(View root, int index) {
		tap(root.findViewById(R.id.btnMediaSetting));
		// The popup is added through the window manager, so the last view that manager holds is
		// the menu just opened, and its ListView is found by a depth-first search.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(root.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
		// The row view is passed as null; the position and the id are both the item index.
		find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, index, index);
		Host.idle();
	}

	/**
	 * Depth-first, pre-order search that checks v itself first and returns the first view of the
	 * given type, or null when there is none.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		// The ViewGroup check is folded into the loop condition, so a leaf view skips the loop and
		// falls through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static View row(View root, int index) {
		// getChildAt counts the visible child views, not adapter positions, so the index equals
		// the position only while the list is scrolled to the top.
		return ((ListView) root.findViewById(R.id.baseListView)).getChildAt(index);
	}

	static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int bg(View row, int id) {
		// Reads the drawable resource the background was created from, so tests can compare it
		// with R.drawable ids.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void lessonAndSectionPickersAreRemembered() {
		ItemDetailActivity a = Host.section(1);
		// 50 lessons in the lesson spinner and 7 sections in the section spinner; section position
		// 0 is the vocabulary list.
		assertEquals(50, ((Spinner) a.findViewById(R.id.spinnerMinnaList)).getCount());
		assertEquals(7, ((Spinner) a.findViewById(R.id.spinnerMinnaType)).getCount());
		assertEquals("わたし", text(row(a.findViewById(R.id.minna_view), 0), R.id.tv_kotoba_hira));

		View view = choose(a, R.id.spinnerMinnaList, 1);
		// Lesson 2 has no rows in this data, so its list is empty.
		assertEquals(0, ((ListView) view.findViewById(R.id.baseListView)).getCount());
		choose(a, R.id.spinnerMinnaList, 0);
		view = choose(a, R.id.spinnerMinnaType, 4);
		assertEquals("わたしは マイク・ミラーです。", text(row(view, 0), R.id.tv_bunkei_hira));

		// A new activity for the same section comes back on lesson 0 and section 4 with the
		// pattern row in place, so both picks are stored, not just held by the old activity.
		a = Host.section(1);
		assertEquals(0, ((Spinner) a.findViewById(R.id.spinnerMinnaList)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) a.findViewById(R.id.spinnerMinnaType)).getSelectedItemPosition());
		assertEquals("Watashi wa Maiku Miraa desu.", text(row(a.findViewById(R.id.minna_view), 0), R.id.tv_bunkei_pinyin));
	}

	@Test
	public void vocabularyWordOpensItsKanjiListThenTheKanjiDetail() {
		ItemDetailActivity a = Host.section(1);
		View view = a.findViewById(R.id.minna_view);
		View first = row(view, 0);
		assertEquals("01", text(first, R.id.tv_kotoba_num));
		assertEquals("私 - TƯ", text(first, R.id.tv_kotoba_pinyin));
		assertEquals("tôi", text(first, R.id.tv_kotoba_mean));

		ListView list = (ListView) view.findViewById(R.id.baseListView);
		// Clicks the fourth row at position 3 with id 4; the dialog it opens lists that word's
		// kanji, and picking item 1 opens the kanji detail.
		list.performItemClick(row(view, 3), 3, 4);
		Host.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, dialog.getListView().getCount());
		assertEquals("人 ~ Kanji 512", dialog.getListView().getItemAtPosition(1).toString());
		shadowOf(dialog).clickOnItem(1);
		Host.idle();

		assertEquals("人", text(Host.next(a, IKanjiDetailSwipe.class), R.id.tv_kanji_word));
	}

	@Test
	public void vocabularyPopupTogglesAndMarksAreKept() {
		View view = Host.section(1).findViewById(R.id.minna_view);
		// Popup item 0 hides the meaning block, and item 1 switches the reading line from kanji to
		// romaji.
		pick(view, 0);
		assertFalse(shown(row(view, 0), R.id.layout_down));
		pick(view, 1);
		assertEquals("watashi", text(row(view, 0), R.id.tv_kotoba_pinyin));
		// "anata" has no kanji: its line was hidden in kanji mode and must come back as romaji
		assertTrue(shown(row(view, 2), R.id.tv_kotoba_pinyin));
		assertEquals("anata", text(row(view, 2), R.id.tv_kotoba_pinyin));

		// Marks row 0 as favorite and tags row 1 with text; a new activity must show those two
		// marks and the default drawables on the other row.
		tap(row(view, 0).findViewById(R.id.img_kotoba_favorite));
		tap(row(view, 1).findViewById(R.id.img_kotoba_tag));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("gia đình");
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

		view = Host.section(1).findViewById(R.id.minna_view);
		assertEquals(R.drawable.favorite_se, bg(row(view, 0), R.id.img_kotoba_favorite));
		assertEquals(R.drawable.favorite_de, bg(row(view, 1), R.id.img_kotoba_favorite));
		assertEquals(R.drawable.bg_kotoba_tag_se, bg(row(view, 1), R.id.img_kotoba_tag));
		assertEquals(R.drawable.bg_kotoba_tag_de, bg(row(view, 0), R.id.img_kotoba_tag));
	}

	@Test
	public void grammarConversationPatternsExamplesAndReference() {
		ItemDetailActivity a = Host.section(1);
		View view = choose(a, R.id.spinnerMinnaType, 1);
		assertEquals("N1 は N2 です: N1 là N2", text(row(view, 0), R.id.tv_grammar_mean));
		ListView list = (ListView) view.findViewById(R.id.baseListView);
		// Clicking row 1 expands its content while row 0 stays collapsed.
		list.performItemClick(row(view, 1), 1, 2);
		Host.idle();
		assertTrue(shown(row(view, 1), R.id.lay_grammar_content));
		assertFalse(shown(row(view, 0), R.id.lay_grammar_content));

		view = choose(a, R.id.spinnerMinnaType, 2);
		assertEquals("佐藤", text(row(view, 1), R.id.tv_kaiwa_character));
		assertEquals("Chào buổi sáng.", text(row(view, 1), R.id.tv_kaiwa_sentence_mean));
		// In the conversation, popup item 0 hides the meaning line and leaves the romaji line
		// shown.
		pick(view, 0);
		assertFalse(shown(row(view, 1), R.id.tv_kaiwa_sentence_mean));
		assertTrue(shown(row(view, 1), R.id.tv_kaiwa_sentence_rou));

		view = choose(a, R.id.spinnerMinnaType, 5);
		assertEquals("Anh Miller có phải là sinh viên không? ...Không, tôi không phải là sinh viên.",
				text(row(view, 1), R.id.tv_bunkei_mean));
		view = choose(a, R.id.spinnerMinnaType, 6);
		assertEquals("ベトナム", text(row(view, 2), R.id.tv_ref_hira));
		assertEquals("Việt Nam", text(row(view, 2), R.id.tv_ref_mean));
	}

	/** The exercise page at position p (pages sit side by side in the pager). */
	static View page(View view, int p) {
		// The pager places page p at a left edge of p times its width (page 2 of a 480-pixel pager
		// sits at 960), so the child whose left matches is returned, or null when that page is not
		// laid out.
		ViewGroup pager = (ViewGroup) view.findViewById(R.id.mpager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == p * pager.getWidth())
				return pager.getChildAt(i);
		return null;
	}

	@Test
	public void exercisePagesOfTheFourTypesShowTheirAnswers() {
		View view = choose(Host.section(1), R.id.spinnerMinnaType, 3);
		ViewGroup buttons = (ViewGroup) view.findViewById(R.id.lay_mondai_type);
		assertEquals(4, buttons.getChildCount());
		assertEquals("1", ((TextView) buttons.getChildAt(0)).getText().toString());

		View write = page(view, 0);
		// a write row reused for another question shows that question's text
		ListView writeList = (ListView) write.findViewById(R.id.baseListView);
		((EditText) row(write, 0).findViewById(R.id.edt_mondai_answer)).setText("がくせい");
		// Asks the adapter for position 1 while reusing the row of position 0: the typed answer
		// must not carry over, and asking again for position 0 with the same view must bring it
		// back, so answers are kept per position rather than in the view.
		View reused = writeList.getAdapter().getView(1, row(write, 0), writeList);
		assertEquals("", text(reused, R.id.edt_mondai_answer));
		assertEquals("がくせい", text(writeList.getAdapter().getView(0, reused, writeList), R.id.edt_mondai_answer));
		assertFalse(shown(row(write, 1), R.id.tv_mondai_write_ans));
		// Popup item 0 reveals the expected answer under each write row.
		pick(write, 0);
		assertTrue(shown(row(write, 1), R.id.tv_mondai_write_ans));
		assertEquals("あの ひとは せんせいです。\nAno hito wa sensei desu.", text(row(write, 1), R.id.tv_mondai_write_ans));

		tap(buttons.getChildAt(1));
		View picture = page(view, 1);
		// On the picture page, row 0 of the list is the picture itself, an ImageView.
		ImageView image = (ImageView) row(picture, 0);
		assertEquals(R.drawable.mondai1, shadowOf(image.getDrawable()).getCreatedFromResId());
		pick(picture, 0);
		// After the answers are shown, option 3 of row 2 is marked correct and that row's other
		// options are disabled.
		assertEquals(R.drawable.btn_app_bg_true, bg(row(picture, 2), R.id.btn_mondai_image_asw3));
		assertFalse(row(picture, 2).findViewById(R.id.btn_mondai_image_asw1).isEnabled());

		// the answer item picked while the page still loads does nothing
		List<Runnable> loading = Host.hold();
		tap(buttons.getChildAt(2));
		View trueFalse = page(view, 2);
		pick(trueFalse, 0);
		// Host.release runs the held work; only the second pick, made after loading, marks row 1
		// false and row 2 true.
		Host.release(loading);
		pick(trueFalse, 0);
		assertEquals(R.drawable.test_false, bg(row(trueFalse, 1), R.id.imv_false));
		assertEquals(R.drawable.test_true, bg(row(trueFalse, 2), R.id.imv_true));

		tap(buttons.getChildAt(3));
		View choice = page(view, 3);
		assertEquals("さん", text(row(choice, 1), R.id.btn_mondai_image_asw1));
		assertEquals("くん", text(row(choice, 1), R.id.btn_mondai_image_asw2));
	}

	@Test
	@Config(qualifiers = "h300dp")
	public void pictureExerciseTallerThanTheScreenScrollsBackAndForth() {
		View view = choose(Host.section(1), R.id.spinnerMinnaType, 3);
		tap(((ViewGroup) view.findViewById(R.id.lay_mondai_type)).getChildAt(1));
		View picture = page(view, 1);
		ListView list = (ListView) picture.findViewById(R.id.baseListView);
		while (list.getLastVisiblePosition() < 3)
			list.scrollListBy(10);
		assertEquals("3", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_mondai_num));
		while (list.getFirstVisiblePosition() > 0)
			list.scrollListBy(-10);
		assertTrue(row(picture, 0) instanceof ImageView);
		tap(row(picture, 1).findViewById(R.id.btn_mondai_image_asw2));
		// A picked option gets the selected background; after the answers are revealed, option 1
		// of that row is shown as correct.
		assertEquals(R.drawable.btn_app_bg_se, bg(row(picture, 1), R.id.btn_mondai_image_asw2));
		pick(picture, 0);
		assertEquals(R.drawable.btn_app_bg_true, bg(row(picture, 1), R.id.btn_mondai_image_asw1));
	}

	@Test
	public void vocabularyQuizAsksTheLessonWords() {
		ItemDetailActivity a = Host.section(1);
		// Popup item 2 of the vocabulary bar starts the quiz for the current lesson.
		pick(a.findViewById(R.id.minna_view), 2);
		TestMinna quiz = Host.next(a, TestMinna.class);
		assertEquals("1", quiz.getIntent().getStringExtra("KOTOBA_LESSON"));
		// kanji to reading: "あなた" has no kanji, so 9 of the 10 words are asked
		((Spinner) quiz.findViewById(R.id.spinnerType)).setSelection(3);
		assertTrue(quiz.findViewById(R.id.progressBarTest).isEnabled());
		Host.startQuiz(quiz);
		// The counter starts at 0 answered out of the 9 questions asked.
		assertEquals("0/9", text(quiz, R.id.tv_result_sum));

		String question = text(quiz, R.id.tv_question);
		String reading = null;
		// Maps each asked kanji to its reading; the question shown picks its reading, and the
		// option with that text is tapped.
		for (String[] word : new String[][] { { "私", "わたし" }, { "私達", "わたしたち" }, { "あの人", "あのひと" },
				{ "先生", "せんせい" }, { "教師", "きょうし" }, { "学生", "がくせい" }, { "会社員", "かいしゃいん" },
				{ "医者", "いしゃ" }, { "大学", "だいがく" } })
			if (word[0].equals(question))
				reading = word[1];
		int[] answers = { R.id.lay_ans1, R.id.lay_ans2, R.id.lay_ans3, R.id.lay_ans4 };
		int[] texts = { R.id.tv_content_answer1, R.id.tv_content_answer2, R.id.tv_content_answer3, R.id.tv_content_answer4 };
		for (int i = 0; i < 4; i++)
			if (text(quiz, texts[i]).equals(reading))
				tap(quiz.findViewById(answers[i]));
		// One correct answer moves the counters to 1 correct and 1 out of 9.
		assertEquals("1", text(quiz, R.id.tv_result_true));
		assertEquals("1/9", text(quiz, R.id.tv_result_sum));
	}
}
