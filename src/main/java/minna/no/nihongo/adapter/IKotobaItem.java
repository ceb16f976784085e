/*
 * Fixed entry shown by IKotobaAdapter, where type picks the text color and kanji_id -1 gets the
 * plain style.
 */
package minna.no.nihongo.adapter;

public class IKotobaItem {
	public final int id;
	public final String kanji;
	public final int kanji_id;
	public final int type;
	public IKotobaItem(int id, String kanji, int kanji_id, int type) {
		this.id = id;
		this.kanji = kanji;
		this.kanji_id = kanji_id;
		this.type = type;
	}
}
