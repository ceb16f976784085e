/*
 * Describes one listening entry with a fixed id, lesson, indx, type and link. Status is its only
 * changeable value, set through status(int) and read through status().
 */
package minna.no.nihongo.adapter;

public class ListenItem 
{
	public final int id;
	public final int lesson;
	public final int indx;
	public final String type;
	public final String link;
	private int status;
	
	public ListenItem(int id, int lesson, int indx, 
			String type, String link, int status)
	{
		this.id = id;
		this.lesson = lesson;
		this.indx = indx;
		this.type = type;
		this.link = link;
		this.status = status;
	}
	
	public void status(int status)
	{
		this.status = status;
	}
	public int status()
	{
		return this.status;
	}
}
