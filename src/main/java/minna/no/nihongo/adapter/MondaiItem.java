/*
 * Immutable record of one test entry: its id, lesson id, name, type, question number text and
 * answer text, all fixed by the constructor.
 */
package minna.no.nihongo.adapter;

public class MondaiItem {
	public final int id;
	public final int lesson_id;
	public final String name;
	public final int type;
	public final String question_num;
	public final String answer;

	public MondaiItem(int _id, int _lesson_id, String _name, int _type, String _question_num, String _answer) {
		this.id = _id;
		this.lesson_id = _lesson_id;
		this.name = _name;
		this.type = _type;
		this.question_num = _question_num;
		this.answer = _answer;
	}
	
}
