/*
 * Feeds a grid one ImageView per KanjiWriteItem, showing each item's bitmap in list order;
 * getItemId returns the item's own id rather than its position.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per stroke frame, in list order.
 */
public class KanjiWriteAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<KanjiWriteItem> items;

	public KanjiWriteAdapter(Context context, ArrayList<KanjiWriteItem> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public KanjiWriteItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because getView only ever produces ImageViews, so any recycled view
		// handed back is one of them.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			// Full column width with wrapped height, together with setAdjustViewBounds, lets each
			// frame scale to the cell while keeping its aspect ratio.
			image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setAdjustViewBounds(true);
		}
		image.setImageBitmap(items.get(position).bitmap);
		return image;
	}
}
