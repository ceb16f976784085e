/*
 * Runs a timed multiple-choice quiz on top of AdBase; subclasses supply the title, spinner arrays,
 * text sizes, question bank and wrong options. Tapping the progress bar starts a test:
 * GetAndSetQuestion builds the bank once through getQuestionData, setQuestion shows a random
 * sentence and starts a TimeLeft countdown, and checkAnswer scores a tap or a timeout, colours the
 * options and queues the next round. The flags TEST_MODE, MADE_QUESTION and IS_ANSWER_CHECKED are
 * shared between the UI thread and the background tasks. They record whether a test is running,
 * whether the bank is already built and whether the countdown should stop. A test ends when the
 * bank runs empty or the user confirms stopping.
 */
package minna.no.nihongo.component;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.AdBanner;
import minna.no.nihongo.utility.AdFullScreen;
import minna.no.nihongo.utility.AdImplement;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.TRACE;
import minna.no.nihongo.utility.Utility;

@SuppressLint("DefaultLocale")
public abstract class TestActivity extends AdBase {
	/**
	 * Base step in seconds: the fallback when no time is stored, and the unit that
	 * showTimeChoosing multiplies.
	 */
	final static private int TIME_LEFT_DEFALUT = 5;
	/**
	 * Static, so the countdown length is shared by every subclass activity in the process;
	 * setDefaultValue reloads it from the test_time preference.
	 */
	static private int TIME_LEFT = TIME_LEFT_DEFALUT;
	protected ProgressBar progressBarTest;
	protected TextView tvTestTime;
	protected Spinner spType, spNum;
	/**
	 * Score views and counts; resetData zeroes the counts when a new bank is built.
	 */
	protected QuestionResult RESULT;
	protected QuestionTest TEST;
	/**
	 * Remaining sentences of the current test; the subclass fills it in getQuestionData and
	 * setQuestion shrinks it, and an empty bank ends the test.
	 */
	protected ArrayList<QuestionSentence> QUESTIONS_BANK;
	/**
	 * The sentence on screen; checkAnswer compares each option text against its answer.
	 */
	protected QuestionSentence sentence;
	protected Random RAND = new Random();
	/**
	 * TEST_MODE means a test is running. MADE_QUESTION means the bank is built, so later
	 * GetAndSetQuestion runs only pick the next sentence. IS_ANSWER_CHECKED means the current
	 * round is decided, which ends the countdown loop.
	 */
	private boolean TEST_MODE = false, MADE_QUESTION = false, IS_ANSWER_CHECKED = false;

	public abstract int getTypeStringArrayId();

	public abstract int getTimeStringArrayId();

	public abstract void getQuestionData();

	public abstract String getInCorrectAnswer(int optionType, QuestionSentence sentence);

	public abstract String getActionBarTitle();

