/*
 * Binds KanjiSetItem rows into kanjiset_item views that show a padded number, the set text, an
 * uppercase name, a meaning and a favorite icon. Views are reused through a ViewHolder kept in the
 * view tag, and the row that matches selectedItem gets the button_bg_se background. The favorite
 * icon stores its row position in its own tag, so the click handler can find the item, flip its
 * favorite, save it to the kanjiset table and refresh the list.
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
import minna.no.nihongo.sqlite.DatabaseAdapter;

@SuppressLint("DefaultLocale")
public class KanjiSetAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<KanjiSetItem> items;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedItem = -1;
	
	public KanjiSetAdapter(Context context, ArrayList<KanjiSetItem> items)
	{
		this.mContext = context;
		this.items = items;
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public KanjiSetItem getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) 
	{
		ViewHolder holder;

		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.kanjiset_item, parent, false);
			
			holder = new ViewHolder();
			holder.num = (TextView) v.findViewById(R.id.kanji_set_num);
			holder.kanji = (TextView) v.findViewById(R.id.kanji_set_word);
			holder.name = (TextView) v.findViewById(R.id.kanji_set_name);
			holder.mean = (TextView) v.findViewById(R.id.kanji_set_mean);
			holder.favorite = (ImageView) v.findViewById(R.id.favorite);
			
			v.setTag(holder);
		}
		else holder = (ViewHolder) v.getTag();
		
		// For a position past the end of the list, the view is returned as it was inflated or
		// reused, without binding.
		if (position < items.size())
		{
			KanjiSetItem kanji = items.get(position);
			
			// Ids up to 9 get a leading zero, so 3 shows "03".
			holder.num.setText((kanji.getId() <= 9) ? "0" + String.valueOf(kanji.getId()) : String.valueOf(kanji.getId()));
			holder.kanji.setText(kanji.getSet());
			
			holder.name.setText(kanji.getName().toUpperCase());
			holder.mean.setText(kanji.getMean());
			holder.favorite.setBackgroundResource(kanji.getFavorite() == 0 ? R.drawable.favorite_de : R.drawable.favorite_se);
			
			// The click handler reads the position back from this tag, so a reused icon always
			// refers to the row it was last bound to.
			holder.favorite.setTag(Integer.valueOf(position));
			holder.favorite.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					KanjiSetItem kanji = items.get(position);
					// Flips between 0 and 1, and any non-zero value counts as a favorite and
					// becomes 0.
					int newFavorite = kanji.getFavorite() == 0 ? 1 : 0;
					
					items.get(position).setFavorite(newFavorite);
					
					//Update favorite
					DatabaseAdapter db = new DatabaseAdapter(mContext);
					db.openDatabase();
					db.updateFavorite("kanjiset", kanji.getId(), newFavorite);
					db.close();
					
					KanjiSetAdapter.this.notifyDataSetChanged();
				}
			});
			
			// The background is set on every bind so that a reused view does not keep another
			// row's highlight.
			v.setBackgroundResource(selectedItem == position ? R.drawable.button_bg_se : R.drawable.button_bg);
		}
		return v;
	}
	
	public void setSelectedItem(int pos)
	{
		// Refreshing at once moves the highlight to the new row.
		selectedItem = pos;
		notifyDataSetChanged();
	}
	
	static class ViewHolder
	{
		TextView num;		// soshu chu bai
		TextView kanji;		// chu kanji
		TextView mean;
		TextView name;
		ImageView favorite;
	}
}
