/*
 * Adapts JlptViewItem levels to InformationAdapter by copying each item's id, header and content
 * into a new InformationItem list at construction.
 */
package minna.no.nihongo.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each level's header and content like an information row.
 */
public class JlptAdapter extends InformationAdapter {

	public JlptAdapter(Context mContext, ArrayList<JlptViewItem> items) {
		super(mContext, rows(items));
	}

	/**
	 * Static because it must run before super is called; later changes to the JlptViewItem list do
	 * not reach the adapter.
	 */
	private static ArrayList<InformationItem> rows(ArrayList<JlptViewItem> items) {
		ArrayList<InformationItem> rows = new ArrayList<InformationItem>();
		for (JlptViewItem item : items)
			rows.add(new InformationItem(item.id, item.header, item.content));
		return rows;
	}
}
