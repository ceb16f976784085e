/*
 * Holds one grammar entry whose id, lesson, meaning and content are fixed. favorite and tag change
 * through overloaded pairs: the no-argument form reads and the one-argument form writes.
 */
package minna.no.nihongo.adapter;

public class GrammarItem {
	public final int id;
	public final int lesson_id;
	public final String mean;
	public final String content;
	
	private int favorite;
	private String tag;
	
	public GrammarItem(int id, int lesson_id, String mean, String content, String tag, int favorite) {
		this.id = id;
		this.lesson_id = lesson_id;
		this.mean = mean;
		this.content = content;
		this.tag = tag;
		this.favorite = favorite;
	}
	
	public void favorite(int fav){
		this.favorite = fav;
	}
	
	public int favorite(){
		return favorite;
	}
	
	public void tag(String tag) {
		this.tag = tag;
	}
	
	public String tag() {
		return tag;
	}
}
