/*
 * Immutable value holding an id with category, header and content strings, all fixed at
 * construction.
 */
package minna.no.nihongo.adapter;

public class JlptViewItem {
	public final int id;
    public final String category;
    public final String header;
    public final String content;
	    
    public JlptViewItem (int id, String category, String header, String content ) {
    	this.id = id;
        this.category = category;
        this.header = header;
        this.content = content;
    }
}
