/*
 * Holds one vocabulary row: a fixed id, lesson, kana, kanji, romaji, meanings, kanji_id and
 * cn_mean, plus a favorite flag and a tag that can change. Each of the two changeable values has a
 * pair of same-named overloads, one taking an argument to set it and one with none to read it.
 * KotobaAdapter uses these when toggling favorites and saving tags.
 */
package minna.no.nihongo.adapter;

public class KotobaItem 
{
	public final int id;
	public final String kanji;
	public final String kanji_id;
	public final String hiragana;
	public final String roumaji;
	public final String mean;
	public final String mean_unsigned;
	private int favorite;
	private String tag;
	public final int lesson_id;
	public final String cn_mean;
	
	public KotobaItem(int id, int lesson, String hiragana, 
			String kanji, String roumaji, String mean, String mean_unsigned, 
			String tag, int favorite, String kanji_id, String cn_mean)
	{
		this.id = id;
		this.lesson_id = lesson;
		this.hiragana = hiragana;
		this.kanji = kanji;
		this.roumaji = roumaji;
		this.mean = mean;
		this.mean_unsigned = mean_unsigned;
		this.tag = tag;
		this.favorite = favorite;
		this.kanji_id = kanji_id;
		this.cn_mean = cn_mean;
	}
		
	public void favorite(int favorite)
	{
		this.favorite = favorite;
	}
	public int favorite()
	{
		return this.favorite;
	}
	
	public void tag(String tag)
	{
		this.tag = tag;
	}
	public String tag()
	{
		return this.tag;
	}
}
