/*
 * List adapter for sentence items. Each row shows a two-digit number, the sentence, its romaji and
 * its meaning, and reuses views through a ViewHolder. Romaji and meaning are shown when the global
 * SharedData flags allow it, or for the one selected row. setSelectedItem toggles which row that
 * is.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.SharedData;

@SuppressLint("DefaultLocale")
public class BunkeiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BunkeiItem> items;

	/**
	 * -1 means no row is selected, so only the SharedData flags decide visibility.
	 */
	private int selectedItem = -1;

	public BunkeiAdapter(Context context, ArrayList<BunkeiItem> arr_items) {
		this.mContext = context;
		this.items = arr_items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return items.get(pos).id;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater.inflate(R.layout.bunkei_item, parent,
					false);
			holder = new ViewHolder();

			holder.num = (TextView) convertView
					.findViewById(R.id.tv_bunkei_num);
			holder.sentence = (TextView) convertView
					.findViewById(R.id.tv_bunkei_hira);
			holder.pinyin = (TextView) convertView
					.findViewById(R.id.tv_bunkei_pinyin);
			holder.mean = (TextView) convertView
					.findViewById(R.id.tv_bunkei_mean);
			holder.favorite = (ImageView) convertView
					.findViewById(R.id.img_bunkei_favorite);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BunkeiItem item = items.get(pos);
		boolean IS_SELECT = selectedItem == pos ? true : false;
		
		// The number is zero-padded from the position: pos 0 gives "01", pos 8 gives "09", pos 9
		// gives "10".
		holder.num.setText(pos < 9 ? "0" + String.valueOf(pos + 1) : String
				.valueOf(pos + 1));
		holder.sentence.setText(item.bunkei);
		holder.pinyin.setText(item.roumaji);
		holder.mean.setText(item.vi_mean);
		
		// The visibility is set on every bind, not only when showing. A reused view would
		// otherwise keep the state of its previous row.
		holder.pinyin.setVisibility(SharedData.BUNKEI_SHOW_ROUMAJI || IS_SELECT  ? View.VISIBLE
				: View.GONE);

		holder.mean.setVisibility(SharedData.BUNKEI_SHOW_MEAN || IS_SELECT ? View.VISIBLE
				: View.GONE);
		
		return convertView;
	}

	static class ViewHolder {
		TextView num, sentence, pinyin, mean;
		ImageView favorite;
	}

	public void setSelectedItem(int pos) {
		// Calling this with the selected row clears the selection. For example, with row 3
		// selected, passing 3 gives -1, and passing 5 then gives 5.
		selectedItem = (selectedItem == pos) ? -1 : pos;
	}
}
