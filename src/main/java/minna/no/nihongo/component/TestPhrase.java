/*
 * Builds a multiple-choice phrase quiz for one lesson. getQuestionData reads the lesson from the
 * intent extras and loads that lesson's phrases into items. It then draws them in random order,
 * without repeats, into QUESTIONS_BANK, puts each correct answer in one of four random slots and
 * fills the other slots through getInCorrectAnswer. The type spinner sets the direction: position
 * 0 shows Japanese plus reading and asks for the Vietnamese text, and position 1 does the reverse.
 * getInCorrectAnswer reads items, so it depends on getQuestionData having loaded them first.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

public class TestPhrase extends TestActivity {
	private ArrayList<PhraseItem> items;

	@Override
	public String getActionBarTitle() {
		String title = mContext.getResources().getString(R.string.str_test_phrase);
		return title;
	}

	@Override
	public int getTypeStringArrayId() {
		return R.array.str_phrase_type;
	}

	@Override
	public int getTimeStringArrayId() {
		return R.array.str_phrase_time;
	}

	@Override
	public void setTextSize() {
		// Sizes are in sp, so they follow the user's font scale setting.
		TEST.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}
	
	/**
	 * Replaces items with a fresh list on each call. The do-while reads the row the cursor is on
	 * before advancing, so it relies on getPhrase returning the cursor already on its first row;
	 * the cursor and database are closed once reading ends.
	 */
	private void getPhraseItems(String lesson) {
		items = new ArrayList<>();
		items.clear();
		
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getPhrase(lesson);
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetPhraseItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}
	
	/**
	 * Any type other than 0 or 1 yields null, which the emptiness check in getQuestionData treats
	 * as a phrase to skip.
	 */
	private String makeQuestion(PhraseItem pharse, int type) {
		String question = null;
		
		switch (type) {
		case 0:
			question = pharse.japanese + "\n" + pharse.pinyin;
			break;
		case 1:
			question = pharse.vietnamese;
			break;
		}
		
		return question;
	}
	
	private String makeAnswer(PhraseItem pharse, int type) {
		String answer = null;
		
		switch (type) {
		case 0:
			answer = pharse.vietnamese;
			break;
		case 1:
			answer = pharse.japanese + "\n" + pharse.pinyin;
			break;
		}
		
		return answer;
	}
	
	@Override
	public void getQuestionData() {
		Bundle bundle = getIntent().getExtras();
		String lesson = bundle.getString(Constant.KANJI_LESSON);
		// With no lesson it returns before QUESTIONS_BANK is cleared, so any earlier questions
		// stay in place.
		if (TextUtils.isEmpty(lesson)) {
			return;
		}
		getPhraseItems(lesson);
		
		int MAX_TIME = 10;
		int type = spType.getSelectedItemPosition();
		int num = spNum.getSelectedItemPosition();
		QUESTIONS_BANK.clear();
		int count = 0;
		int cnt;

		// Positions are kept as a shrinking list and removed once drawn, so no phrase is picked
		// twice.
		ArrayList<String> indexs = new ArrayList<>();
		for (cnt = 0; cnt < items.size(); cnt++) {
			indexs.add(String.valueOf(cnt));
		}
		
		while (count < items.size() && indexs.size() > 0) {
			int idx = RAND.nextInt(indexs.size());
			
			PhraseItem phrase = items.get(Integer.parseInt(indexs.get(idx)));
			indexs.remove(idx);
			
			QuestionSentence sentence = new QuestionSentence(
					makeQuestion(phrase, type),
					makeAnswer(phrase, type),
					"", "", "", "", 1);

			if (!TextUtils.isEmpty(sentence.question) && !TextUtils.isEmpty(sentence.answer)) {
				QUESTIONS_BANK.add(sentence);
			}
			
			// count includes phrases skipped for an empty question or answer, so the bank can hold
			// fewer than the cap. Example: spinner position 2 caps the draw at (2 + 1) * 10 = 30
			// phrases, and a lesson of 18 phrases is drawn in full.
			count++;
			if (count >= (num + 1) * MAX_TIME) {
				break;
			}
		}
		
		for (int index = 0; index < QUESTIONS_BANK.size(); index++) {
			// The correct answer is placed before any wrong one, so the slot checks below leave it
			// in place.
			int correctAnswerID = RAND.nextInt(4); // Get the id which has
													// correct answer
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

			// Get other answer
			if (checkNull(QUESTIONS_BANK.get(index).answer1)) {
				QUESTIONS_BANK.get(index).answer1 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));
			}
			if (checkNull(QUESTIONS_BANK.get(index).answer2)) {
				QUESTIONS_BANK.get(index).answer2 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));
			}
			if (checkNull(QUESTIONS_BANK.get(index).answer3)) {
				QUESTIONS_BANK.get(index).answer3 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));
			}
			if (checkNull(QUESTIONS_BANK.get(index).answer4)) {
				QUESTIONS_BANK.get(index).answer4 = getInCorrectAnswer(type, QUESTIONS_BANK.get(index));
			}
		}
	}

	/**
	 * Builds a candidate from every loaded phrase using the same direction as the correct answer.
	 * It keeps drawing at random until checkValidAnswer accepts one against the question's four
	 * current slots.
	 */
	@Override
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		ArrayList<String> icAnswers = new ArrayList<>();
		icAnswers.clear();
		String[] answers = {
				question.answer1,
				question.answer2,
				question.answer3,
				question.answer4
		};

		for (PhraseItem phrase : items) {
			icAnswers.add(makeAnswer(phrase, type));
		}
		
		String icAnswer;
		boolean check;
		do {
			int id = RAND.nextInt(icAnswers.size());
			icAnswer = icAnswers.get(id);
			
			check = checkValidAnswer(icAnswer, answers);

		}while (!check);

		return icAnswer;
	}
}
