/*
 * Builds a four-choice kanji quiz for one lesson. getQuestionData reads the lesson number from the
 * launching intent and loads that lesson's rows into two lists. It turns each row into a question
 * and its correct answer according to the type spinner. The correct answer goes into a random one
 * of four slots, and getInCorrectAnswer fills each remaining slot from the same lesson's answers
 * for that type, so the lists must be loaded first.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

public class TestIKanji extends TestActivity {
	/**
	 * qItems supplies the questions and aItems the pool of wrong answers; both hold the same item
	 * objects in cursor order.
	 */
	private ArrayList<IKanjiItem> qItems, aItems;

	@Override
	public String getActionBarTitle() {
		String title = mContext.getResources().getString(R.string.str_test_kanji);
		return title;
	}

	@Override
	public int getTypeStringArrayId() {
		return R.array.str_ikanji_type;
	}

	@Override
	public int getTimeStringArrayId() {
		return R.array.kotoba_test_time;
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
	 * Replaces both lists with the rows for the lesson; parseInt throws NumberFormatException if
	 * the extra is not an integer. The do-while reads the row the cursor is on before each
	 * moveToNext, and a null or empty cursor leaves both lists empty.
	 */
	private void getKanjiItems(String lesson) {
		qItems = new ArrayList<IKanjiItem>();
		qItems.clear();
		aItems = new ArrayList<IKanjiItem>();
		aItems.clear();
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getKanjiImageLesson(Integer.parseInt(lesson));
		if (cursor != null && cursor.getCount() > 0) {
			do {
				IKanjiItem ikanji = DatabaseAdapter.GetIKanjiItem(cursor);
				qItems.add(ikanji);
				aItems.add(ikanji);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}

	/**
	 * The four types pair up with makeAnswer: 0 is kanji to meaning, 1 meaning to kanji, 2 kanji
	 * to kun/on reading and 3 reading to kanji. Any other type gives null, which getQuestionData
	 * drops.
	 */
	private String makeQuestion(IKanjiItem kanji, int type) {
		String word = null;
		switch (type) {
		case 0:
		case 2:
			word = kanji.word;
			break;
		case 1:
			word = getMean(kanji.vi_mean, kanji.cn_mean);
			break;
		case 3:
			word = getKunOn(kanji.kunjomi, kanji.onjomi);
			break;
		default:
			break;
		}
		return word;
	}

	/**
	 * Joins the Vietnamese meaning and the upper-cased Chinese reading with the split string; when
	 * cn is empty only vi is returned.
	 */
	public String getMean(String vi, String cn) {
		String slit = mContext.getString(R.string.str_kanji_part_split);
		return vi
					+ (TextUtils.isEmpty(cn) ? "" : slit + cn.toUpperCase());
	}

	/**
	 * kun is followed by the split string only when it is present, so an empty kun gives on alone
	 * and both empty give an empty string.
	 */
	public String getKunOn(String kun, String on) {
		String s = (TextUtils.isEmpty(kun) ? "" : kun
				+ mContext.getString(R.string.str_kanji_part_split));
		s += (TextUtils.isEmpty(on) ? "" : on);
		return s;
	}

	private String makeAnswer(IKanjiItem kanji, int type) {
		String mean = null;
		switch (type) {
		case 0:
			mean = getMean(kanji.vi_mean, kanji.cn_mean);
			break;
		case 1:
		case 3:
			mean = kanji.word;
			break;
		case 2:
			mean = getKunOn(kanji.kunjomi, kanji.onjomi);
			break;
		default:
			break;
		}
		return mean;
	}

	@Override
	public void getQuestionData() {
		String lesson = getIntent().getExtras().getString(Constant.KANJI_LESSON);
		if (!TextUtils.isEmpty(lesson)) {
			getKanjiItems(lesson);
			int num = spNum.getSelectedItemPosition();
			int type = spType.getSelectedItemPosition();

			QUESTIONS_BANK.clear();
			for (IKanjiItem kanji : qItems) {
				// num is the spinner position plus one, so position 0 passes 1.
				QuestionSentence sentence = new QuestionSentence(makeQuestion(kanji, type), makeAnswer(kanji, type), "", "", "", "", num + 1);
				// Rows whose text for this type is empty, such as a kanji without readings in type
				// 2 or 3, get no question.
				if (!TextUtils.isEmpty(sentence.question) && !TextUtils.isEmpty(sentence.answer))
					QUESTIONS_BANK.add(sentence);
			}

			for (int index = 0; index < QUESTIONS_BANK.size(); index++) {
				// The correct answer is placed first so that every distractor drawn below is
				// compared with it and with the slots filled before it.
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
	}

	@Override
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		ArrayList<String> icAnswers = new ArrayList<String>();
		icAnswers.clear();
		String[] answers = { question.answer1, question.answer2, question.answer3, question.answer4 };
		// The pool holds every lesson item's answer for the type, including the correct one, and
		// checkValidAnswer judges each draw against the four current slots.
		for (IKanjiItem kanji : aItems) {
			icAnswers.add(makeAnswer(kanji, type));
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
