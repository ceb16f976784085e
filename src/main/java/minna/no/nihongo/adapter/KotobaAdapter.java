/*
 * Binds KotobaItem vocabulary rows into kotoba_item views and handles favorite and tag edits for
 * each row. The second line of a row shows either the kanji with its Chinese meaning or the
 * romaji, depending on SharedData.KOTOBA_SHOW_KANJI. The meaning panel shows for the selected row,
 * or for all rows when SharedData.KOTOBA_SHOW_MEAN is set. Both icons use ImageViewListener, which
 * checks the clicked view's id: the favorite icon toggles the flag in the list and in the kotoba
 * table, and the tag icon opens a dialog whose Save button writes the tag to the item and the
 * database. In FAVORITE mode, unfavoriting a row removes it from the list.
 */
package minna.no.nihongo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.TRACE;
import minna.no.nihongo.utility.Utility;

public class KotobaAdapter extends BaseAdapter 
{
	private ArrayList<KotobaItem> items;
	private Context mContext;
	
	/**
	 * The mode decides whether the number column shows the lesson (SEARCH, FAVORITE) or the row
	 * position, and whether unfavoriting removes the row.
	 */
	private Constant.AdapterMode ADAPTER_MODE = Constant.AdapterMode.NORMAL;
	private int selectedItem = -1;
	
	public KotobaAdapter(Context context, ArrayList<KotobaItem> items, Constant.AdapterMode mode)
	{
		this.mContext = context;
		this.items = items;
		this.ADAPTER_MODE = mode;
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public KotobaItem getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Returns the word's database id rather than its position.
		return items.get(position).id;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) 
	{
		KotobaItem kotoba;
		ViewHolder holder;
		
		if (v==null) 
		{
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.kotoba_item, parent, false);
	    	
			holder = new ViewHolder();
			holder.num = (TextView) v.findViewById(R.id.tv_kotoba_num);
			holder.kotoba = (TextView) v.findViewById(R.id.tv_kotoba_hira);
			holder.pinyin = (TextView) v.findViewById(R.id.tv_kotoba_pinyin);
			holder.mean = (TextView) v.findViewById(R.id.tv_kotoba_mean);
			holder.favorite = (ImageView) v.findViewById(R.id.img_kotoba_favorite);
			holder.tag = (ImageView) v.findViewById(R.id.img_kotoba_tag);
			holder.layoutDown = (RelativeLayout) v.findViewById(R.id.layout_down);
	    	
	    	v.setTag(holder);
		}
		else {
			holder = (ViewHolder) v.getTag();
		}
		
