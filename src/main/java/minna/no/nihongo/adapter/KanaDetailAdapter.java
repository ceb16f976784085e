/*
 * Shows the sections of a kana's detail page. Each KanaDetailItem gives a header and a title, and
 * its id picks the body: 0 puts a StrokeView built from content in a fixed-size box, 1 builds a
 * WebView table of examples with the word highlighted, and 2 shows a speaker icon. Tapping the
 * icon plays the word's audio file if it exists locally; otherwise it hands the download to
 * Utility.sendIntent. At most one MediaPlayer is held in a field, and it is released before a new
 * one starts, when playback ends, and on failure.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.draw.StrokeView;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.TRACE;
import minna.no.nihongo.utility.Utility;

@SuppressLint("DefaultLocale")
public class KanaDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<KanaDetailItem> rows;
	/**
	 * Null whenever nothing is playing; only playAudio and killMediaPlayer change it.
	 */
	private MediaPlayer mediaPlayer;

	public KanaDetailAdapter(Context context, ArrayList<KanaDetailItem> list) {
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
		return rows.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		KanaDetailItem row_pos = rows.get(position);
		
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.kana_item_detail, parent, false);
			
			holder = new ViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.tv_f_kana_header);
			holder.title = (TextView) convertView.findViewById(R.id.tv_kana_detail_title);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.kana_ex_lay);
			holder.spell = (ImageView) convertView.findViewById(R.id.spellKana);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(row_pos.title);
		holder.header.setText(row_pos.header);
		// A recycled row may still hold a previous stroke view or web view, so the container is
		// emptied before the new body is added.
		holder.layout.removeAllViews();
		holder.layout.setVisibility(View.VISIBLE);
		
		// Ids other than 0, 1 and 2 get only the header and title.
		switch (row_pos.id) {
			case 0:
				StrokeView stroke = new StrokeView(mContext, row_pos.content);
				
				// SP units follow the user's font scale as well as density: with a scaled density
				// of 2.0, the box is 400 by 320 pixels.
				int px_w = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 200, mContext.getResources().getDisplayMetrics());
				int px_h = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 160, mContext.getResources().getDisplayMetrics());
				stroke.setLayoutParams(new LinearLayout.LayoutParams(px_w, px_h));
				holder.layout.addView(stroke);
				holder.spell.setVisibility(View.GONE);
				
				break;
			case 1:
				holder.layout.setVisibility(View.VISIBLE);
				holder.layout.addView(createWebView(row_pos.content, row_pos.word));
				holder.spell.setVisibility(View.GONE);
				break;
			case 2:
				holder.spell.setVisibility(View.VISIBLE);
				// A new listener on each bind captures this row's word, so a recycled view doesn't
				// play the word of the row it showed before.
				holder.spell.setOnClickListener(new SpellClickListener(row_pos.word));
				break;
		}
		
		return convertView;
	}
	
	/**
	 * Builds an HTML table from content, one row per non-blank line.
	 */
	private WebView createWebView(String example, String kanji) {
		String[] examples = example.split("\n");
		
		StringBuilder webData = new StringBuilder();
		webData.append("<html>");
		webData.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
		webData.append("<head><style type=\"text/css\">"); 
		webData.append("@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DejaVuSans.ttf\")}");
		webData.append("body {font-family:MyFont; font-size:13px; text-align:justify; background-color:transparent;}");
		webData.append("table {width:100%;}");
		webData.append("table, th, td { border-collapse: collapse; white-space:nowrap; font-size:14px; color:#4b4b4b;}"); 
		webData.append("th, td { padding: 5px;  text-align: left;}"); 
		webData.append("</style></head><body>");
		webData.append("<table>");
		
		for (String ex : examples) {
			if (!TextUtils.isEmpty(ex.trim())) {
				// String.split treats the separator resource as a regular expression. A line needs
				// at least three parts to become a row; extra parts are ignored, and shorter lines
				// are dropped.
				String[] td = ex.split(mContext.getResources().getString(R.string.str_kanji_part_split));
				if (td.length >= 3) {
					webData.append("<tr>");
						webData.append("<td>" + td[0] + "</td>"); // word
						webData.append("<td>" + td[1] + "</td>"); // hiragana
						webData.append("<td>" + td[2] + "</td>"); // mean
					webData.append("</tr>");
				}
			}
		}
		
		webData.append("</table></body></Html>");
		
		WebView webView = new WebView(mContext);
		// The replace covers the whole page, so every occurrence of the word in any cell is
		// colored.
		String data = webData.toString().replace(kanji, "<font color='#239bec'>" + kanji + "</font>");
		webView.loadDataWithBaseURL(null, data, "text/html", "utf-8",null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		return webView;
	}
	
	class SpellClickListener implements View.OnClickListener {
		private String word;
		
	    public SpellClickListener(String word) {
	    	this.word = word;
	    }
	 
	    @Override
	    public void onClick(View v) {
	    	downloadAndPlayKana(word);
	    }
	}
	
	/**
	 * Plays the local file when it exists; otherwise this tap only starts the download and plays
	 * nothing.
	 */
	private void downloadAndPlayKana(String word) {
    	String sUrl = Utility.GetKanaMediaPath(word);
    	String dUrl = "http://media.example/minna/kana/" + word + Constant.EXTENTION_MP3;
    	
    	if (!Utility.CheckFileExisting(sUrl)) {
    		downloadAudio(dUrl, sUrl, word);
    	} else {
    		playAudio(sUrl);
    	}
    }
	
	private void downloadAudio(String dUrl, String sUrl, String word) {
		Utility.sendIntent(mContext, dUrl, sUrl, word);
	}
	
	/**
	 * prepare() is synchronous, so the calling thread waits until the file is ready to play.
	 */
	public void playAudio(String url) {
		// Releasing first keeps a single player, so a second tap stops the sound already playing.
		killMediaPlayer();
		mediaPlayer = new MediaPlayer();
		
		try {
			mediaPlayer.setDataSource(url);
			// The player is released when the sound ends or fails.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					killMediaPlayer();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			killMediaPlayer();
			TRACE.Show(mContext, mContext.getString(R.string.str_cannot_play));
		} 
	}
	
	/**
	 * Does nothing when no player is held, and leaves the field null whether or not release
	 * throws.
	 */
	private void killMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				mediaPlayer = null;
			}
		}
		mediaPlayer = null;
	}

	static class ViewHolder {
		TextView header;
		TextView title;
		LinearLayout layout;
		ImageView spell;
    }

}
