/*
 * Holds one sentence row: ids, the sentence, romaji and meaning, and a favorite flag that can
 * change. The constructor takes the meaning before the romaji.
 */
package minna.no.nihongo.adapter;

public class BunkeiItem{
	public final int id;
	public final int lesson_id;
	public final String bunkei;
	public final String roumaji;
	public final String vi_mean;
	public int favorite;
	public BunkeiItem(int id, int lesson_id, String bunkei, String vi_mean, String roumaji, int favorite){
		this.id = id;
		this.lesson_id = lesson_id;
		this.bunkei = bunkei;
		this.roumaji = roumaji;
		this.vi_mean = vi_mean;
		this.favorite = favorite;
	}
}
