/*
 * Builds a kana quiz for one group chosen in a spinner. getQuestionData loads the group's rows and
 * makes one question per row in the script pair chosen by the type spinner. It puts the correct
 * answer into a random slot of four and fills the other slots from the same group's answers
 * through getInCorrectAnswer. The list set by getKanaItems is also the wrong-answer pool, so it
 * must be loaded first.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class TestKana extends TestActivity {
	private ArrayList<KanaItem> items;

	@Override
	public String getActionBarTitle() {
		String title = mContext.getResources().getString(R.string.str_test_kana);
		return title;
	}

	@Override
	public int getTypeStringArrayId() {
		return R.array.str_kana_type;
	}

	@Override
	public int getTimeStringArrayId() {
		return R.array.str_kana_group;
	}

	@Override
	public void setTextSize() {
		TEST.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TEST.cAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	/**
	 * Loads the rows of the given group, counted from 1. The do-while reads the current row before
	 * each moveToNext, and a null or empty cursor leaves the list empty.
	 */
	private void getKanaItems(int group) {
		items = new ArrayList<KanaItem>();
		items.clear();
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getTestKanaGroup(group);
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetKanaItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}

	/**
	 * With makeAnswer, the six types cover every ordered pair of scripts: 0 hiragana to romaji, 1
	 * hiragana to katakana, 2 katakana to romaji, 3 katakana to hiragana, 4 romaji to hiragana and
	 * 5 romaji to katakana.
	 */
	private String makeQuestion(KanaItem kana, int type) {
		String hira = null;
		switch (type) {
		case 0:
		case 1:
			hira = kana.hira;
			break;
		case 2:
		case 3:
			hira = kana.kata;
			break;
		case 4:
		case 5:
			hira = kana.romaji;
			break;
		default:
			break;
		}
		return hira;
	}

	private String makeAnswer(KanaItem kana, int type) {
		String romaji = null;
		switch (type) {
		case 0:
		case 2:
			romaji = kana.romaji;
			break;
		case 1:
		case 5:	
			romaji = kana.kata;
			break;
		case 3:
		case 4: 
			romaji = kana.hira;
			break;
		default:
			break;
		}
		return romaji;
	}

	@Override
	public void getQuestionData() {
		int group = spNum.getSelectedItemPosition();
		int type = spType.getSelectedItemPosition();

		// Spinner positions start at 0 while groups start at 1, so position 2 loads group 3.
		getKanaItems(group + 1);
		QUESTIONS_BANK.clear();
		// Every loaded row becomes a question, with no check for empty text, and the last
		// constructor argument is always 1 here.
		for (KanaItem kana : items) {
			QUESTIONS_BANK.add(new QuestionSentence(makeQuestion(kana, type),
					makeAnswer(kana, type), "", "", "", "", 1));
		}

		for (int index = 0; index < QUESTIONS_BANK.size(); index++) {
			// Picks slot 0 to 3 for the correct answer before the other slots are filled, so each
			// distractor is checked against it.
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
			// Only slots that checkNull accepts are filled, and each call sees the slots filled so
			// far through the same QuestionSentence.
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
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		ArrayList<String> icAnswers = new ArrayList<String>();
		icAnswers.clear();
		String[] answers = { question.answer1, question.answer2,
				question.answer3, question.answer4 };
		// The pool is rebuilt on every call from all group items with the same type, correct
		// answer included, and checkValidAnswer compares each draw with the current slots.
		for (KanaItem kana : items) {
			icAnswers.add(makeAnswer(kana, type));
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
