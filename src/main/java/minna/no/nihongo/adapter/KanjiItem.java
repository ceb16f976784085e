/*
 * Holds one kanji row: a fixed id, word, meanings and their u-prefixed variants, on and kun
 * readings with their r_ variants, stroke count and note. Only tag and favorite are not final. The
 * constructor sets tag through setTag, while favorite is a public field that is changed directly.
 */
package minna.no.nihongo.adapter;

public class KanjiItem 
{
	public final int id;
	public String tag;
	public final String word;
	public final String cn_mean;
	public final String ucn_mean;
	public final String vi_mean;
	public final String uvi_mean;
	public final String onjomi;
	public final String r_onjomi;
	public final String kunjomi;
	public final String r_kunjomi;
	public final int numstroke;
	public int favorite;
	public final String note;
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public KanjiItem(int id, String word, String cn_mean, String ucn_mean, String vi_mean, 
			String uvi_mean, String onjomi, String r_onjomi, 
			String kunjomi, String r_kunjomi, int numstroke, int favorite, String note, String tag)
	{
		this.id = id;
		this.word = word;
		this.cn_mean = cn_mean;
		this.ucn_mean = ucn_mean;
		this.vi_mean = vi_mean;
		this.uvi_mean = uvi_mean;
		this.onjomi = onjomi;
		this.r_onjomi = r_onjomi;
		this.kunjomi = kunjomi;
		this.r_kunjomi = r_kunjomi;
		this.numstroke = numstroke;
		this.favorite = favorite;
		this.note = note;
		this.setTag(tag);
	}
}
