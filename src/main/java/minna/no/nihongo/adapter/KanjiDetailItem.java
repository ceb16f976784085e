package minna.no.nihongo.adapter;

import minna.no.nihongo.utility.Constant;

/**
 * One row of the kanji detail list; type picks how KanjiDetailAdapter shows content. Only
 * content is mutable (the tag row is edited in place).
 */
public class KanjiDetailItem {
	public final Constant.KanjiCom type;
	public final String title;
	public String content;

	public KanjiDetailItem(Constant.KanjiCom type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
