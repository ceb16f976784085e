/*
 * Immutable row data that MondaiAdapter renders: question number, answer text and expected result
 * string.
 */
package minna.no.nihongo.adapter;

public class MondaiItemAnswer {
	public final int num;
	public final String answer;
	public final String result;
	
	public MondaiItemAnswer(int _num, String _answer, String _result) {
		this.num = _num;
		this.answer = _answer;
		this.result = _result;
	}
}
