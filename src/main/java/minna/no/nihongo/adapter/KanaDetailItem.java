/*
 * Immutable section of a kana's detail page. KanaDetailAdapter uses id to pick the section kind
 * (0, 1 or 2), content for the stroke view or example table, and word for the highlight and the
 * audio file.
 */
package minna.no.nihongo.adapter;

public class KanaDetailItem {
	public final int id;
	public final String header;
	public final String title;
    public final String content;
    public final String word;
	    
	public KanaDetailItem (int id, String header, String title, String content, String word) {
	    this.id = id;
	    this.header = header;
	    this.title = title;
	    this.content = content;
	    this.word = word;
	}
}
