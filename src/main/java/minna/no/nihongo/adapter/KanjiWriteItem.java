/*
 * Pairs a fixed integer id with a Bitmap, both set once in the constructor.
 */
package minna.no.nihongo.adapter;

import android.graphics.Bitmap;

public class KanjiWriteItem 
{
	public final int id;
	public final Bitmap bitmap;
	
	public KanjiWriteItem(int id, Bitmap bitmap)
	{
		this.id = id;
		this.bitmap = bitmap;
	}
}
