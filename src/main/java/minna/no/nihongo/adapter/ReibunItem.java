/*
 * Immutable record of one example sentence: ids, type, sentence, Vietnamese meaning and romaji,
 * all fixed by the constructor.
 */
package minna.no.nihongo.adapter;

public class ReibunItem {
	public final int id;
	public final int lesson_id;
	public final int type;
	public final String reibun;
	public final String vi_mean;
	public final String roumaji;

	public ReibunItem(int _id, int _lesson_id, int _type, String _reibun, String _vi_mean, String _roumaji) {
		this.id = _id;
		this.lesson_id = _lesson_id;
		this.type = _type;
		this.reibun = _reibun;
		this.vi_mean = _vi_mean;
		this.roumaji = _roumaji;
	}
	
}
