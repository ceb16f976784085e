/*
 * Lists phrases, each row showing a number, a translation, Japanese text, lowercased pinyin, a
 * favorite star and a speaker icon, reusing row views through a ViewHolder tag. The number is the
 * category id in search and favorite modes and the 1-based position otherwise. Tapping the star
 * flips the in-memory flag, writes it to the database and, in favorite mode, drops the row.
 * setSelectedItem and enableSpeaker only change fields read while binding, so they show after the
 * next refresh.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;

public class PhraseAdapter extends BaseAdapter {

	private ArrayList<PhraseItem> items;
	private Context context;
	/**
	 * -1 means no row has its lower panel expanded, since positions start at 0.
	 */
	private int selectedItem = -1;
	private boolean enableSpeaker = false;
	
	private Constant.AdapterMode ADAPTER_MODE = Constant.AdapterMode.NORMAL;
	
	public PhraseAdapter(Context context, ArrayList<PhraseItem> items, Constant.AdapterMode _ADAPTER_MODE) {
		this.context = context;
		this.items = items;
		this.ADAPTER_MODE = _ADAPTER_MODE;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PhraseItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when a row is removed.
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
        	convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.phrase_item, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_num);
        	holder.english = (TextView)convertView.findViewById(R.id.tv_english);
        	holder.japanese = (TextView)convertView.findViewById(R.id.tv_japanese);
        	holder.pinyin = (TextView)convertView.findViewById(R.id.tv_pinyin);
        	holder.favorite = (ImageView)convertView.findViewById(R.id.favorite);
        	holder.speaker = (ImageView)convertView.findViewById(R.id.speaker);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        final PhraseItem item = items.get(position);
        // The view held as english shows the vietnamese field.
        String phrase = items.get(position).vietnamese;
        
        switch (ADAPTER_MODE) {
		case SEARCH:
		case FAVORITE:
			// Single digits get a leading zero: category 7 shows "07", category 12 shows "12".
			holder.num.setText(item.category_id < 10 ?  "0" + String.valueOf(item.category_id) : String.valueOf(item.category_id));
			break;
		default:
			// The test is position < 9 because the shown number is position + 1: position 8 shows
			// "09", position 9 shows "10".
			holder.num.setText(position < 9 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1));
			break;
		}
        
	    holder.english.setText(phrase);
	    
	    holder.japanese.setText(items.get(position).japanese);
	    
	    holder.pinyin.setText(items.get(position).pinyin.toLowerCase());
	    
	    holder.favorite.setBackgroundResource(
	    		(items.get(position).favorite == 1) ? R.drawable.favorite_se : R.drawable.favorite_de);
	    // A new listener captures this bind's position, so it points at the row's current index.
	    holder.favorite.setOnClickListener(new FavoriteClickListener(position));
	    
	    holder.speaker.setBackgroundResource(enableSpeaker ? R.drawable.sound_se : R.drawable.sound_de);
	    
	    // Runs on every bind so a recycled view does not keep another row's expanded panel.
	    highlightItem(position, convertView);
	    return convertView;
	}
	
	private void highlightItem(int position, View result) {
		if(position == selectedItem) {
			setItemProperties(result, true);
		} else {
			setItemProperties(result, false);
		}
    }
	
	private void setItemProperties(View view, boolean choose) {
		RelativeLayout layout_down = (RelativeLayout) view.findViewById(R.id.layout_down);
		layout_down.setVisibility(choose ? View.VISIBLE : View.GONE);
	}
	
	static class ViewHolder {
	    TextView num;
	    TextView english;
	    TextView japanese;
	    TextView pinyin;
	    ImageView favorite, speaker;
	}
	
	class FavoriteClickListener implements View.OnClickListener {
		
		private int pos;
		
		public FavoriteClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			ImageView img = (ImageView) v;
			// The old value is read first and picks the icon: 1 becomes 0 with favorite_de, 0
			// becomes 1 with favorite_se.
			int favorite = items.get(pos).favorite;
			items.get(pos).favorite = favorite == 1 ? 0 : 1;
			img.setBackgroundResource(favorite == 1 ? R.drawable.favorite_de : R.drawable.favorite_se);
			updateFavoriteToDataBase(items.get(pos)._id, items.get(pos).favorite);
			// In favorite mode the tapped row leaves the list right after the database write,
			// whichever way the flag went.
			if(ADAPTER_MODE == Constant.AdapterMode.FAVORITE) {
				items.remove(pos);
			}
			// Rebinding gives every row a listener with its new position after a removal.
			PhraseAdapter.this.notifyDataSetChanged();
		}
		
		/**
		 * Opens its own DatabaseAdapter per click, updates the entry with this _id in the "phrase"
		 * table and closes it again.
		 */
		private void updateFavoriteToDataBase(int id, int status) {
			DatabaseAdapter mDbHelper = new DatabaseAdapter(context);
			mDbHelper.openDatabase();
			mDbHelper.updateFavorite("phrase", id, status);
			mDbHelper.close();
		}
	}
	
	public void enableSpeaker(boolean enable) {
		enableSpeaker = enable;
	}
	
	/**
	 * Only stores the position; the panel opens on the next bind, as no refresh is triggered here.
	 */
	public void setSelectedItem(int position ) { 
		this.selectedItem = position;
	}
}
