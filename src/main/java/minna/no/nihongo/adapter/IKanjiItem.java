/*
 * Carries one kanji entry as public fields with no accessors. favorite and tag can be changed
 * after construction; every other field is final.
 */
package minna.no.nihongo.adapter;

public class IKanjiItem {
	public int favorite;
	public final int id;
	public final int numstroke;
	public final int lesson;
	public final String word;
	public final String vi_mean;
	public final String uvi_mean;
	public final String image;
	public final String remember;
	public final String cn_mean;
	public final String ucn_mean;
	public final String write;
	public final String onjomi;
	public final String ronjomi;
	public final String kunjomi;
	public final String rkunjomi;
	public final String note;
	public String tag;
	
	/**
	 * Parameters follow field declaration order, with favorite first, ahead of id. The compiler
	 * cannot tell the many adjacent String parameters apart, so callers must keep this order
	 * exactly.
	 */
	public IKanjiItem(int favorite,
					  int id, 
					  int numstroke,
					  int lesson, 
					  String word, 
					  String vi_mean, 
					  String uvi_mean,
					  String image, 
					  String remember, 
					  String cn_mean, 
					  String ucn_mean,
					  String write, 
					  String onjomi, 
					  String ronjomi,
					  String kunjomi, 
					  String rkunjomi, 
					  String note,
					  String tag) {
		this.favorite = favorite;
		this.id = id;
		this.numstroke = numstroke;
		this.lesson = lesson;
		this.word = word;
		this.vi_mean = vi_mean;
		this.uvi_mean = uvi_mean;
		this.image = image;
		this.remember = remember;
		this.cn_mean = cn_mean;
		this.ucn_mean = ucn_mean;
		this.write = write;
		this.onjomi = onjomi;
		this.ronjomi = ronjomi;
		this.kunjomi = kunjomi;
		this.rkunjomi = rkunjomi;
		this.note = note;
		this.tag = tag;
	}
}
