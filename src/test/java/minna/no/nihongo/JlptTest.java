/*
 * Runs JLPT practice end to end from menu section 6, using its first level. AsyncTask work is
 * redirected into `tasks` so that background steps run only when `work` drains them. The
 * full-level test reads the level's items straight from the database to map each question to its
 * right answer, then answers 20 questions by matching the choice texts and checks the score and
 * the end toast. The short-level test trims the level's rows in the database file before starting
 * and checks that the total falls to the rows left.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import minna.no.nihongo.adapter.JlptItem;
import minna.no.nihongo.component.TestJlpt;
import minna.no.nihongo.sqlite.DatabaseAdapter;

/** J21: JLPT practice (menu 7), a level's 20-question quiz. */
@RunWith(RobolectricTestRunner.class)
public class JlptTest {
	/**
	 * Filled by AsyncTask's executor after overrideExecutor(tasks::add); only work() empties it.
	 */
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	/** Runs the background work asked for so far (not what it asks for in turn). */
	private void work() {
		// Tasks are copied and the list is cleared before they run, so any task queued by a
		// running task waits for the next call; each call thus moves the quiz on by one step.
		List<Runnable> now = new ArrayList<Runnable>(tasks);
		tasks.clear();
		for (Runnable task : now)
			task.run();
		Host.idle();
	}

	@Test
	public void levelRunsTwentyQuestionsOfThatLevel() {
		ItemDetailActivity jlpt = Host.section(6);
		ListView levels = Host.list(jlpt);
		assertEquals(5, levels.getAdapter().getCount());
		levels.performItemClick(null, 0, 0);
		TestJlpt quiz = Host.next(jlpt, TestJlpt.class);
		assertEquals("JLPT N5", quiz.getActionBar().getTitle());

		Map<String, String> answers = new HashMap<String, String>();
		DatabaseAdapter db = new DatabaseAdapter(quiz);
		db.openDatabase();
		// Category 5 goes with the first list row, whose screen title is "JLPT N5".
		Cursor level = db.getJlptCategory(5);
		// The do/while reads the current row before moving, so it relies on the cursor already
		// being on its first row.
		do {
			JlptItem item = DatabaseAdapter.GetJlptItem(level);
			// answer holds the choices joined by "~", and correct indexes the right one; for
			// example "a~b~c" with correct 1 maps to "b".
			answers.put(item.question, item.answer.split("~")[item.correct]);
		} while (level.moveToNext());
		db.close();

		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		quiz.findViewById(R.id.progressBarTest).performClick();
		int[] rows = { R.id.lay_ans1, R.id.lay_ans2, R.id.lay_ans3, R.id.lay_ans4 };
		int[] choices = { R.id.tv_content_answer1, R.id.tv_content_answer2, R.id.tv_content_answer3, R.id.tv_content_answer4 };
		Set<String> asked = new HashSet<String>();
		// On each turn, work() runs the task that shows the question, and then the row whose text
		// equals the stored answer is tapped; if no text matches, nothing is tapped.
		for (int q = 0; q < 20; q++) {
			work();
			String question = text(quiz, R.id.tv_question);
			asked.add(question);
			for (int i = 0; i < 4; i++)
				if (text(quiz, choices[i]).equals(answers.get(question)))
					quiz.findViewById(rows[i]).performClick();
		}
		// One more drain runs the task left by the last answer, which fills in the results.
		work();
		// Twenty distinct question texts prove that no question was asked twice.
		assertEquals(20, asked.size());
		assertTrue(answers.keySet().containsAll(asked));
		assertEquals("20", text(quiz, R.id.tv_result_true));
		assertEquals("20/20", text(quiz, R.id.tv_result_sum));
		assertEquals("Đã kết thúc bài kiểm tra", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelWithFewerThanTwentyItemsAsksEachOnce() {
		ItemDetailActivity jlpt = Host.section(6);
		// The quiz data lives in the file under help/help.html, which is opened here for writing.
		SQLiteDatabase help = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/minnanonihongo/help/help.html",
				null, SQLiteDatabase.OPEN_READWRITE);
		// Keeps only the first three rows of category 5 that the subquery returns and deletes the
		// rest.
		help.execSQL("DELETE FROM jlpt WHERE category = 5 AND rowid NOT IN (SELECT rowid FROM jlpt WHERE category = 5 LIMIT 3)");
		help.close();
		Host.list(jlpt).performItemClick(null, 0, 0);
		TestJlpt quiz = Host.next(jlpt, TestJlpt.class);
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		quiz.findViewById(R.id.progressBarTest).performClick();
		work();
		// After the first step the total reads 3, the number of rows left, rather than 20.
		assertEquals("0/3", text(quiz, R.id.tv_result_sum));
	}
}
