/*
 * Binds KanjiItem rows to a grid cell that shows the id, the word and one field picked by mode.
 * The mode is read from PrefSetting when the adapter is built. setMode saves a new mode there and
 * redraws, so later adapters start with the same choice.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.PrefSetting;

@SuppressLint("DefaultLocale")
public class KanjiFullAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<KanjiItem> items;
	
	private int selectedItem = -1;
	/**
	 * 0 shows cn_mean in upper case, 1 shows the first vi_mean entry, 2 shows kunjomi and 3 shows
	 * onjomi. Any other value leaves the mean view with whatever text a recycled cell already had.
	 */
	private int mode = 0;
	
    static class ViewHolder {
		TextView num;
		TextView kanji;
		TextView mean;
	}

	// ============== CONSTRUCTOR ======================
	public KanjiFullAdapter(Context context, ArrayList<KanjiItem> items) {
		this.mContext = context;
		this.items = items;
		this.mode = PrefSetting.getKanjiMode(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.full_kanji_gridview_item, parent,
					false);
			holder = new ViewHolder();
			holder.num = (TextView) convertView.findViewById(R.id.fullKanjiNum);
			holder.kanji = (TextView) convertView.findViewById(R.id.fullKanjiWord);
			holder.mean= (TextView) convertView.findViewById(R.id.fullKanjiMean);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// Positions past the end of the list keep the view unbound instead of throwing.
		if (position < items.size()) {
			KanjiItem kanji = items.get(position);

			// Unlike KanjiAdapter, the id is shown without zero padding.
			holder.num.setText(String.valueOf(kanji.id));
			holder.kanji.setText(kanji.word.trim());
			
			switch (mode) {
			case 0:
				holder.mean.setText(TextUtils.isEmpty(kanji.cn_mean) ? "_" : kanji.cn_mean.toUpperCase());
				holder.mean.setTextColor(mContext.getResources().getColor(R.color.c_black_light));
				break;
			case 1:
				holder.mean.setText(TextUtils.isEmpty(kanji.vi_mean) ? "_" : getSimpleMean(kanji.vi_mean));
				holder.mean.setTextColor(mContext.getResources().getColor(R.color.c_black_light));
				break;
			case 2:
				holder.mean.setText(TextUtils.isEmpty(kanji.kunjomi) ? "_" : kanji.kunjomi);
				holder.mean.setTextColor(mContext.getResources().getColor(R.color.c_pinyin));
				break;
			case 3:
				holder.mean.setText(TextUtils.isEmpty(kanji.onjomi) ? "_" : kanji.onjomi);
				holder.mean.setTextColor(mContext.getResources().getColor(R.color.c_mean));
				break;
			}
		}
		return convertView;
	}
	private String getSimpleMean(String mean) {
		// Returns the text before the first comma, trimmed: " study , learn" gives "study". A
		// string with no comma comes back whole, trimmed.
		String[] temp = mean.split(",");
		return temp[0].trim();
	}
	public void setSelectedItem(int val) {
		// Passing the current selection clears it to -1; any other value selects it.
		selectedItem = (selectedItem == val) ? -1 : val;
	}
	public void setMode(int mode) {
		this.mode = mode;
		// The mode is saved before the redraw, so the preference already matches what the grid
		// shows.
		PrefSetting.setKanjiMode(mContext, mode);
		notifyDataSetChanged();
	}

}
