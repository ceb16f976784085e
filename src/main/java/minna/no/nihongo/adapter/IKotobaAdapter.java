/*
 * Lists IKotobaItem entries as single-text rows and reuses each row's ViewHolder. The text color
 * comes from the entry type. Entries whose kanji_id is -1 get the c_grey_light background, the
 * c_black_light text color and a smaller size.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;

public class IKotobaAdapter extends BaseAdapter{
	private ArrayList<IKotobaItem> items;
	private Context mContext;
	
	public IKotobaAdapter(Context c, ArrayList<IKotobaItem> items) {
		mContext = c;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns IKotobaItem instead of Object, so callers need no cast.
	 */
	public IKotobaItem getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids come from the entry id, not the position.
	 */
	public long getItemId(int position) {
		return items.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView ==  null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.i_kotoba, parent, false);
            
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_ikotoba);
            
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		IKotobaItem ikotoba = items.get(position);
		holder.title.setText(ikotoba.kanji);
		// Type 0 and type 1 get different colors; the kanji_id check below can override either.
		if(ikotoba.type == 0)
			holder.title.setTextColor(mContext.getResources().getColor(R.color.c_fkanji));
		if(ikotoba.type == 1)
			holder.title.setTextColor(mContext.getResources().getColor(R.color.c_ikanji));
		// kanji_id -1 marks an entry without a kanji
		if(ikotoba.kanji_id == -1) {
			convertView.setBackgroundResource(R.color.c_grey_light);
			holder.title.setTextColor(mContext.getResources().getColor(R.color.c_black_light));
			holder.title.setTextSize(14);
		} else {
			// A reused row drops the style of an entry without a kanji.
			convertView.setBackgroundResource(0);
			// Size 18 for normal entries, against 14 for entries without a kanji.
			holder.title.setTextSize(18);
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView title;
	}
}
