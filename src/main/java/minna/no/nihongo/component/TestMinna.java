/*
 * Builds a vocabulary quiz for the lesson named in the launching intent. getItems loads the
 * lesson's words, and getQuestionData pairs hiragana, meaning and kanji by the selected type and
 * lower-cases both sides. It places the correct answer in a random slot of four and fills the rest
 * through getInCorrectAnswer from the same lesson's answers. Items must be loaded before any wrong
 * answer is drawn.
 */
package minna.no.nihongo.component;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

/**
 * The lint warning is silenced because toLowerCase is called without a Locale, so the default
 * locale applies.
 */
@SuppressLint("DefaultLocale")
public class TestMinna extends TestActivity {
	private ArrayList<KotobaItem> items;

	@Override
	public String getActionBarTitle() {
		String titleBar = mContext.getResources().getString(R.string.str_test_kotoba);
		return titleBar;
	}

	@Override
	public int getTypeStringArrayId() {
		return R.array.kotoba_test_type;
	}

	@Override
	public int getTimeStringArrayId() {
		return R.array.kotoba_test_time;
	}

	/**
	 * The lesson string goes to the query unparsed. Rows are read from the current cursor position
	 * through each moveToNext, and a null or empty cursor leaves the list empty.
	 */
	private void getItems(String lesson) {
		items = new ArrayList<KotobaItem>();
		items.clear();
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getKotoba(lesson);
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetKotobaItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}

	/**
	 * With makeAnswer, the six types cover the ordered pairs: 0 hiragana to meaning, 1 meaning to
	 * hiragana, 2 hiragana to kanji, 3 kanji to hiragana, 4 kanji to meaning and 5 meaning to
	 * kanji.
	 */
	private String makeQuestion(KotobaItem kana, int type) {
		String hiragana = null;
		switch (type) {
		case 0:
		case 2:
			hiragana = kana.hiragana;
			break;
		case 1:
		case 5:
			hiragana = kana.mean;
			break;
		case 3:
		case 4:
			hiragana = kana.kanji;
			break;
		default:
			break;
		}
		return hiragana;
	}

	private String makeAnswer(KotobaItem kana, int type) {
		String mean = null;
		switch (type) {
		case 0:
		case 4:
			mean = kana.mean;
			break;
		case 1:
		case 3:
			mean = kana.hiragana;
			break;
		case 2:
		case 5:
			mean = kana.kanji;
			break;
		default:
			break;
		}
		return mean;
	}

	@Override
	public void getQuestionData() {
		// num is passed as the spinner position plus one, so position 0 gives 1.
		int num = spNum.getSelectedItemPosition();
		int type = spType.getSelectedItemPosition();

		String lesson = getIntent().getStringExtra(Constant.KOTOBA_LESSON);
		getItems(lesson);

		QUESTIONS_BANK.clear();
		for (KotobaItem item : items) {
			String ques = makeQuestion(item, type);
			String ans = makeAnswer(item, type);
			// Words with empty text on either side are left out, such as a word without kanji in
			// types 2 to 5.
			if (!TextUtils.isEmpty(ques) && !TextUtils.isEmpty(ans))
				QUESTIONS_BANK.add(new QuestionSentence(ques.toLowerCase(),
						ans.toLowerCase(), "", "", "", "", num + 1));
		}

		for (int index = 0; index < QUESTIONS_BANK.size(); index++) {
			// Picks slot 0 to 3 for the correct answer before the other slots are filled, so the
			// distractors are checked against it.
			int correctAnswerID = RAND.nextInt(4);
			String correctAnswerContent = QUESTIONS_BANK.get(index).answer;

			switch (correctAnswerID) {
			case 0:
				QUESTIONS_BANK.get(index).answer1 = correctAnswerContent;
				break;
			case 1:
				QUESTIONS_BANK.get(index).answer2 = correctAnswerContent;
				break;
			case 2:
				QUESTIONS_BANK.get(index).answer3 = correctAnswerContent;
				break;
			case 3:
				QUESTIONS_BANK.get(index).answer4 = correctAnswerContent;
				break;
			default:
				break;
			}
			// Each getInCorrectAnswer call receives the question with the slots filled so far, so
			// later draws are compared with earlier ones.
			if (checkNull(QUESTIONS_BANK.get(index).answer1))
				QUESTIONS_BANK.get(index).answer1 = getInCorrectAnswer(type,
						QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer2))
				QUESTIONS_BANK.get(index).answer2 = getInCorrectAnswer(type,
						QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer3))
				QUESTIONS_BANK.get(index).answer3 = getInCorrectAnswer(type,
						QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer4))
				QUESTIONS_BANK.get(index).answer4 = getInCorrectAnswer(type,
						QUESTIONS_BANK.get(index));
		}
	}

	@Override
	public void setTextSize() {
		TEST.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	@Override
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		ArrayList<String> icAnswers = new ArrayList<String>();
		icAnswers.clear();
		String[] answers = { question.answer1, question.answer2,
				question.answer3, question.answer4 };
		// The pool skips empty answers and is lower-cased like the questions, so a draw equal to
		// the correct answer compares equal to the stored slot.
		for (KotobaItem item : items) {
			String ans = makeAnswer(item, type);
			if (!TextUtils.isEmpty(ans))
				icAnswers.add(ans.toLowerCase());
		}
		// pick random answers until one is accepted by checkValidAnswer
		while (true) {
			int id = RAND.nextInt(icAnswers.size());
			String icAnswer = icAnswers.get(id);
			boolean check = checkValidAnswer(icAnswer, answers);
			if (check)
				return icAnswer;
		}
	}

}
