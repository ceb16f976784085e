/*
 * Builds a pick list of kanji entries from one encoded string and opens a detail screen for the
 * one the user taps. The constructor parses the string and shows the dialog right away, so
 * creating the object is what displays it. The string holds up to two groups, and each entry in
 * them yields a label, an item and an id in the list for its group, all appended in the same
 * order. A tap maps the row back to its item and starts the swipe activity for that item's group,
 * passing the tapped id plus every id of the group.
 */
package minna.no.nihongo.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.IKotobaItem;
import minna.no.nihongo.component.FKanjiDetailSwipe;
import minna.no.nihongo.component.IKanjiDetailSwipe;

public class IKotobaDialog {

    private Context mContext;
    private String mKanjiId;
    private ArrayList<IKotobaItem> mItems;
    private ArrayList<String> mStrList;
    /**
     * Ids of the first group in input order; this whole list is the swipe range for a first-group
     * pick.
     */
    private ArrayList<Integer> mIntFList;
    private ArrayList<Integer> mIntIList;
    /**
     * Told false when the dialog opens and true when a row is picked.
     */
    private IKotobaCallBack ikc;

    public interface IKotobaCallBack {
        void isChoose(boolean isChoose);
    }

    public IKotobaDialog(Context context,
                         String kanjiId, IKotobaCallBack ikc) {
        this.ikc = ikc;
        mContext = context;
        mKanjiId = kanjiId;
        mItems = new ArrayList<>();
        mItems.clear();
        mStrList = new ArrayList<>();
        mStrList.clear();
        mIntFList = new ArrayList<>();
        mIntFList.clear();
        mIntIList = new ArrayList<>();
        mIntIList.clear();
        prepareKanjiList();
    }

    private void prepareKanjiList() {

        TRACE.Log(mKanjiId);
        String exampleSplit = mContext.getString(R.string.str_kanji_exapmle_split);
        String partSplit = mContext.getString(R.string.str_kanji_part_split);
        // String.split reads the resource text as a regular expression. Only the first two groups
        // are used.
        String[] kanjis = mKanjiId.split(exampleSplit);

        String[] fKanjis = null;
        String[] iKanjis = null;

        if (kanjis.length > 0) {
            fKanjis = kanjis[0].split(partSplit);
        }

        if (kanjis.length > 1) {
            iKanjis = kanjis[1].split(partSplit);
        }

        String fSuffix = " "
                + exampleSplit
                + " "
                + mContext.getString(R.string.str_1945);

        if (fKanjis != null && fKanjis.length > 0) {
            for (String fStr : fKanjis) {
                // Each part must have the form text&number, e.g. "X&12" gives kanji "X" and id 12.
                // A part without '&' throws an index error, and a non-numeric id throws
                // NumberFormatException.
                String fKanji = fStr.split("\\&")[0];
                int fKanjiId = Integer.parseInt(fStr.split("\\&")[1]);
                // The item position is the list size before the add, so positions run 0, 1, 2
                // across both groups.
                mItems.add(new IKotobaItem(mItems.size(), fKanji, fKanjiId, 0));
                mStrList.add(fKanji + fSuffix);
                mIntFList.add(fKanjiId);
            }
        }

        String iSuffix = " "
                + exampleSplit
                + " "
                + mContext.getString(R.string.str_512);

        if (iKanjis != null && iKanjis.length > 0) {
            for (String iStr : iKanjis) {
                String iKanji = iStr.split("\\&")[0];
                int iKanjiId = Integer.parseInt(iStr.split("\\&")[1]);
                // Type 1 marks second-group items. Their positions continue from the first group,
                // so they stay aligned with the dialog rows.
                mItems.add(new IKotobaItem(mItems.size(), iKanji, iKanjiId, 1));
                mStrList.add(iKanji + iSuffix);
                mIntIList.add(iKanjiId);
            }
        }
        showKanjiDialog();
    }

    private void showKanjiDialog() {
        if (ikc != null) {
            ikc.isChoose(false);
        }
        CharSequence[] strList =
                mStrList.toArray(new CharSequence[mStrList.size()]);

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setItems(strList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ikc != null) {
                    ikc.isChoose(true);
                }
                // which is the tapped row index. mItems and mStrList are filled together, so the
                // same index finds the matching item.
                showKanjiPage(mItems.get(which));
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void showKanjiPage(IKotobaItem ikotoba) {

        // The item type picks both the activity and the id list. Type 0 uses FKanjiDetailSwipe
        // with the first-group ids; any other type uses the second group.
        Class<?> kanjiClass =
                ikotoba.type == 0 ? FKanjiDetailSwipe.class : IKanjiDetailSwipe.class;

        int[] idArray =
                ikotoba.type == 0 ?
                        Utility.toIntArray(mIntFList) : Utility.toIntArray(mIntIList);
        Intent intent = new Intent(mContext, kanjiClass);
        intent.putExtra(Constant.SWIPE_ID, ikotoba.kanji_id);
        intent.putExtra(Constant.SWIPE_LIST, idArray);
        mContext.startActivity(intent);
    }


}
