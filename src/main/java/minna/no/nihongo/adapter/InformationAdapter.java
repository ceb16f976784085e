/*
 * Binds a list of InformationItem rows, or rows of any subclass, to a ListView using the
 * framework's two-line item layout. getCount and getItem read the backing list directly, and
 * getItemId returns the row's own id rather than its position. getView puts the header in text1
 * and the content in text2.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each row's header and content in the framework's two-line item.
 */
public class InformationAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The wildcard lets subclasses pass lists of SettingItem or other subtypes; the list is kept
	 * by reference, not copied.
	 */
	private ArrayList<? extends InformationItem> items;

	public InformationAdapter(Context mContext, ArrayList<? extends InformationItem> items) {
		this.mContext = mContext;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public InformationItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated against parent for its layout
		// params but not attached, which AdapterView requires.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		InformationItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.header);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content);
		return convertView;
	}
}
