/*
 * Tests the kana quiz and the quiz engine under it by running each AsyncTask on its own thread.
 * `openQuiz` opens the quiz from the kana section and routes AsyncTask runs into `tasks`. `next`
 * runs the oldest task, cutting its timed waits short, and then drains the main looper so that the
 * task's UI posts take effect. The tests cover group and direction choice, scoring of right, wrong
 * and timed-out answers, an answer in the final second, and the stop and back confirmation
 * together with the kept time setting.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import minna.no.nihongo.component.TestKana;

/** J7 kana quiz; J22 the quiz engine (TestActivity) under it. */
@RunWith(RobolectricTestRunner.class)
public class KanaQuizTest {
	/**
	 * Parallel with ROWS: CHOICES[i] is the text shown inside the tappable row ROWS[i].
	 */
	private static final int[] CHOICES = { R.id.tv_content_answer1, R.id.tv_content_answer2, R.id.tv_content_answer3,
			R.id.tv_content_answer4 };
	private static final int[] ROWS = { R.id.lay_ans1, R.id.lay_ans2, R.id.lay_ans3, R.id.lay_ans4 };
	/** The AsyncTasks in the order started, run one at a time like AsyncTask's serial executor. */
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
	/**
	 * Set by openQuiz; text and tapChoice read it, so each test calls openQuiz first.
	 */
	private TestKana quiz;

	/** The kana menu's "test" item, as tapped in the kana section. */
	private TestKana openQuiz() {
		ItemDetailActivity section = Host.section(0);
		shadowOf(section).clickMenuItem(R.id.action_kana_test);
		// The executor is swapped before Host.next, so the tasks the new screen starts are queued
		// as well.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		return quiz = Host.next(section, TestKana.class);
	}

	/** Runs the next task with its sleeps cut short (the one-second pause, the countdown ticks). */
	private void next() {
		// Tasks run one at a time in start order; with an empty deque the thread gets no task and
		// ends at once.
		Thread t = new Thread(tasks.poll());
		t.start();
		// Whenever the thread is in a timed wait it is interrupted, so each one-second sleep ends
		// immediately.
		while (t.isAlive())
			if (t.getState() == Thread.State.TIMED_WAITING)
				t.interrupt();
		Host.idle();
	}

	private String text(int id) {
		return Host.text(quiz, id);
	}

	private void tapChoice(String choice) {
		for (int i = 0; i < 4; i++)
			if (text(CHOICES[i]).equals(choice)) {
				quiz.findViewById(ROWS[i]).performClick();
				return;
			}
		// Fails the test when no choice shows the expected text.
		throw new AssertionError(choice + " not offered");
	}

	private void tapStartStop() {
		quiz.findViewById(R.id.progressBarTest).performClick();
	}

