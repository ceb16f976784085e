/*
 * Binds a list of KanjiItem rows to the l_kanji_item layout, showing a number, the word, two
 * meanings, two readings and a favorite icon on each row. getView reuses row views through a
 * ViewHolder kept in the view's tag. Each row's favorite icon gets a listener tied to its
 * position. That listener flips the favorite flag in the "kanji" table through DatabaseAdapter,
 * copies the new value into the item held in memory, and redraws the list.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;

@SuppressLint("DefaultLocale")
public class KanjiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<KanjiItem> items;

	private int selectedItem = -1;

	static class ViewHolder {
		TextView num;
		TextView kanji;
		TextView cmean;
		TextView vmean;
		TextView kunjomi;
		TextView onjomi;
		ImageView favorite;
	}

	// ============== CONSTRUCTOR ======================
	public KanjiAdapter(Context context, ArrayList<KanjiItem> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public KanjiItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's own id, not its position, so list callbacks receive the
		// database id.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. The holder stored as the tag
		// lets later binds skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.l_kanji_item, parent, false);
			holder = new ViewHolder();
			holder.num = (TextView) convertView.findViewById(R.id.tv_kanji_num);
			holder.kanji = (TextView) convertView.findViewById(R.id.tv_kanji);
			holder.cmean = (TextView) convertView
					.findViewById(R.id.tv_chinese_mean);
			holder.vmean = (TextView) convertView
					.findViewById(R.id.tv_vietname_mean);
			holder.kunjomi = (TextView) convertView.findViewById(R.id.tv_kunjomi);
			holder.onjomi = (TextView) convertView.findViewById(R.id.tv_onjomi);
			holder.favorite = (ImageView) convertView.findViewById(R.id.favorite);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		KanjiItem item = items.get(position);

		// Ids below 10 get a leading zero: id 7 shows "07", while id 12 shows "12".
		holder.num.setText(item.id < 10 ? "0" + String.valueOf(item.id)
				: String.valueOf(item.id));
		holder.kanji.setText(item.word.trim());
		// An empty or null meaning shows "_" instead of a blank cell. Kunjomi gets the same
		// fallback, but onjomi is shown as it is.
		holder.cmean.setText(TextUtils.isEmpty(item.cn_mean) ? "_"
				: item.cn_mean.toUpperCase().trim());
		holder.vmean.setText(TextUtils.isEmpty(item.vi_mean) ? "_"
				: item.vi_mean.trim());
		holder.kunjomi.setText(TextUtils.isEmpty(item.kunjomi) ? "_"
				: item.kunjomi);
		holder.onjomi.setText(item.onjomi);
		holder.favorite.setBackgroundResource(item.favorite == 1 ? R.drawable.favorite_se
				: R.drawable.favorite_de);
		// A new listener is attached on every bind, because a recycled view may now stand for a
		// different position.
		holder.favorite.setOnClickListener(new ImageViewListener(position));
		return convertView;
	}

	class ImageViewListener implements View.OnClickListener {
		private int pos;

		public ImageViewListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			KanjiItem item = items.get(pos);
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.openDatabase();
			// Any favorite value other than 0 is written back as 0, and 0 becomes 1. The database
			// is written first, and then the same flipped value is stored in memory, so the icon
			// matches without a reload.
			db.updateFavorite("kanji", item.id, item.favorite == 0 ? 1 : 0);
			db.close();
			items.get(pos).favorite = item.favorite == 0 ? 1 : 0;
			// The redraw runs getView again, which picks the icon from the updated flag.
			KanjiAdapter.this.notifyDataSetChanged();
		}
	}
	public ArrayList<Integer> getArrayId() {
		// The ids are collected in list order, so index i of the result matches position i of the
		// adapter.
		ArrayList<Integer> array_id = new ArrayList<Integer>();
		array_id.clear();
		for (KanjiItem kanji : items) {
			array_id.add(kanji.id);
		}
		return array_id;
	}
	public void setSelectedItem(int val) {
		// Passing the value that is already selected clears the selection to -1; any other value
		// selects it.
		selectedItem = (selectedItem == val) ? -1 : val;
	}
}
