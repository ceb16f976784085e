/*
 * Binds a list of IKanjiItem rows into ikanji_item views for a list widget, reusing inflated views
 * through a ViewHolder kept in each view's tag. getView fills one row with its number, kanji,
 * meaning, readings, HTML mnemonic text, an asset image and a favorite icon. Tapping the favorite
 * icon runs FavoriteClickListener, which flips the in-memory flag, writes the new value to the
 * ikanji table through DatabaseAdapter, and calls notifyDataSetChanged so the icon is redrawn from
 * that value.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

@SuppressLint("DefaultLocale")
public class KanjiImageAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * The list is the caller's own instance, held by reference, and favorite taps change its
	 * elements in place.
	 */
	private ArrayList<IKanjiItem> items;
	private int selectedItem = -1;
	
	public KanjiImageAdapter(Context context, ArrayList<IKanjiItem> items)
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
	public IKanjiItem getItem(int position) 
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
		IKanjiItem ikanji;
		ViewHolder holder;
		
		// Inflation and the findViewById lookups happen only for a new view; a reused view gets
		// back the holder that setTag stored on it.
		if (v==null) 
		{
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.ikanji_item, parent, false);
			
			holder = new ViewHolder();
			holder.num = (TextView) v.findViewById(R.id.tv_kanji_num);
			holder.kanji = (TextView) v.findViewById(R.id.tv_kanji);
			holder.mean = (TextView) v.findViewById(R.id.tv_mean);
			holder.on = (TextView) v.findViewById(R.id.tv_onjomi);
			holder.kun = (TextView) v.findViewById(R.id.tv_kunjomi);
			holder.remember = (TextView) v.findViewById(R.id.tv_remember);
			holder.image = (ImageView) v.findViewById(R.id.imageKanji);
			holder.favorite = (ImageView) v.findViewById(R.id.kanafavorite);
	    	
	    	v.setTag(holder);
		}
		else {
			holder = (ViewHolder) v.getTag();
		}
		
		ikanji = items.get(position);
		
		// Ids below 10 get a leading zero, so id 7 shows "07" and id 12 shows "12".
		holder.num.setText((ikanji.id < 10) ? "0" + String.valueOf(ikanji.id) : String.valueOf(ikanji.id));
		holder.kanji.setText(ikanji.word.trim());
		// An empty or null meaning shows "_". toUpperCase uses the default locale, which is why
		// the class suppresses the DefaultLocale lint check.
		holder.mean.setText((TextUtils.isEmpty(ikanji.cn_mean)) ? "_" : ikanji.cn_mean.toUpperCase());
		// The mnemonic text is parsed as HTML, so its markup appears as styled spans.
		holder.remember.setText(Html.fromHtml(ikanji.remember), TextView.BufferType.SPANNABLE);
		
		// Set Image ---------------------------------------------
		String  iPath = Constant.IKANJI_ASSET_PATH + ikanji.image + Constant.EXTENTION_IKANJI;
		// The path puts the image name between the IKANJI_ASSET_PATH prefix and the
		// EXTENTION_IKANJI suffix, and the bitmap is loaded again on every bind.
		holder.image.setImageBitmap(Utility.getBitmapFromAsset(mContext, iPath));
		
		//Set Favorite ------------------------------------------
		holder.favorite.setBackgroundResource(ikanji.favorite == 1 ? R.drawable.favorite_se : R.drawable.favorite_de);
		// A new listener is made on each bind so that it carries the row's current position.
		holder.favorite.setOnClickListener(new FavoriteClickListener(position));
		
		holder.on.setText((TextUtils.isEmpty(ikanji.onjomi)) ? "_" : ikanji.onjomi);
		holder.kun.setText((TextUtils.isEmpty(ikanji.kunjomi)) ? "_" : ikanji.kunjomi);
		return v;
	}

	static class ViewHolder
	{	
		TextView num;
		TextView kanji;
		TextView mean;
		TextView on;
		TextView kun;
		TextView remember;
		ImageView image;
		ImageView favorite;
	}
	
	/*
	 * OnClickListener: Favorite Onclick
	 */
	class FavoriteClickListener implements View.OnClickListener
	{
		private int pos;
		
		public FavoriteClickListener(int pos)
		{
			this.pos = pos;
		}

		@Override
		public void onClick(View v) 
		{
			// The old values are read before the flip, so a 0 becomes 1 and a 1 becomes 0, and the
			// same new value goes to the database.
			int fav = items.get(pos).favorite;
			int id = items.get(pos).id;
			
			items.get(pos).favorite = (fav == 0) ? 1 : 0;
			//Update favorite
			DatabaseAdapter db = new DatabaseAdapter(mContext);
			db.openDatabase();
			db.updateFavorite("ikanji", id, (fav == 0) ? 1 : 0);
			db.close();
						
			// Redrawing makes getView choose the icon from the flipped flag.
			KanjiImageAdapter.this.notifyDataSetChanged();	
		}	
	}
	
	/**
	 * Returns a new list holding the id of every item, in list order.
	 */
	public ArrayList<Integer> getArrayId()
	{
		ArrayList<Integer> array_id = new ArrayList<Integer>();
		
		array_id.clear();
		for (IKanjiItem ikanji : items) 
		{
			array_id.add(ikanji.id);
		}
		
		return array_id;
	}
	
	public void setSelectedItem(int pos)
	{
		// Calling twice with the same position clears the selection back to -1.
		selectedItem = (selectedItem == pos) ? -1 : pos;
	}
}
