/*
 * Lists example sentences numbered from 01 by position, with the sentence, romaji and meaning. The
 * romaji and meaning lines follow two global SharedData flags, but the selected row shows both
 * regardless, so one row can be revealed while the rest stay hidden. setSelectedItem toggles that
 * row and needs the list rebound to show.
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
public class ReibunAdapter extends BaseAdapter {

	private ArrayList<ReibunItem> items;
	private Context mContext;
	/**
	 * -1 means no row is selected, since positions start at 0.
	 */
	private int selectedItem = -1;
	
	public ReibunAdapter(Context mContext, ArrayList<ReibunItem> reibunItems) {
		this.mContext = mContext;
		this.items = reibunItems;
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
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bunkei_item, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_bunkei_num);
        	holder.sentence = (TextView)convertView.findViewById(R.id.tv_bunkei_hira);
        	holder.pinyin = (TextView)convertView.findViewById(R.id.tv_bunkei_pinyin);
        	holder.mean = (TextView)convertView.findViewById(R.id.tv_bunkei_mean);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
	    ReibunItem item = items.get(position);
		// True only for the one selected row.
		boolean IS_SELECT = selectedItem == position ? true : false;

	    holder.num.setText(position < 9 ? "0" + String.valueOf(position+1) : String.valueOf(position+1));
	    holder.sentence.setText(item.reibun);
	    holder.pinyin.setText(item.roumaji);
	    holder.mean.setText(item.vi_mean);
	    
	    // With REIBUN_SHOW_ROUMAJI false and row 3 selected, only row 3 shows its romaji; the
	    // flags are read at bind time, so changing them needs the list rebound.
	    holder.pinyin.setVisibility(SharedData.REIBUN_SHOW_ROUMAJI || IS_SELECT ? View.VISIBLE : View.GONE );
	    holder.mean.setVisibility(SharedData.REIBUN_SHOW_MEAN || IS_SELECT ? View.VISIBLE : View.GONE );
	    
		return convertView;
	}

	static class ViewHolder {
	    TextView num;		
	    TextView sentence;
	    TextView pinyin;
	    TextView mean;
	}
	
	public void setSelectedItem(int position ) { 
		// Picking the selected position again clears it to -1; any other position becomes the
		// selection.
		this.selectedItem = this.selectedItem == position ? -1 : position;
	}
}
