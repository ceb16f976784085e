/*
 * Immutable record of one reference sentence: ids, Japanese text, romaji, Vietnamese meaning and a
 * note, all fixed by the constructor.
 */
package minna.no.nihongo.adapter;

public class ReferenceItem {
	public final int id;
	public final int lesson_id;
	public final String japanese;
	public final String roumaji;
	public final String vietnamese;
	public final String note;

	public ReferenceItem(int _id, int _lesson_id, String _japanese, String _roumaji, String _vietnamese, String _note) {
		this.id = _id;
		this.lesson_id = _lesson_id;
		this.japanese = _japanese;
		this.roumaji = _roumaji;
		this.vietnamese = _vietnamese;
		this.note = _note;
	}
	
}