		kotoba = items.get(position);
		switch (ADAPTER_MODE) 
		{
		case SEARCH:
		case FAVORITE:
			// Shows the lesson id with a leading zero below 10, so lesson 5 shows "05".
			holder.num.setText((kotoba.lesson_id < 10) ? "0" + String.valueOf(kotoba.lesson_id) : String.valueOf(kotoba.lesson_id));
			break;
		default:
			// Other modes number rows by position starting from 1: position 0 shows "01" and
			// position 9 shows "10".
			holder.num.setText((position < 9) ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1));
			break;
		}
			
		holder.kotoba.setText(kotoba.hiragana);
		holder.pinyin.setText(SharedData.KOTOBA_SHOW_KANJI ? (kotoba.kanji + " - " + kotoba.cn_mean) : kotoba.roumaji);
		
		// With kanji mode on, a word with no kanji hides this line instead of showing it with an
		// empty kanji part.
		holder.pinyin.setVisibility(SharedData.KOTOBA_SHOW_KANJI && TextUtils.isEmpty(kotoba.kanji) ? View.GONE : View.VISIBLE);
		
		holder.mean.setText(kotoba.mean);
		
		//set favorite
		holder.favorite.setBackgroundResource(kotoba.favorite()==1 ? R.drawable.favorite_se : R.drawable.favorite_de);
		holder.favorite.setOnClickListener(new ImageViewListener(position));
		//set tag
		holder.tag.setBackgroundResource(TextUtils.isEmpty(kotoba.tag()) ? R.drawable.bg_kotoba_tag_de : R.drawable.bg_kotoba_tag_se);
		holder.tag.setOnClickListener(new ImageViewListener(position));
		
		//Show/hide item
		holder.layoutDown.setVisibility(selectedItem == position || SharedData.KOTOBA_SHOW_MEAN ? View.VISIBLE : View.GONE);
		
		return v;
	}		
	static class ViewHolder
	{
		TextView num;		// soshu
		TextView kotoba;	// tu vung
		TextView pinyin;
		TextView mean;
		ImageView favorite;
		ImageView tag;
		RelativeLayout layoutDown;
	}
	
	private void setFavorite(int pos, ImageView img)
	{
		TRACE.Log("setFavorite:" + pos);
		
		KotobaItem kotoba = items.get(pos);
		// The icon is picked from the old value, so it already shows the flipped state before the
		// list refresh.
		img.setBackgroundResource(kotoba.favorite()==0 ? R.drawable.favorite_se : R.drawable.favorite_de);
		//Update favorite
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		// Both this call and the next line read the flag before it changes, so the database and
		// the list get the same flipped value. The list update must stay after these reads.
		db.updateFavorite("kotoba", kotoba.id, kotoba.favorite() == 0 ? 1 : 0);
		db.close();
		items.get(pos).favorite(kotoba.favorite() == 0 ? 1 : 0);
		
		//Remove items [*]
		if (ADAPTER_MODE == Constant.AdapterMode.FAVORITE) 
			items.remove(pos);
		
		notifyDataSetChanged();
	}
	private void setTag(int pos, ImageView img)
	{
		TRACE.Log("setTag:" + pos);
		
		showTagEditDialog(pos);
	}
	
	/*
	 * OnClickListener: ImageView Onclick
	 */
	class ImageViewListener implements View.OnClickListener
	{
		private int pos;
		public ImageViewListener(int pos)
		{
			this.pos = pos;
		}

		@Override
		public void onClick(View v) 
		{
			ImageView img = (ImageView) v;
			// Two separate id checks let one listener class serve both icons.
			if (img.getId() == R.id.img_kotoba_favorite) 
				setFavorite(pos, img);
			if (img.getId() == R.id.img_kotoba_tag)
				setTag(pos, img);
		}	
	}
	/*
	 * OnLongClickListener: Item LongClick
	 */
	class ItemLongClickListener implements View.OnLongClickListener
	{
		int pos;
		public ItemLongClickListener(int pos)
		{
			this.pos = pos;
		}

		@Override
		public boolean onLongClick(View v) 
		{
			// Joins kana, kanji, romaji and meaning with newlines and passes the text to
			// Utility.ShareAppIntent. Returning false leaves the long click unconsumed.
			KotobaItem kotoba = items.get(pos);
			String content = "";
			
			//BuildString
			content += (kotoba.hiragana + "\n");
			content += (kotoba.kanji + "\n");
			content += (kotoba.roumaji + "\n");
			content += kotoba.mean;
			
			//Share Content
			Utility.ShareAppIntent(mContext, content);
			
			return false;
		}
		
	}
	private void showTagEditDialog(final int pos)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		String kotoba = items.get(pos).hiragana;
 
		alert.setTitle(mContext.getString(R.string.str_tag_enter));
		alert.setMessage(kotoba);
 
		// Set an EditText view to get user input 
		final EditText input = new EditText(mContext);
		// The field starts with the current tag, so saving without edits keeps it.
		input.setText(items.get(pos).tag());
		alert.setView(input);
 
		alert.setPositiveButton(mContext.getString(R.string.str_save), new DialogInterface.OnClickListener() 
		{
		  public void onClick(DialogInterface dialog, int whichButton) 
		  {
			  dialog.dismiss();
			  String value = input.getText().toString();
			  updateKotobaTag(value, pos);
		  }
		});
		// This button only closes the dialog and leaves the item and the database unchanged.
		alert.setNegativeButton(mContext.getString(R.string.str_unsave), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				dialog.dismiss();
			}
		});
 
		alert.show();
	}
	private void updateKotobaTag(String value, int pos)
	{
		// An empty value clears the tag, and getView then shows the bg_kotoba_tag_de background
		// for that row.
		items.get(pos).tag(value);
		notifyDataSetChanged();
		
		//Update to Database
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		db.updateKotobaTag(items.get(pos).id, value);
		db.close();
	}
	
	public void setSelectedItem(int pos)
	{
		// Unlike the kanji-image adapter, this does not toggle, so passing the same position keeps
		// it selected.
		selectedItem = pos;
		notifyDataSetChanged();
	}
}
