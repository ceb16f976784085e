/*
 * Shows the detail rows of one kanji, where each KanjiDetailItem's type decides how its content is
 * drawn. The types cover plain meaning text, a stroke-order tile grid, HTML text, an example table
 * in a WebView, an asset image and an editable tag. The table name, id, favorite flag and word
 * position come in through the constructor and are shared by all rows. The favorite icon on the
 * meaning row and the tag icon on the tag row both use ButtonClickListener, which tells them apart
 * by the view's tag. A favorite click writes to the database and flips KANJI_FAV. A tag edit goes
 * through a dialog and then updates both the row picked by setSelectedItem and the database.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.HashUtils;
import minna.no.nihongo.utility.MyGridView;
import minna.no.nihongo.utility.Utility;

@SuppressLint("DefaultLocale")
public class KanjiDetailAdapter extends BaseAdapter {
	/**
	 * These values are set as tags on the shared icon view, so onClick can tell a favorite click
	 * from a tag click.
	 */
	private static final int FAV_TAG = 101;
	private static final int TAG_TAG = 102;

	private Context mContext;
	private ArrayList<KanjiDetailItem> items;

	private int selectedItem = -1;
	private int KANJI_FAV;
	private int KANJI_ID;
	/**
	 * Index into items of the row whose content is used as the kanji word, both as the tag
	 * dialog's message and as the text highlighted in the example table.
	 */
	private int KANJI_POS;
	private String KANJI_TABLE;

	static class ViewHolder {
		TextView header;
		TextView title;
		TextView content;
		LinearLayout layout;
		ImageView favorite;
		ImageView image;
	}

	// ============== CONSTRUCTOR ======================
	public KanjiDetailAdapter(Context context,
			ArrayList<KanjiDetailItem> items, String kanjiTable, int kanjiId,
			int fav, int kanjiPos) {
		this.mContext = context;
		this.items = items;
		this.KANJI_TABLE = kanjiTable;
		this.KANJI_ID = kanjiId;
		this.KANJI_FAV = fav;
		this.KANJI_POS = kanjiPos;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public KanjiDetailItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.l_kanji_item_detail,
					parent, false);
			holder = new ViewHolder();
			holder.header = (TextView) convertView
					.findViewById(R.id.tv_f_kanji_header);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_kanji_detail_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_kanji_detail_content);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.kanji_image_grid_view);
			holder.favorite = (ImageView) convertView
					.findViewById(R.id.favorite);
			holder.image = (ImageView) convertView.findViewById(R.id.ikanjiShape);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		KanjiDetailItem item = items.get(position);

		holder.title.setText(item.title);
		// The header is the first character of the title, so the title must be non-empty, because
		// substring(0, 1) throws on an empty string.
		holder.header.setText(item.title.substring(0, 1));

		// The icon starts hidden on every bind and is shown again only for CN_MEAN and TAG rows.
		// This matters because a recycled view may still show the icon from another row.
		holder.favorite.setVisibility(View.GONE);
		holder.favorite
				.setBackgroundResource(KANJI_FAV == 0 ? R.drawable.favorite_de
						: R.drawable.favorite_se);
		// The listener carries this row's content. On the tag row, that content is the current tag
		// text, which pre-fills the dialog.
		holder.favorite.setOnClickListener(new ButtonClickListener(item.content));
		// Only the note and image rows hide the content.
		holder.content.setVisibility(View.VISIBLE);

		switch (item.type) {
		case CN_MEAN:
			holder.content.setText(TextUtils.isEmpty(item.content) ? "_"
					: item.content.toUpperCase());
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.GONE);
			holder.favorite.setVisibility(View.VISIBLE);
			holder.favorite.setTag(FAV_TAG);
			break;
		case WRITE:
			holder.content.setText(item.content);
			holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			holder.content.setTextColor(mContext.getResources().getColor(
					R.color.c_blue));
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.VISIBLE);
			// WRITE passes its content as both the frame image name and the title given to the
			// download request.
			holder.layout.addView(createGridView(item.content, item.content));
			break;
		case REMEMBER:
			holder.content.setText(Html.fromHtml(item.content),
					BufferType.SPANNABLE);
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.GONE);
			break;
		case NOTE:
			holder.content.setVisibility(View.GONE);
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.VISIBLE);
			holder.layout.addView(createWebView(item.content));
			break;
		case IMAGE:
			holder.content.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			// The asset path is the IKANJI asset folder, followed by the row content, followed by
			// the IKANJI extension.
			String iPath = Constant.IKANJI_ASSET_PATH+ item.content +Constant.EXTENTION_IKANJI;
			holder.image.setImageBitmap(Utility.getBitmapFromAsset(mContext, iPath));
			holder.image.setScaleType(ScaleType.FIT_XY);
			break;
		case TAG:
			holder.content.setText(mContext.getString(R.string.str_enter_tag));
			holder.layout.removeAllViews();
			holder.layout.setVisibility(View.VISIBLE);
			holder.layout.addView(createTextView(item.content));
			
			holder.favorite.setVisibility(View.VISIBLE);
			holder.favorite.setBackgroundResource(R.drawable.tag_se);
			holder.favorite.setTag(TAG_TAG);
			break;
		default:
			holder.layout.setVisibility(View.GONE);
			holder.content.setText(TextUtils.isEmpty(item.content) ? "_"
					: item.content);
			break;
		}

		return convertView;
	}
	class ButtonClickListener implements View.OnClickListener {
		private String content = "";
		public ButtonClickListener(String content) {
			this.content = content;
		}
		@Override
		public void onClick(View v) {
			// Only CN_MEAN and TAG rows set a tag on the icon, and those are the only rows where
			// the icon is visible and can be clicked.
			int btntag = (Integer) v.getTag();
			if (btntag == FAV_TAG) {
				// The icon switches to the new state before the write. When KANJI_FAV is 0, it
				// becomes favorite_se, and then updateFav stores 1.
				v.setBackgroundResource(KANJI_FAV == 0 ? R.drawable.favorite_se
						: R.drawable.favorite_de);
				updateFav();
			}
			if (btntag == TAG_TAG) {
				showTagEditDialog(content);
			}
		}
	} 
	private void showTagEditDialog(String tag) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle(mContext.getString(R.string.str_tag_enter));
		String word = items.get(KANJI_POS).content;
		alert.setMessage(word);

		//set view
		final EditText input = new EditText(mContext);
		input.setText(tag);
		alert.setView(input);

		alert.setPositiveButton(mContext.getString(R.string.str_save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				String value = input.getText().toString();
				// Only the Save button passes the edited text on. Cancel just closes the dialog.
				updateKanjiTag(value);
			}
		});
		alert.setNegativeButton(mContext.getString(R.string.str_unsave), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}
	private void updateKanjiTag(String value) {
		// The row at selectedItem gets the new text and the list redraws before the database
		// write, so setSelectedItem must have been called before this.
		items.get(selectedItem).setContent(value);
		this.notifyDataSetChanged();
		
		DatabaseAdapter db= new DatabaseAdapter(mContext);
		db.openDatabase();
		db.updateKanjiTag(this.KANJI_TABLE, this.KANJI_ID, value);
		db.close();
	}
	private void updateFav() {
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		db.updateFavorite(this.KANJI_TABLE, this.KANJI_ID,
				this.KANJI_FAV == 0 ? 1 : 0);
		db.close();
		// The field flips only after the write, so the value written above is the opposite of the
		// old flag.
		KANJI_FAV = (KANJI_FAV == 0) ? 1 : 0;
	}

	private GridView createGridView(String imageName, String title) {
		// The file name is the SHA-1 from HashUtils of the decimal String.hashCode of the trimmed
		// name, followed by "_frames.png". The same name therefore always maps to the same file.
		String iKanji = HashUtils.sha1(String.valueOf(imageName.trim().hashCode())
				+ "_frames.png");
		KanjiWriteAdapter adapter = new KanjiWriteAdapter(mContext,
				createTiles(iKanji, title));
		MyGridView gridView = new MyGridView(mContext);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(Utility.GetGridNumColumn(mContext, 109));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setHorizontalSpacing(2);
		gridView.setVerticalSpacing(2);
		return gridView;
	}

	private TextView createTextView(String str) {
		TextView tv = new TextView(mContext);
		tv.setTextAppearance(mContext, R.style.tv_style_kaiwa_sentence);
		tv.setText(str);
		return tv;
	}
	private WebView createWebView(String example) {
		// Content is split into examples by the str_kanji_exapmle_split resource, and each example
		// is split into parts by str_kanji_part_split. Both are regular expressions, because
		// String.split is used. Each non-blank example needs at least three parts, which fill the
		// row's three cells.
		String[] examples = example.split(mContext.getResources().getString(R.string.str_kanji_exapmle_split));
		StringBuilder webData = new StringBuilder();
		webData.append("<html>");
		webData.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
		webData.append("<head><style type=\"text/css\">");
		webData.append("body {font-family:Tahoma; font-size:13px; text-align:justify; background-color:transparent;}");
		webData.append("table {width:100%;}");
		webData.append("table, th, td { border-collapse: collapse; white-space:nowrap; font-size:14px; color:#4b4b4b;}");
		webData.append("th, td { padding: 5px;  text-align: left;}");
		webData.append("</style></head><body>");
		webData.append("<table>");
		for (String ex : examples) {
			if (!TextUtils.isEmpty(ex.trim())) {
				String[] td = ex.split(mContext.getResources().getString(R.string.str_kanji_part_split));
				webData.append("<tr>");
				webData.append("<td>"+ td[0] + "</td>");
				webData.append("<td>"+ td[1] + "</td>");
				webData.append("<td>"+ td[2] + "</td>");
				webData.append("</tr>");
			}
		}  
		webData.append("</table></body></Html>");
		
		String word = items.get(KANJI_POS).content;
		WebView webView = new WebView(mContext);
		// String.replace wraps every literal occurrence of the word, in any cell, in a blue font
		// tag.
		webView.loadDataWithBaseURL(null, webData.toString().replace(word, "<font color='#239bec'>" + word + "</font>"),
				"text/html", "utf-8", null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		return webView;
	}
	private ArrayList<KanjiWriteItem> createTiles(String iKanji, String title) {
		Bitmap bitmap = null;
		ArrayList<KanjiWriteItem> bitmaps = new ArrayList<KanjiWriteItem>();

		String path = Utility.GetKanjiImagePath(iKanji);
		// When the frame file is not on disk, nothing is decoded now and an empty list is
		// returned. Utility.sendIntent receives the remote link, the local target path and the
		// title.
		if (!Utility.CheckFileExisting(path)) {
			String link = "http://kanji-assets.example/fkanji/" + iKanji + Constant.EXTENTION_FKANJI;
			Utility.sendIntent(mContext, link, path, title);
		} else {
			try {
				FileInputStream inputStream = new FileInputStream(new File(path));
				if (inputStream != null) {
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				}
			} catch (Exception ex) {
			}

			if (bitmap != null) {
				// the image is a horizontal strip of square frames
				final int HEIGHT = bitmap.getHeight();
				final int WIDTH = bitmap.getWidth();
				// Integer division gives the number of square frames: a 500x100 strip yields 5
				// tiles starting at x = 0, 100, 200, 300 and 400. A 520x100 strip also yields 5,
				// and its last 20 pixels are dropped.
				final int PIECE = WIDTH / HEIGHT;
				
				for (int cnt = 0; cnt < PIECE; cnt++) {
					try {
						// Tiles are numbered from 1 in left-to-right order.
						bitmaps.add(new KanjiWriteItem(cnt + 1, Bitmap
								.createBitmap(bitmap, cnt * HEIGHT, 0, HEIGHT,
										HEIGHT)));
					} catch (IllegalArgumentException e) {
						// A failed cut stops the loop, and the tiles cut so far are kept.
						break;
					}
				}
			}
		}
		return bitmaps;
	}

	public void setSelectedItem(int val) {
		// Unlike the list adapters, this one stores the value as given, without toggling, because
		// updateKanjiTag needs a real row index.
		selectedItem = val;
	}
}
