/*
 * Builds a JLPT quiz for one category read from the launching intent. getItems loads the
 * category's rows, and getQuestionData turns up to twenty of them into questions. Each question's
 * four options come from the row's own answer string, in shuffled order.
 */
package minna.no.nihongo.component;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.JlptItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

public class TestJlpt extends TestActivity {
	private ArrayList<JlptItem> items;
	/**
	 * Upper bound on the number of questions in one test.
	 */
	private final int MAX_JLPT_QUESTION = 20;

	@Override
	public String getActionBarTitle() {
		String title = getIntent().getExtras().getString(Constant.JLPT_CONTENT);
		return title;
	}

	@Override
	public int getTypeStringArrayId() {
		// Returns -1 instead of a resource id; getQuestionData here reads neither spinner.
		return -1;
	}

	@Override
	public int getTimeStringArrayId() {
		return  -1;
	}

	@Override
	public void setTextSize() {
		TEST.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TEST.cAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		TEST.cAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	/**
	 * parseInt throws NumberFormatException on a non-numeric category. The do-while reads the
	 * current row before each moveToNext, and a null or empty cursor leaves the list empty.
	 */
	private void getItems(String lesson) {
		items = new ArrayList<JlptItem>();
		items.clear();
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getJlptCategory(Integer.parseInt(lesson));
		if (cursor != null && cursor.getCount() > 0) {
			do {
				items.add(DatabaseAdapter.GetJlptItem(cursor));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		db.close();
	}

	@Override
	public void getQuestionData() {
		String category = getIntent().getExtras().getString(Constant.JLPT_CATEGORY);
		if (!TextUtils.isEmpty(category)) {
			getItems(category);
			
			QUESTIONS_BANK.clear();
			// Draws 20 distinct items at random by removing each pick. A category with fewer than
			// 20 items gives each of them once.
			int count = MAX_JLPT_QUESTION;
			while(count>0 && items.size()>0){
				int index = RAND.nextInt(items.size());
				JlptItem item = items.get(index);
				String split = mContext.getString(R.string.str_kanji_exapmle_split);
				// split treats the separator as a regular expression, and item.correct indexes the
				// correct option in the resulting array.
				String[] iAnswer = item.answer.split(split);
				ArrayList<String> answer = new ArrayList<String>();
				for(String str : iAnswer){
					answer.add(str);
				}
				// Four getAns calls shuffle the options. With four options the first three calls
				// remove a random one and the fourth returns the last, so each option appears
				// once. With three options the last one appears twice, and options past the fourth
				// are dropped.
				QUESTIONS_BANK.add(new QuestionSentence(item.question,iAnswer[item.correct],
						getAns(answer),
						getAns(answer),
						getAns(answer),
						getAns(answer),
						1));
				count--;	
				items.remove(index);
			}
		}
	}

	// takes a random remaining answer out of the list; the last one is returned without removing it
	private String getAns(ArrayList<String> answer) {
		int size = answer.size();
		if(size == 1){
			return answer.get(0);
		}else{
			int index = RAND.nextInt(size);
			String ans = answer.get(index);
			answer.remove(index);
			return ans;
		}
	}

	@Override
	public String getInCorrectAnswer(int type, QuestionSentence question) {
		// Wrong answers come from the row itself, and getQuestionData here does not call this
		// method.
		return null;
	}
}
