/*
 * Builds the kanji quiz for TestActivity. It loads the kanji of the lesson passed in the intent
 * and takes a block of 20 chosen with the number spinner. It makes one question per kanji, whose
 * prompt and answer fields depend on the type spinner. Each question's correct text goes into a
 * random option slot, and getInCorrectAnswer fills the other slots with distinct answers drawn
 * from the whole lesson.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.TRACE;

public class TestFKanji extends TestActivity {
	/**
	 * All kanji read for the lesson; both the question block and the pool of wrong options come
	 * from it.
	 */
	private ArrayList<KanjiItem> items;

	@Override
	public String getActionBarTitle() {
		String title = mContext.getResources().getString(R.string.str_test_kanji);
		return title;
	}

	@Override
	public int getTypeStringArrayId() {
		return R.array.str_kanji_type;
	}

	@Override
	public void setTextSize() {
		TEST.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TEST.cAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	private void getKanjiItems(String lesson) {
		items = new ArrayList<KanjiItem>();
		items.clear();
		KanjiItem item;
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		// The lesson number times 100 is passed as the offset, e.g. lesson "3" gives 300; parseInt
		// throws on a non-numeric extra. The do-while converts the row the cursor is on before
		// advancing.
		Cursor cursor = db.getKanjiOffset(Integer.parseInt(lesson) * 100);
		if (cursor != null && cursor.getCount() > 0) {
			do {
				item = DatabaseAdapter.GetKanjiItem(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}

	@Override
	public int getTimeStringArrayId() {
		return R.array.str_kanji_time;
	}

	/**
	 * Together with makeAnswer, type picks a prompt/answer pair: 0 word to vi_mean, 1 vi_mean to
	 * word, 2 word to cn_mean, 3 cn_mean to word, 4 word to readings, 5 readings to word; any
	 * other type gives null.
	 */
	private String makeQuestion(KanjiItem kanji, int type) {
		String question = null;
		switch (type) {
		case 0:
		case 2:
		case 4:
			question = kanji.word;
			break;
		case 1:
			question = kanji.vi_mean;
			break;
		case 3:
			question = kanji.cn_mean;
			break;
		case 5:
			question = getKunOn(kanji.kunjomi, kanji.onjomi);
			break;
		}
		return question;
	}

	private String makeAnswer(KanjiItem kanji, int type) {
		String answer = null;
		switch (type) {
		case 0:
			answer = kanji.vi_mean;
			break;
		case 1:
		case 3:
		case 5:
			answer = kanji.word;
			break;
		case 2:
			answer = kanji.cn_mean;
			break;
		case 4:
			answer = getKunOn(kanji.kunjomi, kanji.onjomi);
			break;
		}
		return answer;
	}

	/**
	 * Joins the two readings with the split string; an empty kun leaves only on, and an empty on
	 * leaves kun followed by the separator.
	 */
	private String getKunOn(String kun, String on) {
		String mean = "";
		mean = new StringBuilder().append(TextUtils.isEmpty(kun) ? "" : (kun + mContext.getString(R.string.str_kanji_part_split)))
				.append(TextUtils.isEmpty(on) ? "" : on).toString();
		return mean;
	}

	@Override
	public void getQuestionData() {
		String lesson = getIntent().getExtras().getString(Constant.KANJI_LESSON);
		if (TextUtils.isEmpty(lesson))
			return;
		getKanjiItems(lesson);
		KanjiItem kanji;
		QuestionSentence sentence;
		int num = spNum.getSelectedItemPosition();
		int type = spType.getSelectedItemPosition();
		TRACE.Log("type::" + type);
		QUESTIONS_BANK.clear();
		final int MAX_TIME = 20;
		// The number spinner picks a block of 20: position 2 covers items 40 to 59, cut at the
		// list end (50 items give 40 to 49); a block starting past the end leaves the bank empty,
		// so the test ends at once.
		int first = MAX_TIME * num;
		if (first >= items.size())
			return;
		int last = first + MAX_TIME;
		if (last >= items.size())
			last = items.size();

		for (int cnt = first; cnt < last; cnt++) {
			kanji = items.get(cnt);
			// num 1 means each kanji is asked once; sentences with an empty prompt or answer are
			// dropped.
			sentence = new QuestionSentence(makeQuestion(kanji, type), makeAnswer(kanji, type), "", "", "", "", 1);
			if (!TextUtils.isEmpty(sentence.question) && !TextUtils.isEmpty(sentence.answer))
				QUESTIONS_BANK.add(sentence);
		}
		for (int index = 0; index < QUESTIONS_BANK.size(); index++) {
			// The correct text goes into one random slot; the other slots still hold the empty
			// strings from the constructor, which checkNull detects.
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
			}
			// Slots are filled in order, and each new wrong option is checked against all four
			// current slots, so the options differ from the answer and from each other.
			if (checkNull(QUESTIONS_BANK.get(index).answer1))
				QUESTIONS_BANK.get(index).answer1 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer2))
				QUESTIONS_BANK.get(index).answer2 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer3))
				QUESTIONS_BANK.get(index).answer3 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));

			if (checkNull(QUESTIONS_BANK.get(index).answer4))
				QUESTIONS_BANK.get(index).answer4 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));
		}
	}

	@Override
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		String icAnswer;
		ArrayList<String> icAnswers = new ArrayList<String>();
		icAnswers.clear();
		String[] answers = { question.answer1, question.answer2, question.answer3, question.answer4 };
		// The pool is every lesson kanji's answer for this type, not just the current block of 20.
		for (KanjiItem kanji : items) {
			icAnswers.add(makeAnswer(kanji, type));
		}
		// Redraws until it finds a text not already among the options.
		while (true) {
			int id = RAND.nextInt(icAnswers.size());
			icAnswer = icAnswers.get(id);
			if (checkValidAnswer(icAnswer, answers))
				return icAnswer;
		}
	}
}
