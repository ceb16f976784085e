/*
 * Binds KanaItem rows to grid or list entries showing a kana and its romaji, reusing inflated
 * views through a ViewHolder in the tag. SharedData.KANA_HIRA is read on each bind to choose
 * hiragana or katakana.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.SharedData;

@SuppressLint("DefaultLocale")
public class KanaAdapter  extends BaseAdapter {
	private Context mContext;
	private ArrayList<KanaItem> rows;
	private int selectedItem = -1;

	public KanaAdapter(Context context, ArrayList<KanaItem> list) {
		mContext = context;
		rows = list;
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
		// Ids are positions, so they change if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.kana_item, parent, false);
			
			holder = new ViewHolder();
			holder.kana = (TextView) convertView.findViewById(R.id.kanaWord);
			holder.romaji = (TextView) convertView.findViewById(R.id.kanaRomaji);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		KanaItem row_pos = rows.get(position);
		// The flag is read only at bind time, so switching the script takes effect only after the
		// list redraws.
		holder.kana.setText(SharedData.KANA_HIRA ? row_pos.hira : row_pos.kata);
		holder.romaji.setText(row_pos.romaji);
		
		return convertView;
	}
	
	/**
	 * Passing the selected index again resets it to -1, and any other index replaces it.
	 */
	public void setSelectedItem(int selectedItem) {
        this.selectedItem = this.selectedItem == selectedItem ? -1 : selectedItem;
    }

	static class ViewHolder {
		TextView kana;
        TextView romaji;
    }

}
