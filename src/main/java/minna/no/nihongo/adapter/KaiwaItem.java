/*
 * Immutable line of a lesson's conversation. KaiwaAdapter treats an empty kaiwa as a title row,
 * pairs c_roumaji with character and j_roumaji with kaiwa, and shows vi_mean as the meaning.
 */
package minna.no.nihongo.adapter;

public class KaiwaItem {
	public final int id;
	public final int lesson_id;
	public final String character;
	public final String kaiwa;
    public final String vi_mean;
	public final String c_roumaji;
	public final String j_roumaji;
	    
	public KaiwaItem (int id, int lesson_id, String character, String kaiwa, String vi_mean, String c_roumaji, String j_roumaji ) {
	    this.id = id;
	    this.lesson_id = lesson_id;
	    this.character = character;
	    this.kaiwa = kaiwa;
	    this.vi_mean = vi_mean;
	    this.c_roumaji = c_roumaji;
	    this.j_roumaji = j_roumaji;
	}
}
