/*
 * Fills one kanji detail page of the swipe pager from a database row and wires its favorite and
 * tag buttons. initFragmentView binds the layout's views into the fields inherited from ISwipe,
 * then setViewContent loads the row by id and writes the text, the image, the examples web view
 * and the stroke grid; the last two are built by ISwipe helpers. A favorite tap flips the flag and
 * stores it, and a tag tap opens a dialog whose Save stores the edited tag. The IKanjiItem is kept
 * as each button's view tag, so each listener reads and changes that same object.
 */
package minna.no.nihongo.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.Utility;

public class IKanjiDetailSwipe extends ISwipe
{
	@Override
	public void initFragmentView(int id, View rootView)
	{
		// initView must run first, because setViewContent writes through the fields it assigns;
		// those fields belong to the activity, so each page rebinds them to its own rootView
		// before filling it.
		initView(rootView);
		setViewContent(id);
	}
	
	private void setViewContent(int id)
	{
		IKanjiItem ikanji = getKanjiFromId(id);
		// If no row is found for the id, the page stays as the layout inflated it.
		if(ikanji == null)
			return;
		
		//show word
		tvWord.setText(ikanji.word);
		//show id
		tvNum.setText(ikanji.id < 10 ? "0"+ String.valueOf(ikanji.id) : String.valueOf(ikanji.id));
		//show content
		if(!TextUtils.isEmpty(ikanji.cn_mean))
			tvCn.setText(ikanji.cn_mean.toUpperCase());
		// Each meaning or reading is set only when it is non-empty, so an empty column leaves the
		// layout's default text in place.
		if(!TextUtils.isEmpty(ikanji.vi_mean))
			tvVi.setText(ikanji.vi_mean);
		if(!TextUtils.isEmpty(ikanji.kunjomi))
			tvKun.setText(ikanji.kunjomi);
		if(!TextUtils.isEmpty(ikanji.onjomi))
			tvOn.setText(ikanji.onjomi);
		
		//favorite
		imvFav.setBackgroundResource(ikanji.favorite == 0 ? R.drawable.favorite_de : R.drawable.favorite_se);
		// The item is stored as the view's tag so the listener can read it back from the clicked
		// view.
		imvFav.setTag(ikanji);
		imvFav.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				IKanjiItem kanji = (IKanjiItem) v.getTag();
				if(kanji != null)
				{
					// 0 becomes 1, and any other value becomes 0.
					v.setBackgroundResource(kanji.favorite == 0 ? R.drawable.favorite_se : R.drawable.favorite_de);
					kanji.favorite = kanji.favorite == 0 ? 1 : 0;
					
					// The flipped value is written to the ikanji table at once, using a connection
					// that is opened and closed on each tap.
					DatabaseAdapter db = new DatabaseAdapter(mContext);
					db.openDatabase();
					db.updateFavorite("ikanji", kanji.id, kanji.favorite);
					db.close();
				}				
			}
		});
		
		//tag
		imvTag.setBackgroundResource(TextUtils.isEmpty(ikanji.tag) ? R.drawable.tag_de : R.drawable.tag_ce);
		imvTag.setTag(ikanji);
		imvTag.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				IKanjiItem ikanji = (IKanjiItem) v.getTag();
				if(ikanji != null)
				{
					// Save in the dialog updates ikanji.tag, this icon and the database together.
					showTagEditDialog(ikanji, v);
				}
			}
		});
		
		//remember
		tvRem.setText(Html.fromHtml(ikanji.remember), TextView.BufferType.SPANNABLE);
		
		//image
		String iPath = Constant.IKANJI_ASSET_PATH + ikanji.image + Constant.EXTENTION_IKANJI;
		// The asset path is the IKANJI_ASSET_PATH constant, then the row's image name, then
		// EXTENTION_IKANJI.
		imvImage.setImageBitmap(Utility.getBitmapFromAsset(mContext, iPath));
		imvImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		//note
		createWebView(ikanji.note, ikanji.word);
		
		//write
		createGridView(ikanji.word, ikanji.word);
	}
	
	private void initView(View rootView)
	{
		tvWord = (TextView) rootView.findViewById(R.id.tv_kanji_word);
		tvNum = (TextView) rootView.findViewById(R.id.tv_kanji_num);
		imvFav = (ImageView) rootView.findViewById(R.id.favorite);
		imvTag = (ImageView) rootView.findViewById(R.id.tag);
		tvCn = (TextView) rootView.findViewById(R.id.tv_content_cn_mean);
		tvVi = (TextView) rootView.findViewById(R.id.tv_content_vi_mean);
		tvKun = (TextView) rootView.findViewById(R.id.tv_content_kun);
		tvOn = (TextView) rootView.findViewById(R.id.tv_content_on);
		// gvWr and wvEx are the views that createGridView and createWebView fill, so they must be
		// bound before setViewContent calls those helpers.
		gvWr = (GridView) rootView.findViewById(R.id.gv_write);
		wvEx = (WebView) rootView.findViewById(R.id.wv_kanji_ex);
		tvRem = (TextView) rootView.findViewById(R.id.tv_content_rem);
		imvImage = (ImageView) rootView.findViewById(R.id.image);
	}
	
	public void showTagEditDialog(final IKanjiItem ikanji, final View v)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle(mContext.getString(R.string.str_tag_enter));
		alert.setMessage(ikanji.word);
		
		final EditText input = new EditText(mContext);
		input.setText(ikanji.tag);
		alert.setView(input);
		
		alert.setPositiveButton(mContext.getString(R.string.str_save), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
				// Saving empty text clears the tag, and the icon then returns to tag_de.
				String value = input.getText().toString();
				ikanji.tag = value;
				v.setBackgroundResource(TextUtils.isEmpty(ikanji.tag) ? R.drawable.tag_de : R.drawable.tag_ce);
				updateKanjiTag("ikanji", value, ikanji.id);
			}
		});
		
		alert.setNegativeButton(mContext.getString(R.string.str_unsave), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		});
		
		alert.show();
	}
	
	private IKanjiItem getKanjiFromId(int id)
	{
		DatabaseAdapter db = new DatabaseAdapter(mContext);
		db.openDatabase();
		Cursor cursor = db.getTestDataId("ikanji", id);
		db.close();
		// A null cursor yields a null item, which setViewContent treats as nothing to show.
		return (cursor == null) ? null : DatabaseAdapter.GetIKanjiItem(cursor);
	}
	
	/**
	 * This screen shows no message, although getItem still calls this each time it builds a page.
	 */
	@Override
	public void showMessage(int curPage)
	{
	}
	
	@Override
	public int getLayoutID()
	{
		// ScreenSlidePageFragment inflates this layout once for every page.
		return R.layout.idetail_kanji;
	}
}
