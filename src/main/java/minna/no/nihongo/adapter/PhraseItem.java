/*
 * Row data for one phrase; every field is fixed at construction except favorite, which
 * PhraseAdapter flips between 0 and 1 when the star is tapped. The constructor takes pinyin before
 * japanese.
 */
package minna.no.nihongo.adapter;

public class PhraseItem {

	public final int _id;
	public final int category_id;
	public final String vietnamese;
	public final String vietnamese_un;
	public final String japanese;
	public final String pinyin;
	public int favorite;
	public final String voice;
	public final int status;

	public PhraseItem(int _id, int _category_id, String _vietnamese, String _vietnamese_un, String _pinyin, String _japanese, int _favorite, String _voice, int _status) {
		this._id = _id;
		this.category_id = _category_id;
		this.vietnamese = _vietnamese;
		this.vietnamese_un = _vietnamese_un;
		this.pinyin = _pinyin;
		this.japanese = _japanese;
		this.favorite = _favorite;
		this.voice = _voice;
		this.status = _status;
	}

}
