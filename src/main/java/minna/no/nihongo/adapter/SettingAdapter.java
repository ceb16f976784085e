package minna.no.nihongo.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each settings row like an information row.
 */
public class SettingAdapter extends InformationAdapter {

	public SettingAdapter(Context mContext, ArrayList<SettingItem> items) {
		super(mContext, items);
	}
}