	public abstract void setTextSize();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle();
		setContentView(R.layout.activity_test);
		// initComponent must run before setTextSize, setListener and setDefaultValue, because they
		// all use the views and the RESULT/TEST holders it creates.
		initComponent();
		setTextSize();
		setListener();
		setDefaultValue();
		initAdvertisement();
	}

	private void initAdvertisement() {
		if (AdImplement.GetEnableAd(mContext))
			new AdFullScreen(mContext, Constant.AdMode.AD_NORMAL);
		new AdBanner(mContext, this);
	}

	private void setActionBarTitle() {
		ActionBar actionbar = getActionBar();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		String title = getActionBarTitle();
		actionbar.setTitle(title);
	}

	private void setDefaultValue() {
		// A stored 0 falls back to the 5 second default.
		TIME_LEFT = PrefSetting.getIntValue(mContext, "test_time");
		if (TIME_LEFT == 0)
			TIME_LEFT = TIME_LEFT_DEFALUT;
		setTimeLeft(TIME_LEFT);
		// Because the question area and spinners follow TEST_MODE, this one method both prepares
		// the test screen and restores the idle screen after a stop or finish.
		TEST.layQuestion.setVisibility(TEST_MODE ? View.VISIBLE : View.GONE);
		spNum.setEnabled(!TEST_MODE);
		spType.setEnabled(!TEST_MODE);
		setResultView();
	}

	private void initComponent() {
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		spType = (Spinner) findViewById(R.id.spinnerType);
		spNum = (Spinner) findViewById(R.id.spinnerNumber);
		progressBarTest = (ProgressBar) findViewById(R.id.progressBarTest);
		tvTestTime = (TextView) findViewById(R.id.tv_test_Time);
		RESULT = new QuestionResult();
		RESULT.correct = (TextView) findViewById(R.id.tv_result_true);
		RESULT.incorrect = (TextView) findViewById(R.id.tv_result_false);
		RESULT.total = (TextView) findViewById(R.id.tv_result_sum);
		TEST = new QuestionTest();
		TEST.layQuestion = (LinearLayout) findViewById(R.id.lay_question);
		TEST.question = (TextView) findViewById(R.id.tv_question);
		TEST.layAns1 = (LinearLayout) findViewById(R.id.lay_ans1);
		TEST.hAnswer1 = (TextView) findViewById(R.id.tv_header_answer1);
		TEST.cAnswer1 = (TextView) findViewById(R.id.tv_content_answer1);
		TEST.layAns2 = (LinearLayout) findViewById(R.id.lay_ans2);
		TEST.hAnswer2 = (TextView) findViewById(R.id.tv_header_answer2);
		TEST.cAnswer2 = (TextView) findViewById(R.id.tv_content_answer2);
		TEST.layAns3 = (LinearLayout) findViewById(R.id.lay_ans3);
		TEST.hAnswer3 = (TextView) findViewById(R.id.tv_header_answer3);
		TEST.cAnswer3 = (TextView) findViewById(R.id.tv_content_answer3);
		TEST.layAns4 = (LinearLayout) findViewById(R.id.lay_ans4);
		TEST.hAnswer4 = (TextView) findViewById(R.id.tv_header_answer4);
		TEST.cAnswer4 = (TextView) findViewById(R.id.tv_content_answer4);
		TEST.oldQuestion = (TextView) findViewById(R.id.tv_oldQuestion);
		QUESTIONS_BANK = new ArrayList<QuestionSentence>();
	}

	private void setListener() {
		TEST.layAns1.setOnClickListener(new ClickListener());
		TEST.layAns2.setOnClickListener(new ClickListener());
		TEST.layAns3.setOnClickListener(new ClickListener());
		TEST.layAns4.setOnClickListener(new ClickListener());
		progressBarTest.setOnClickListener(new ClickListener());
		int timeID = getTimeStringArrayId();
		int typeID = getTypeStringArrayId();
		LinearLayout lay_spinner = (LinearLayout) findViewById(R.id.lay_spinner);
		// If either array id is -1, the whole spinner row is hidden.
		if (timeID == -1 || typeID == -1) {
			lay_spinner.setVisibility(View.GONE);
		} else {
			// spNum gets the time array and spType the type array; subclasses read the selected
			// positions in getQuestionData.
			ArrayAdapter<CharSequence> numAdapter = Utility.GetSpinnerAdapter(mContext, timeID);
			spNum.setAdapter(numAdapter);
			ArrayAdapter<CharSequence> typeAdapter = Utility.GetSpinnerAdapter(mContext, typeID);
			spType.setAdapter(typeAdapter);
		}
	}

	/**
	 * Routes by view id: the progress bar is the start/stop button, and the four answer layouts
	 * map to option indices 0 to 3.
	 */
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.progressBarTest:
				startButtonClickProcess();
				break;
			case R.id.lay_ans1:
				checkAnswer(0, false);
				break;
			case R.id.lay_ans2:
				checkAnswer(1, false);
				break;
			case R.id.lay_ans3:
				checkAnswer(2, false);
				break;
			case R.id.lay_ans4:
				checkAnswer(3, false);
				break;
			}
		}

	}

	/**
	 * Confirming only clears the flags and redraws the idle screen; a running TimeLeft sees
	 * TEST_MODE false on its next tick and exits without scoring.
	 */
	private void stopTesting() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getResources().getString(R.string.str_test_stop));
		alert.setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TEST_MODE = false;
				MADE_QUESTION = false;
				setDefaultValue();
			}
		});
		alert.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	private void startButtonClickProcess() {
		// The first round appears in GetAndSetQuestion.onPostExecute, after a one-second sleep.
		if (!TEST_MODE) {
			TEST_MODE = true;
			new GetAndSetQuestion().execute();
		} else {
			stopTesting();
		}
	}

	private void showTimeChoosing() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.str_test_time_choosing);
		builder.setItems(R.array.test_times, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The item position maps to multiples of the base step, e.g. the third item (which
				// = 2) gives 15 seconds; the value is stored and used by the next countdown.
				TIME_LEFT = (which + 1) * TIME_LEFT_DEFALUT;
				PrefSetting.setIntValue(mContext, "test_time", TIME_LEFT);
				setTimeLeft(TIME_LEFT);
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * NUMBER_TOTAL is the expected number of rounds, shown after the slash in the total view.
	 */
	class QuestionResult {
		TextView correct;
		TextView incorrect;
		TextView total;
		int NUMBER_CORRECT;
		int NUMBER_INCORRECT;
		int NUMBER_TOTAL;
	}

	class QuestionTest {
		LinearLayout layQuestion;
		LinearLayout layAns1;
		TextView hAnswer1;
		TextView cAnswer1;
		LinearLayout layAns2;
		TextView hAnswer2;
		TextView cAnswer2;
		LinearLayout layAns3;
		TextView hAnswer3;
		TextView cAnswer3;
		LinearLayout layAns4;
		TextView hAnswer4;
		TextView cAnswer4;
		TextView question;
		TextView oldQuestion;
	}

	/**
	 * answer is the correct text and answer1 to answer4 are the option texts; num is how many more
	 * times the sentence may be asked, and setQuestion removes the sentence when it reaches zero.
	 */
	class QuestionSentence {
		public String question;
		public String answer;
		public String answer1;
		public String answer2;
		public String answer3;
		public String answer4;
		public int num;

		public QuestionSentence(String question, String answer, String answer1, String answer2, String answer3, String answer4,
				int num) {
			this.question = question;
			this.answer = answer;
			this.answer1 = answer1;
			this.answer2 = answer2;
			this.answer3 = answer3;
			this.answer4 = answer4;
			this.num = num;
		}
	}

	/**
	 * Marks the bank as built, so that later GetAndSetQuestion runs skip reloading until a stop or
	 * finish clears the flag.
	 */
	private void resetData() {
		MADE_QUESTION = true;
		RESULT.NUMBER_CORRECT = 0;
		RESULT.NUMBER_INCORRECT = 0;
	}

	class GetAndSetQuestion extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// The pause keeps the previous round's colours visible before setQuestion clears
				// them.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if (!MADE_QUESTION) {
				resetData();
				getQuestionData();
				// The total assumes every sentence shares the first sentence's num, e.g. 20
				// sentences with num 1 give 20 rounds.
				if (QUESTIONS_BANK.size() > 0)
					RESULT.NUMBER_TOTAL = QUESTIONS_BANK.size() * QUESTIONS_BANK.get(0).num;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			int quesBankSize = QUESTIONS_BANK.size();
			// Runs on the UI thread; an empty bank or a stopped test ends here with the finish
			// message and cleared flags.
			if (quesBankSize > 0 && TEST_MODE) {
				setQuestion();
			} else {
				TRACE.Show(mContext, mContext.getString(R.string.str_test_finish));
				TEST_MODE = false;
				MADE_QUESTION = false;
			}
			// Called in both branches: after setQuestion it refreshes the timer, keeps the
			// spinners disabled and updates the score; after an end it restores the idle screen.
			setDefaultValue();
		}
	}

	private void setQuestion() {
		TEST.layQuestion.setVisibility(View.VISIBLE);
		// The pick is random, so a sentence with num above 1 can come up twice in a row.
		int index = RAND.nextInt(QUESTIONS_BANK.size());
		sentence = QUESTIONS_BANK.get(index);
		TEST.question.setText(sentence.question);
		TEST.cAnswer1.setText(sentence.answer1);
		TEST.cAnswer2.setText(sentence.answer2);
		TEST.cAnswer3.setText(sentence.answer3);
		TEST.cAnswer4.setText(sentence.answer4);
		sentence.num--;
		if (sentence.num == 0)
			QUESTIONS_BANK.remove(index);
		// This clears the colours and re-enables the options, but it also sets IS_ANSWER_CHECKED.
		// TimeLeft.onPreExecute runs synchronously inside execute and resets the flag to false
		// afterwards; without that reset the countdown would stop at once.
		checkAnswer(-1, true);
		new TimeLeft().execute();
	}

	@SuppressLint("DefaultLocale")
	private void setTimeLeft(int count) {
		tvTestTime.setText(new StringBuilder().append(count).append("s").toString());
		// The maximum is the full configured time, so the bar drains from full to empty as count
		// falls.
		progressBarTest.setMax(TIME_LEFT);
		progressBarTest.setProgress(count);
	}

	class TimeLeft extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			IS_ANSWER_CHECKED = false;
			setTimeLeft(TIME_LEFT);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Counts from TIME_LEFT down to 0 inclusive with one tick per second: with 5 it
			// publishes 5, 4, 3, 2, 1, 0, about six seconds before timing out.
			for (int cnt = TIME_LEFT; cnt >= 0; cnt--) {
				// The flags are written on the UI thread; an answer or a stop returns true, so
				// onPostExecute scores nothing.
				if (IS_ANSWER_CHECKED || !TEST_MODE)
					return true;

				publishProgress(cnt);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			setTimeLeft(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// false means time ran out without an answer; that is scored as incorrect with id -1.
			// An answer tapped after the last tick has already scored this question.
			if (!result && !IS_ANSWER_CHECKED)
				checkAnswer(-1, false);
		}
	}

	/**
	 * id is the tapped option 0 to 3, or -1 for none; clear true only resets the display for a new
	 * question. The correct option is found by comparing each option text with sentence.answer, so
	 * matching is by text, not by slot.
	 */
	private void checkAnswer(int id, boolean clear) {
		IS_ANSWER_CHECKED = true;
		highligtAnswerLayout(id, clear);
		TextView[] cAnswers = { TEST.cAnswer1, TEST.cAnswer2, TEST.cAnswer3, TEST.cAnswer4 };
		TextView[] hAnswers = { TEST.hAnswer1, TEST.hAnswer2, TEST.hAnswer3, TEST.hAnswer4 };
		int tcColor = mContext.getResources().getColor(R.color.c_test_correct);
		int ticColor = mContext.getResources().getColor(R.color.c_test_incorrect);
		int tnColor = mContext.getResources().getColor(R.color.c_blue);
		int tnTextColor = mContext.getResources().getColor(R.color.c_black_light);
		for (int cnt = 0; cnt < cAnswers.length; cnt++) {
			// With clear set, no option counts as correct, so all options go back to neutral
			// colours.
			boolean iscorrect = (sentence.answer.equals(cAnswers[cnt].getText().toString()) && !clear);
			cAnswers[cnt].setTextColor(iscorrect ? tcColor : (cnt == id) ? ticColor : tnTextColor);
			hAnswers[cnt].setTextColor(iscorrect ? tcColor : (cnt == id) ? ticColor : tnColor);
			hAnswers[cnt].setBackgroundResource(iscorrect ? R.drawable.circle_bg_question_true
					: (cnt == id) ? R.drawable.circle_bg_question_false : R.drawable.circle_bg_question);
			// Only the tapped option is scored: a correct tap adds one correct answer and a wrong
			// tap adds one incorrect answer.
			if (!clear && cnt == id && iscorrect)
				RESULT.NUMBER_CORRECT += 1;
			if (!clear && cnt == id && !iscorrect)
				RESULT.NUMBER_INCORRECT += 1;
		}
		if (!clear) {
			TEST.oldQuestion.setText(new StringBuilder().append(sentence.question).append("\n").append(getString(R.string.str_arrow))
					.append(sentence.answer).toString());
			// A timeout (id -1) matches no option in the loop, so it is counted as incorrect here.
			if (id == -1)
				RESULT.NUMBER_INCORRECT += 1;
			setResultView();
			// The next round is queued at once; the bank is not rebuilt because MADE_QUESTION is
			// still true.
			new GetAndSetQuestion().execute();
		}
	}

	private void highligtAnswerLayout(int id, boolean clear) {
		LinearLayout[] lays = { TEST.layAns1, TEST.layAns2, TEST.layAns3, TEST.layAns4 };
		for (int cnt = 0; cnt < lays.length; cnt++) {
			lays[cnt].setBackgroundResource((cnt == id) ? R.drawable.button_bg_test_se : R.drawable.button_bg_test);
			// Options are enabled only while a question is open; after a tap they stay disabled
			// until setQuestion clears them, so taps cannot score the same question twice.
			lays[cnt].setEnabled(clear);
		}
	}

	private void setResultView() {
		RESULT.correct.setText(String.valueOf(RESULT.NUMBER_CORRECT));
		RESULT.incorrect.setText(String.valueOf(RESULT.NUMBER_INCORRECT));
		RESULT.total.setText(new StringBuilder().append((RESULT.NUMBER_CORRECT + RESULT.NUMBER_INCORRECT)).append("/")
				.append(RESULT.NUMBER_TOTAL).toString());
	}

	/**
	 * True for an empty or whitespace-only string; str must not be null.
	 */
	protected boolean checkNull(String str) {
		return (TextUtils.isEmpty(str.trim()) || (str.trim().length() == 0));
	}

	/**
	 * True when icAnswer equals none of the entries; this keeps each wrong option different from
	 * the options already placed.
	 */
	protected boolean checkValidAnswer(String icAnswer, String[] answers) {
		for (String ans : answers) {
			if (icAnswer.equals(ans))
				return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Outside a test, Back leaves directly; during a test it asks for confirmation first.
		if (!TEST_MODE) {
			TEST_MODE = false;
			MADE_QUESTION = false;
			super.onBackPressed();
		} else {
			existTestMode();
		}
	}

	private void existTestMode() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getResources().getString(R.string.str_test_stop));
		alert.setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TEST_MODE = false;
				MADE_QUESTION = false;
				dialog.dismiss();
				finish();
			}
		});
		alert.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mn_test, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.action_test_time) {
			showTimeChoosing();
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
