/*
 * Lists reference sentences numbered from 01 by position, each with Japanese text, romaji and a
 * Vietnamese meaning, reusing row views through a ViewHolder tag. Each of the three lines is
 * hidden when its text is null or empty.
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

@SuppressLint("DefaultLocale") 
public class ReferenceAdapter extends BaseAdapter {

	private ArrayList<ReferenceItem> items;
	private Context mContext;
	private int selectedItem = -1;
	
	public ReferenceAdapter(Context mContext, ArrayList<ReferenceItem> referenceItems) {
		this.mContext = mContext;
		this.items = referenceItems;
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
		// The id comes from the item, not the position.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reference_item, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_ref_num);
        	holder.sentence = (TextView)convertView.findViewById(R.id.tv_ref_hira);
        	holder.pinyin = (TextView)convertView.findViewById(R.id.tv_ref_pinyin);
        	holder.mean = (TextView)convertView.findViewById(R.id.tv_ref_mean);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
	    ReferenceItem item = items.get(position);

	    // Zero-pads the 1-based number: position 0 shows "01", position 9 shows "10".
	    holder.num.setText(position < 9 ? "0" + String.valueOf(position+1) : String.valueOf(position+1));
	    
	    holder.sentence.setText(item.japanese);
	    holder.pinyin.setText(item.roumaji);
	    holder.mean.setText(item.vietnamese);
	    
	    // Visibility is set on every bind, so a recycled row hidden for one item shows again for
	    // the next; TextUtils.isEmpty is true for both null and "".
	    holder.sentence.setVisibility(TextUtils.isEmpty(item.japanese) ?  View.GONE : View.VISIBLE);
	    holder.pinyin.setVisibility(TextUtils.isEmpty(item.roumaji) ?  View.GONE : View.VISIBLE);
	    holder.mean.setVisibility(TextUtils.isEmpty(item.vietnamese) ?  View.GONE : View.VISIBLE);
	    
		return convertView;
	}

	static class ViewHolder {
	    TextView num;		
	    TextView sentence;
	    TextView pinyin;
	    TextView mean;
	}
	
	/**
	 * Picking the selected position again clears it to -1; any other position becomes the
	 * selection.
	 */
	public void setSelectedItem(int position ) { 
		this.selectedItem = this.selectedItem == position ? -1 : position;
	}
}
