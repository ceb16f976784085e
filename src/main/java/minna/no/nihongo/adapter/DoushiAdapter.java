/*
 * List adapter for verb items. Each row shows a number, a form of the verb and a favorite icon
 * that can be toggled. Below that sits a panel of labelled forms, visible only for the selected
 * row. A row whose romaji starts with the split string from the resources is drawn as a header:
 * bold, with no number or icon, on another background. Tapping the icon flips the item's favorite
 * flag, saves it to the database and refreshes the list.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class DoushiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DoushiItem> items;

	/**
	 * -1 means no row is selected, so every detail panel stays hidden.
	 */
	private int selectedItem = -1;

	public DoushiAdapter(Context context, ArrayList<DoushiItem> items) {
		this.mContext = context;
		this.items = items;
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
		return items.get(pos).getId();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.doushi_item, parent,
					false);
			holder.num = (TextView) convertView.findViewById(R.id.tv_doushi_num);
			holder.doushi = (TextView) convertView
					.findViewById(R.id.tv_doushi);
			holder.favorite = (ImageView) convertView
					.findViewById(R.id.img_doushi_favorite);
			holder.layoutDown = (LinearLayout) convertView
					.findViewById(R.id.layout_doushi_down);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DoushiItem doushi = items.get(pos);
		boolean isDoushiMethod = isDoushiMethod(doushi.getRoumaji());
		
		
		// The number comes from the item id, not the position: id 0 gives "01", id 8 gives "09",
		// id 9 gives "10".
		holder.num.setText(doushi.getId() < 9 ? "0" + String.valueOf(doushi.getId() + 1): String.valueOf(doushi.getId() + 1));
		holder.doushi.setText(doushi.getTei());
		holder.favorite
				.setBackgroundResource(doushi.getFavorite() == 1 ? R.drawable.favorite_se
						: R.drawable.favorite_de);
		holder.favorite.setOnClickListener(new ImageViewListener(pos));

		// convertView is reused, so the old detail rows are cleared first. Without this, rows from
		// earlier items would pile up below this one.
		holder.layoutDown.removeAllViews();
		String[] doushigroup = mContext.getResources().getStringArray(
				R.array.arr_doushi_group);
		
		String[] doushi_tei_arr = mContext.getResources().getStringArray(
				R.array.arr_doushi_tei);

		// The entries must stay in the same order as arr_doushi_tei, because the same index picks
		// each header. getType indexes arr_doushi_group, so it must be within that array's range.
		String[] doushi_arr = { doushi.getMean(),
				doushigroup[doushi.getType()],
				doushi.getJishokei(), 
				doushi.getTekei(),
				doushi.getTakei(),
				doushi.getNaikei(),
				doushi.getKanokei(),
				doushi.getIgoukei(),
				doushi.getMeireikei(),
				doushi.getShiekikei(),
				doushi.getKinshikei(),
				doushi.getJokenkei(),
				doushi.getUkeimikei() };

		for (int cnt = 0; cnt < doushi_arr.length; cnt++) {
			// An empty or null field adds no row. cnt still moves forward, so later headers stay
			// matched to their values.
			if(!TextUtils.isEmpty(doushi_arr[cnt])){
				ViewGroup doushiView = (ViewGroup) LayoutInflater.from(mContext)
						.inflate(R.layout.doushi_mean_item, parent, false);
				
				TextView header = (TextView) doushiView.findViewById(R.id.tv_doushi_header);
				TextView tv_doushi_mean = (TextView) doushiView.findViewById(R.id.tv_doushi_mean);
				
				header.setText(doushi_tei_arr[cnt]);
				tv_doushi_mean.setText(doushi_arr[cnt]);
				
				holder.layoutDown.addView(doushiView);
			}
		}

		// The panel is rebuilt on every bind but shown only for the selected row.
		boolean IS_SELECT = selectedItem == pos ? true : false;
		holder.layoutDown.setVisibility(IS_SELECT ? View.VISIBLE : View.GONE);
		holder.doushi.setTypeface(null, isDoushiMethod? Typeface.BOLD : Typeface.NORMAL);
		holder.num.setVisibility(isDoushiMethod ? View.GONE : View.VISIBLE);
		holder.favorite.setVisibility(isDoushiMethod ? View.GONE : View.VISIBLE);
		convertView.setBackgroundResource(isDoushiMethod ? R.drawable.button_bg_se : R.drawable.button_bg);
		return convertView;
	}

	static class ViewHolder {
		TextView num, doushi;
		ImageView favorite;
		LinearLayout layoutDown;
	}

	private boolean isDoushiMethod(String value){
		String doushi_str = mContext.getString(R.string.str_kanji_exapmle_split);
		// Compares only the first character of the romaji. A null or empty value is never a
		// header.
		return (!TextUtils.isEmpty(value) && value.subSequence(0, 1).equals(doushi_str)) ? true : false;
	}
	
	public void setSelectedItem(int pos) {
		// Toggles the same way: passing the selected position clears it, and any other position
		// selects it.
		selectedItem = (selectedItem == pos) ? -1 : pos;
	}

	class ImageViewListener implements View.OnClickListener {
		private int pos;

		public ImageViewListener(int p) {
			pos = p;
		}

		@Override
		public void onClick(View view) {
			ImageView img = (ImageView) view;
			// 0 becomes 1. Any other value, 1 included, becomes 0.
			items.get(pos).setFavorite(items.get(pos).getFavorite() == 0 ? 1 : 0);
			setFavorite(items.get(pos), img);
		}

	}

	/**
	 * Updates the icon right away, writes the new flag to the "duoshi" table under the item id,
	 * then calls notifyDataSetChanged so every visible row is bound again.
	 */
	private void setFavorite(DoushiItem m, ImageView img) {

		img.setBackgroundResource(m.getFavorite() == 1 ? R.drawable.favorite_se
				: R.drawable.favorite_de);

		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		db.updateFavorite("duoshi", m.getId(), m.getFavorite());
		db.close();
		notifyDataSetChanged();
	}
}