	/**
	 * The dialog's message is checked first, so the button pressed belongs to the stop
	 * confirmation; idling then applies the button's effects.
	 */
	private static void answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Dừng bài kiểm tra?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		Host.idle();
	}

	@Test
	public void quizAsksTheChosenGroupInTheChosenDirection() {
		openQuiz();
		assertEquals("Kiểm tra Kana", quiz.getActionBar().getTitle());
		((Spinner) quiz.findViewById(R.id.spinnerNumber)).setSelection(2); // Âm ghép: kya kyu kyo sha
		((Spinner) quiz.findViewById(R.id.spinnerType)).setSelection(5); // Romaji → Katakana
		// Tapping start queues the first task, and next() runs it to show the first question.
		tapStartStop();
		next();
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.lay_question).getVisibility());
		List<String> romaji = Arrays.asList("kya", "kyu", "kyo", "sha");
		String[] kata = { "キャ", "キュ", "キョ", "シャ" }; // in sorted order
		String question = text(R.id.tv_question);
		assertTrue(question, romaji.contains(question));
		// Sorted, the four offered choices must equal the whole group's katakana, so every member
		// of the four-kana group is offered.
		String[] offered = { text(CHOICES[0]), text(CHOICES[1]), text(CHOICES[2]), text(CHOICES[3]) };
		Arrays.sort(offered);
		assertEquals(Arrays.asList(kata), Arrays.asList(offered));
		assertEquals("0/4", text(R.id.tv_result_sum));
		// The direction spinner is locked while a run is in progress.
		assertFalse(quiz.findViewById(R.id.spinnerType).isEnabled());

		String answer = kata[romaji.indexOf(question)];
		tapChoice(answer);
		assertEquals("1", text(R.id.tv_result_true));
		assertEquals("0", text(R.id.tv_result_false));
		assertEquals("1/4", text(R.id.tv_result_sum));
		// The previous question and its right answer appear as "question\n → answer".
		assertEquals(question + "\n → " + answer, text(R.id.tv_oldQuestion));
	}

	@Test
	public void engineScoresWrongAndTimedOutAnswersAndEndsWithTheBank() {
		openQuiz(); // Âm cơ bản, Hiragana → Romaji: a i u e o
		// The countdown starts at 5s by default.
		assertEquals("5s", text(R.id.tv_test_Time));
		tapStartStop();
		next();
		String q = text(R.id.tv_question);
		// The question's place in the hiragana string picks the romaji letter; for example "う" is
		// at index 2, which gives 'u'.
		String right = "aiueo".charAt("あいうえお".indexOf(q)) + "";
		// Taps a wrong choice: the first one, or the second when the first is the right answer.
		tapChoice(right.equals(text(CHOICES[0])) ? text(CHOICES[1]) : text(CHOICES[0]));
		assertEquals("0", text(R.id.tv_result_true));
		assertEquals("1", text(R.id.tv_result_false));
		assertEquals(q + "\n → " + right, text(R.id.tv_oldQuestion));
		next(); // the countdown sees the answer and stops
		next(); // next question
		assertEquals("1", text(R.id.tv_result_false));

		q = text(R.id.tv_question);
		next(); // no answer: counts down to 0
		assertEquals("0s", text(R.id.tv_test_Time));
		assertEquals("2", text(R.id.tv_result_false));
		// Two of the five questions have now been scored, both of them wrong.
		assertEquals("2/5", text(R.id.tv_result_sum));
		assertEquals(q + "\n → " + "aiueo".charAt("あいうえお".indexOf(q)), text(R.id.tv_oldQuestion));

		// Each turn shows a question, taps its right answer, and then lets the countdown see that
		// answer and stop.
		for (int i = 0; i < 3; i++) {
			next();
			tapChoice("aiueo".charAt("あいうえお".indexOf(text(R.id.tv_question))) + "");
			next();
		}
		// This last task ends the run: the toast shows, the question area hides, and the spinners
		// unlock.
		next();
		assertEquals("Đã kết thúc bài kiểm tra", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, quiz.findViewById(R.id.lay_question).getVisibility());
		assertEquals("3", text(R.id.tv_result_true));
		assertEquals("5/5", text(R.id.tv_result_sum));
		assertTrue(quiz.findViewById(R.id.spinnerType).isEnabled());
	}

	/**
	 * True only when the thread's top frame is sleep; next() interrupts any timed wait, but here
	 * each sleep must be counted exactly.
	 */
	private static boolean sleeping(Thread t) {
		StackTraceElement[] at = t.getStackTrace();
		return t.getState() == Thread.State.TIMED_WAITING && at.length > 0 && at[0].getMethodName().equals("sleep");
	}

	@Test
	public void answerInTheLastSecondIsScoredOnce() {
		openQuiz();
		tapStartStop();
		next();
		String right = "aiueo".charAt("あいうえお".indexOf(text(R.id.tv_question))) + "";
		// the countdown, with its sleeps cut short; the answer comes in the sleep after 0s
		int ticks = Integer.parseInt(text(R.id.tv_test_Time).replace("s", "")) + 1;
		Thread t = new Thread(tasks.poll());
		t.start();
		while (t.isAlive())
			if (sleeping(t)) {
				// With 5s, ticks starts at 6, so the sixth sleep is the one after 0s is shown; the
				// answer is tapped during that sleep, before the countdown can decide on a
				// timeout.
				if (--ticks == 0) {
					Host.idle();
					assertEquals("0s", text(R.id.tv_test_Time));
					tapChoice(right);
				}
				t.interrupt();
				// Waits until sleep has thrown and cleared the interrupt flag, so the same sleep
				// is not counted again.
				while (t.isInterrupted() && t.isAlive())
					Thread.yield();
			}
		Host.idle();
		assertEquals("1", text(R.id.tv_result_true));
		assertEquals("0", text(R.id.tv_result_false));
		// Exactly one follow-up task is queued, and the answer counts once as right with no
		// timeout recorded.
		assertEquals(1, tasks.size());
	}

	@Test
	public void stopAndBackAskDuringARunAndTheChosenTimeIsKept() {
		openQuiz();
		shadowOf(quiz).clickMenuItem(R.id.action_test_time);
		// Item 1 of the time menu sets a 10-second countdown.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("10s", text(R.id.tv_test_Time));

		tapStartStop();
		next();
		// Tapping start/stop during a run asks first: the negative button keeps the run going, and
		// the positive button ends it and unlocks the spinners.
		tapStartStop();
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.lay_question).getVisibility());
		tapStartStop();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.GONE, quiz.findViewById(R.id.lay_question).getVisibility());
		assertTrue(quiz.findViewById(R.id.spinnerNumber).isEnabled());

		tapStartStop();
		// The queued first-question task is dropped, so the run stays started without any question
		// work.
		tasks.clear();
		quiz.onBackPressed();
		assertFalse(quiz.isFinishing());
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());

		// Reopening keeps the 10s chosen earlier, and back with no run in progress finishes
		// without asking.
		openQuiz();
		assertEquals("10s", text(R.id.tv_test_Time));
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
	}
}
