/*
 * Builds one kanji detail page inside an ISwipe from a database row id. initView must run before
 * setViewContent, because the fill step writes into the inherited view fields that initView
 * assigns. The favorite and tag icons each carry the loaded KanjiItem as their view tag. Their
 * click handlers change that shared object first and then write the change to the kanji table, so
 * later clicks see the updated values. If no row is found, the page is left unfilled.
 */
package minna.no.nihongo.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class FKanjiDetailSwipe extends ISwipe {

	@Override
	public void initFragmentView(int id, View rootView) {
		initView(rootView);
		setViewContent(id);
	}

	public void initView(View rootView) {
		tvWord = (TextView) rootView.findViewById(R.id.tv_kanji_word);
		tvNum = (TextView) rootView.findViewById(R.id.tv_kanji_num);
		imvFav = (ImageView) rootView.findViewById(R.id.favorite);
		imvTag = (ImageView) rootView.findViewById(R.id.tag);
		tvCn = (TextView) rootView.findViewById(R.id.tv_content_cn_mean);
		tvVi = (TextView) rootView.findViewById(R.id.tv_content_vi_mean);
		tvKun = (TextView) rootView.findViewById(R.id.tv_content_kun);
		tvOn = (TextView) rootView.findViewById(R.id.tv_content_on);
		gvWr = (GridView) rootView.findViewById(R.id.gv_write);
		wvEx = (WebView) rootView.findViewById(R.id.wv_kanji_ex);
	}
	
	public void setViewContent(int id) {
		KanjiItem kanji = getKanjiFromId(id);
		if (kanji != null) {
			tvWord.setText(kanji.word);
			// Pads ids below 10 to two digits: id 7 shows "07", while 12 shows "12".
			tvNum.setText(kanji.id < 10 ? "0" + String.valueOf(kanji.id) : String.valueOf(kanji.id));
			// Empty or null fields are skipped, so their views keep whatever text the layout
			// already gives them.
			if (!TextUtils.isEmpty(kanji.cn_mean)) {
				tvCn.setText(kanji.cn_mean.toUpperCase());
			}

			if (!TextUtils.isEmpty(kanji.vi_mean)) {
				tvVi.setText(kanji.vi_mean);
			}

			if (!TextUtils.isEmpty(kanji.kunjomi)) {
				tvKun.setText(kanji.kunjomi);
			}

			if (!TextUtils.isEmpty(kanji.onjomi)) {
				tvOn.setText(kanji.onjomi);
			}

			// A favorite value of 0 shows the unselected icon; any other value shows the selected
			// one.
			imvFav.setBackgroundResource(kanji.favorite == 0 ? R.drawable.favorite_de : R.drawable.favorite_se);
			imvFav.setTag(kanji);
			imvFav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					KanjiItem kanji = (KanjiItem) v.getTag();
					if (kanji != null) {
						// The new state is the opposite of kanji.favorite: 0 becomes 1, and any
						// other value becomes 0.
						v.setBackgroundResource(kanji.favorite == 0 ? R.drawable.favorite_se
								: R.drawable.favorite_de);
						kanji.favorite = kanji.favorite == 0 ? 1 : 0;
						// A database connection is opened and closed for each click rather than
						// kept open across clicks.
						DatabaseAdapter db = new DatabaseAdapter(mContext);
						db.openDatabase();
						db.updateFavorite("kanji",
								kanji.id, kanji.favorite);
						db.close();
					}
				}
			});
						
			// An empty or null tag gives the plain icon; any text, even spaces, gives the filled
			// one.
			imvTag.setBackgroundResource(TextUtils.isEmpty(kanji.tag) ? R.drawable.tag_de : R.drawable.tag_ce);
			imvTag.setTag(kanji);
			imvTag.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					KanjiItem kanji = (KanjiItem) v.getTag();
					if (kanji != null) {
						showTagEditDialog(kanji, v);
					}
				}
			});
			
			createWebView(kanji.note, kanji.word);
			createGridView(kanji.word, kanji.word);
		}
	}
	
	public void showTagEditDialog(final KanjiItem kanji, final View v){
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle(mContext.getString(R.string.str_tag_enter));
		alert.setMessage(kanji.word);
		
		final EditText input = new EditText(mContext);
		// The box is prefilled with the current tag, so saving without edits writes the same value
		// back.
		input.setText(kanji.tag);
		alert.setView(input);
		alert.setPositiveButton(mContext.getString(R.string.str_save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				String value = input.getText().toString();
				// The text is stored untrimmed, and saving an empty box gives the plain icon
				// again.
				kanji.tag = value;
				v.setBackgroundResource(TextUtils.isEmpty(kanji.tag) ? R.drawable.tag_de : R.drawable.tag_ce);
				// The row is updated through updateKanjiTag only on save; the cancel button
				// changes neither the item nor the icon.
				updateKanjiTag("kanji", value, kanji.id);
			}
		});

		alert.setNegativeButton(mContext.getString(R.string.str_unsave), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}
	
	/**
	 * Returns null when the query gives no cursor or an empty one; otherwise the item is built by
	 * DatabaseAdapter.GetKanjiItem from the cursor.
	 */
	private KanjiItem getKanjiFromId(int id) {
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getTestDataId("kanji", id);
		db.close();
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				return DatabaseAdapter.GetKanjiItem(cursor);
			}
		}
		return null;
	}

	
	@Override
	public void showMessage(int curPage) {
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.fdetail_kanji;
	}

}
