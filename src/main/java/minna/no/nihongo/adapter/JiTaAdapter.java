/*
 * Binds a list of JiTaItem rows to list entries showing a numbered verb pair, each verb with its
 * romaji and meaning, plus a favorite icon. getView inflates a row only when no recycled view is
 * passed in, and otherwise reuses the ViewHolder stored in the view's tag. Tapping the icon flips
 * that row's favorite flag in the caller's list and writes it to the "jitadoushi" table through
 * DatabaseAdapter. It then calls notifyDataSetChanged, so the icon is redrawn from the new value.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class JiTaAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<JiTaItem> rows;

	public JiTaAdapter(Context context, ArrayList<JiTaItem> list) {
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
		// Returns the row's own id rather than its position, and the same id is the key used when
		// the favorite is saved.
		return rows.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.jitadoushi_item, parent, false);
			
			holder.num = (TextView) convertView.findViewById(R.id.tv_jitadoushi_num);
			holder.jidoushi = (TextView) convertView.findViewById(R.id.tv_jidoushi_mean);
			holder.jidoushimean = (TextView) convertView.findViewById(R.id.tv_jidoushi_header);
			holder.tadoushi = (TextView) convertView.findViewById(R.id.tv_tadoushi_mean);
			holder.tadoushimean = (TextView) convertView.findViewById(R.id.tv_tadoushi_header);
			holder.favorite = (ImageView) convertView.findViewById(R.id.img_jitadoushi_favorite);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JiTaItem row_pos = rows.get(position);
		// Ids are shown one-based and padded to two digits: id 4 gives "05", and id 12 gives "13".
		int num = row_pos.getId() + 1;
		
		holder.num.setText(num < 10 ? "0" + String.valueOf(num) : String.valueOf(num));
		
		// Html.fromHtml turns the br tag into a line break, so the romaji sits on a second line in
		// the font color.
		String jidoushi = row_pos.getJidoushi() + "<br/><font color='#660066'>" + row_pos.getRoumaji() + "</font>";
		holder.jidoushi.setText(Html.fromHtml(jidoushi), TextView.BufferType.SPANNABLE);
		holder.jidoushimean.setText(row_pos.getJi_mean());
		
		String tadoushi = row_pos.getTadoushi() + "<br/><font color='#660066'>" + row_pos.getTroumaji() + "</font>";
		holder.tadoushi.setText(Html.fromHtml(tadoushi), TextView.BufferType.SPANNABLE);
		holder.tadoushimean.setText(row_pos.getTa_mean());
		
		// A flag of 1 picks the selected icon, and any other value picks the other one.
		holder.favorite.setBackgroundResource(row_pos.getFavorite() == 1 ? R.drawable.favorite_se : R.drawable.favorite_de);
		// A new listener is made on each bind so it captures this position; otherwise a recycled
		// view would keep the listener of the row it showed before.
		holder.favorite.setOnClickListener(new ImageViewListener(position));
		
		return convertView;
	}
	
	/**
	 * Runs after the flag in the list has been flipped, so it stores that new value; a
	 * DatabaseAdapter is opened and closed on each tap.
	 */
	private void setFavorite(JiTaItem row_pos, ImageView img) {
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		
		db.openDatabase();
		db.updateFavorite("jitadoushi", row_pos.getId(), row_pos.getFavorite());
		db.close();
		
		notifyDataSetChanged();
	}
	
	class ImageViewListener implements View.OnClickListener {
		private int pos;
		
	    public ImageViewListener(int pos) {
	    	this.pos = pos;
	    }
	 
	    @Override
	    public void onClick(View v) {
	    	ImageView img = (ImageView) v;
	    	// 0 becomes 1, and any other value becomes 0.
	    	int favorite = rows.get(pos).getFavorite() == 0 ? 1 : 0;
	    	rows.get(pos).setFavorite(favorite);
	    	
	    	setFavorite(rows.get(pos), img);
	    }
	}

	static class ViewHolder {
		TextView num;
		TextView jidoushi;
		TextView jidoushimean;
		TextView tadoushi;
		TextView tadoushimean;
		ImageView favorite;
	}
}
