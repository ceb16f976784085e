/*
 * Binds KaiwaItem conversation lines to list entries. A line with empty kaiwa text is drawn as a
 * title: the speaker column is hidden, and its text is upper-cased and centered. The romaji and
 * meaning lines follow the global flags in SharedData, but the selected row shows them all.
 * setSelectedItem only changes the field, so the caller must ask the list to redraw before the
 * change appears.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.SharedData;

@SuppressLint("DefaultLocale")
public class KaiwaAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<KaiwaItem> rows;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedItem = -1;

	public KaiwaAdapter(Context context, ArrayList<KaiwaItem> _rows) {
		mContext = context;
		rows = _rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return rows.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.kaiwa_item, parent, false);
			
			holder = new ViewHolder();
			holder.character = (TextView) convertView.findViewById(R.id.tv_kaiwa_character);
			holder.character_rou = (TextView) convertView.findViewById(R.id.tv_kaiwa_character_rou);
			holder.sentence = (TextView) convertView.findViewById(R.id.tv_kaiwa_sentence);
			holder.sentence_rou = (TextView) convertView.findViewById(R.id.tv_kaiwa_sentence_rou);
			holder.sentence_mean = (TextView) convertView.findViewById(R.id.tv_kaiwa_sentence_mean);
			holder.lay_character = (LinearLayout) convertView.findViewById(R.id.lay_kaiwa_character);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		KaiwaItem row_pos = rows.get(position);
		// TextUtils.isEmpty is true for both null and "", so either one marks a title row.
		boolean IS_TITLE = TextUtils.isEmpty(row_pos.kaiwa);
		boolean IS_SELECT = selectedItem == position ? true : false;
		
		if (IS_TITLE) {
			// In a title row the character text goes into the sentence view, because the speaker
			// column is hidden.
			holder.sentence.setText(row_pos.character.toUpperCase());
			holder.sentence_rou.setText(row_pos.c_roumaji);
			holder.sentence_mean.setText(row_pos.vi_mean.toUpperCase());
		} else {
			holder.character.setText(row_pos.character);
			holder.character_rou.setText(row_pos.c_roumaji);
			
		    holder.sentence.setText(row_pos.kaiwa);
			holder.sentence_rou.setText(row_pos.j_roumaji);
			holder.sentence_mean.setText(row_pos.vi_mean);
		}
		
		// Gravity and visibility are set on every bind, because a recycled view may come from the
		// other kind of row.
		holder.sentence.setGravity(IS_TITLE ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
		holder.sentence_rou.setGravity(IS_TITLE ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
		holder.sentence_mean.setGravity(IS_TITLE ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
		// A row hidden by the global setting still shows its romaji while it is the selected row.
		holder.character_rou.setVisibility(SharedData.KAIWA_SHOW_ROUMAJI || IS_SELECT ? View.VISIBLE : View.GONE);
		holder.sentence_rou.setVisibility(SharedData.KAIWA_SHOW_ROUMAJI || IS_SELECT ? View.VISIBLE : View.GONE);
		holder.sentence_mean.setVisibility(SharedData.KAIWA_SHOW_MEAN || IS_SELECT ? View.VISIBLE : View.GONE);
		holder.lay_character.setVisibility(IS_TITLE ? View.GONE : View.VISIBLE);
		
		return convertView;
	}
	
	public void setSelectedItem(int selectedItem) {
        // Choosing the selected row again clears the selection: with 3 selected, passing 3 gives
        // -1, and passing 5 gives 5.
        this.selectedItem = this.selectedItem == selectedItem ? -1 : selectedItem;
    }

	static class ViewHolder {
		TextView character;
		TextView sentence;
		TextView character_rou;
		TextView sentence_rou;
		TextView sentence_mean;
		LinearLayout lay_character;
	}

}
