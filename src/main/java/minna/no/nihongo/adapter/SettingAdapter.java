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
public class SettingAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SettingItem> items;

	public SettingAdapter(Context mContext, ArrayList<SettingItem> items) {
		this.mContext = mContext;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SettingItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		SettingItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.header);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content);
		return convertView;
	}
}
