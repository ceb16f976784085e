/*
 * Shows grammar entries as expandable rows, each with a number, a meaning and a favorite icon.
 * getView turns the entry's newline-separated content into HTML through makeHTMLContent and
 * makeString and loads it into a new WebView. That view stays hidden unless its row is the one
 * held in selectedItem. The mode picks the row number: the lesson id in SEARCH and FAVORITE modes,
 * and the list position otherwise. Tapping the icon reaches setFavorite through ImageViewListener;
 * it updates the icon, the database and the item, and in FAVORITE mode it drops the row.
 */
package minna.no.nihongo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.TRACE;

public class GrammarAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<GrammarItem> items;
	/**
	 * Position of the single expanded row; -1 means no row is open.
	 */
	private int selectedItem = -1;
	private Constant.AdapterMode ADAPTER_MODE = Constant.AdapterMode.NORMAL;
	
	public GrammarAdapter(Context c, ArrayList<GrammarItem> items, Constant.AdapterMode mode) {
		mContext = c;
		this.items = items;
		ADAPTER_MODE = mode;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return items.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.grammar_item, parent, false);

            holder = new ViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.tv_grammar_num);
            holder.content = (LinearLayout) convertView.findViewById(R.id.lay_grammar_content);
            holder.mean = (TextView) convertView.findViewById(R.id.tv_grammar_mean);
            holder.favorite = (ImageView) convertView.findViewById(R.id.img_grammar_favorite);
            
            convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		GrammarItem item = items.get(position);
		switch (ADAPTER_MODE) {
			case SEARCH:
				holder.num.setText(item.lesson_id <= 9 ? "0"+String.valueOf(item.lesson_id): String.valueOf(item.lesson_id));
				break;
			case FAVORITE:
				holder.num.setText(item.lesson_id <= 9 ? "0"+String.valueOf(item.lesson_id): String.valueOf(item.lesson_id));
				break;
			default:
				// Positions count from 0 but labels from 1: position 8 shows 09, position 9 shows
				// 10.
				holder.num.setText(position < 9 ? "0"+String.valueOf(position + 1): String.valueOf(position + 1));
				break;
		}
		
		//content
		String[] grammars = item.content.split("\n");
		
		//Set Content
		holder.content.removeAllViews();
		// The content layout is emptied just above, so a recycled row holds only this entry's
		// WebView; a new WebView is built on every bind.
		String htmlContent = makeHTMLContent(grammars);
		final WebView webView = new WebView(mContext);
        // Loaded from a string with no base URL, so the page holds only the inline HTML and style
        // built here.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        holder.content.addView(webView);
		
		//Mean
		holder.mean.setText(item.mean);
		
		//Favorite
		holder.favorite.setBackgroundResource(item.favorite() == 1 ? R.drawable.favorite_se : R.drawable.favorite_de);
		holder.favorite.setOnClickListener(new ImageViewListener(position));
		
		// Rows other than the selected one collapse to just number, meaning and icon.
		holder.content.setVisibility(selectedItem == position ? View.VISIBLE : View.GONE);
		
		
		return convertView;
	}
	
	/**
	 * Wraps the converted lines in one page with a fixed stylesheet; the lines are appended in
	 * order with no separator between them.
	 */
	private String makeHTMLContent(String[] grammars) {
		StringBuilder myData = new StringBuilder();
		myData.append("<html>");
			myData.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
			myData.append("<head>");
			myData.append("<style type=\"text/css\">");
				myData.append("body {font-family:Tahoma; font-size:14px; text-align:justify; background-color:transparent;}");
				myData.append("table#tb001 {border:1px solid red; border-collapse:collapse; text-align:center; white-space:nowrap; font-size:14px; color:#4b4b4b; width:1%}");
				myData.append("table#tb001 td {padding:5px}");
			myData.append("</style>");
			myData.append("</head>");
		myData.append("<body>");
		
		for(String grammar : grammars) {
			myData.append(makeString(grammar));
		}
		
		myData.append("</body></Html>");
		
		return myData.toString();
	}
	
	private String makeString(String str) {
		String tvValue = str;
		// Lines of three characters or fewer, and longer lines with no known marker, pass through
		// unchanged as raw HTML.
		if(str.length() > 3) {
			String header = str.substring(0, 3);
			if(header.equals(Header.HEADER))
				tvValue = "<p><font style=\"color:#4b4b4b\"><b>" + str.replace(Header.HEADER, "").trim() + "</b></font></p>";
			if(header.equals(Header.CONTEN))
				tvValue = "<p><font style=\"color:#4b4b4b\">" + str.replace(Header.CONTEN, "").trim() + "</font></p>";
			// An example opens a paragraph and ends in a line break, and a translation closes it,
			// so "$E$A" followed by "$T$B" gives one paragraph with A above B.
			if(header.equals(Header.EXAMPL))
				tvValue = "<p><font style=\"color:#660066\">" + str.replace(Header.EXAMPL, "").trim() + "</font><br>";
			if(header.equals(Header.TRANSL))
				tvValue = "<font style=\"color:#006600\">" + str.replace(Header.TRANSL, "").trim() + "</font></p>";
			if(header.equals(Header.REMARK))
				tvValue = "<p><font style=\"color:red\">" + str.replace(Header.REMARK, "").trim() + "</font></p>";
		}
		return tvValue;
	}
	
	static class ViewHolder {
		TextView num;
		LinearLayout content;
		TextView mean;
		ImageView favorite;
	}
	
	/**
	 * Three-character line prefixes that makeString matches to choose the style of a content line.
	 */
	class Header {
		public final static String HEADER = "$H$";
		public final static String CONTEN = "$C$";
		public final static String EXAMPL = "$E$";
		public final static String TRANSL = "$T$";
		public final static String REMARK = "$R$";
	}
	
	class ImageViewListener implements View.OnClickListener {
		/**
		 * Row position captured when the row was bound.
		 */
		private int pos = 0;
		public ImageViewListener(int pos){
			this.pos = pos;
		}
		@Override
		public void onClick(View v) {
			ImageView img = (ImageView) v;
			setFavorite(pos, img);
		}
	}
	
	private void setFavorite(int pos, ImageView img) {
		TRACE.Log("setFavorite:" + pos);
        
        GrammarItem item = items.get(pos);
		// The icon and the stored value both come from the old flag, read before the item is
		// flipped below: 0 becomes 1 and shows favorite_se, and 1 becomes 0 and shows favorite_de.
		img.setBackgroundResource(item.favorite() == 0 ? R.drawable.favorite_se : R.drawable.favorite_de);
		DatabaseAdapter db = new DatabaseAdapter(mContext);
        db.openDatabase();
        db.updateFavorite("grammar", item.id, item.favorite() == 0 ? 1 : 0);
        db.close();
        
        items.get(pos).favorite(item.favorite() == 0 ? 1 : 0 );
        
        // In favorite mode a toggled row leaves the list, and later positions shift down by one;
        // the open row moves with them.
        if(ADAPTER_MODE == Constant.AdapterMode.FAVORITE) {
        	items.remove(pos);
        	selectedItem = selectedItem == pos ? -1 : selectedItem > pos ? selectedItem - 1 : selectedItem;
        }
        
        notifyDataSetChanged();
	}
	
	/**
	 * Tapping the open row again closes it, and any other position opens instead. This method does
	 * not call notifyDataSetChanged, so the change appears on the next redraw.
	 */
	public void setSelectedItem(int pos) {
		if(this.selectedItem == pos) {
			this.selectedItem = -1;
		} else {
			this.selectedItem = pos;
		}
	}
	
	
}
