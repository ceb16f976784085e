/*
 * Feeds a list of downloadable groups, one row per DownloadItem, and starts or undoes their
 * downloads. getView binds each row from the item's current and total counts. Those counts decide
 * whether the download and remove buttons are enabled and whether the progress bar shows. A
 * download click posts a 0/total notification and hands the item's links to
 * DownloadManyFileService; a remove click deletes the local files after a confirmation. Progress
 * comes back through setProgress, so the list passed in is the shared state that every path reads
 * and writes.
 */
package minna.no.nihongo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.DownloadManyFileService;
import minna.no.nihongo.utility.INotification;
import minna.no.nihongo.utility.Utility;

public class DownloadAdapter extends BaseAdapter{
	private ArrayList<DownloadItem> items;
	private Context mContext;
	
	/**
	 * Keeps the caller's list itself, not a copy, so changes made on either side show up on the
	 * other.
	 */
	public DownloadAdapter(Context c, ArrayList<DownloadItem> items) {
		mContext = c;
		this.items = items;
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

	/**
	 * Reuses the ViewHolder when Android hands back a recycled row, so findViewById runs only when
	 * a row is first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView ==  null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_download_item, parent, false);
            
            holder = new ViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.tv_download_num);
            holder.name = (TextView) convertView.findViewById(R.id.tv_download_name);
            holder.status = (TextView) convertView.findViewById(R.id.tv_download_status);
            holder.download = (ImageView) convertView.findViewById(R.id.img_download_file);
            holder.remove = (ImageView) convertView.findViewById(R.id.img_remove_file);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarDownload);
            
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		DownloadItem item = items.get(position);
		// Pads ids below ten to two digits: id 7 shows as 07, id 12 as 12.
		holder.num.setText(item.id <= 9 ? "0"+String.valueOf(item.id) : String.valueOf(item.id));
		holder.name.setText(item.name);
		holder.status.setText(String.valueOf(item.current) + "/" + String.valueOf(item.total));
		
		//Download Button
		holder.download.setOnClickListener(new DownloadButtonClickListener(position));
		// A finished item, current equal to total as in 5/5, gets the media_down background and a
		// disabled download button.
		holder.download.setBackgroundResource(item.current == item.total ? R.drawable.media_down : R.drawable.bg_media_download);
		holder.download.setEnabled(item.current == item.total ? false : true);
		
		//Removefile Button
		holder.remove.setOnClickListener(new DownloadButtonClickListener(position));
		// At 0/5 nothing has been downloaded yet, so there is nothing to remove.
		holder.remove.setEnabled(item.current == 0 ? false : true);
		
		//ProgressBar
		holder.progressBar.setMax(item.total);
		holder.progressBar.setProgress(item.current);
		// The bar shows only mid-download, for example at 2/5; at 0/5 and 5/5 it is hidden.
		holder.progressBar.setVisibility(item.current == 0 || item.current == item.total ? View.GONE : View.VISIBLE);
		
		return convertView;
	}
	
	private class DownloadButtonClickListener implements View.OnClickListener {
		private int position;
		
		public DownloadButtonClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// One listener class serves both buttons and picks the action from the clicked view's
			// id.
			if(v.getId() == R.id.img_download_file)
				downloadFileClick(position);
			if(v.getId() == R.id.img_remove_file)
				removeFileClick(position);
		}
	}
	
	private void downloadFileClick(int position) {
		DownloadItem item = items.get(position);
		int notiId = INotification.getNumber(mContext);
		// Goes ahead only when INotification.getNumber returns 1 or more; that number then serves
		// as both the notification id and the download_service_id extra.
		if(notiId >= 1) {
			sendFirstNotif(item, notiId);
			List<String> links = item.getLinks();
			String[] params = new String[links.size()];
			params = links.toArray(params);
			// These extras carry everything the service is given about this download: row
			// position, type id, links, total, notification id and name.
			Bundle b = new Bundle();
			b.putInt("download_service_pos", position);
			b.putInt("download_service_type", Utility.GetIDFromDType(item.type));
			b.putStringArray("download_service_links", params);
			b.putInt("download_service_size", items.get(position).getTotal());
			b.putInt("download_service_id", notiId);
			b.putString("download_service_name", item.name);
			Intent intent = new Intent(mContext, DownloadManyFileService.class);
			intent.putExtras(b);
			mContext.startService(intent);
		}
	}
	
	private void sendFirstNotif(final DownloadItem item, final int notiId) {
		//send notification of download
		String title = Utility.GetTitleFromType(item.type, mContext.getResources().getStringArray(R.array.home_file_download));
		String mess = item.name + " " + String.valueOf(0) + "/" + String.valueOf(item.getTotal());
		NotificationCompat.Builder builder = INotification.makeBuilder(mContext, 0, title, mess);
		INotification.create(mContext, notiId, builder.build());
	}
	
	private void removeFileClick(final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage(mContext.getResources().getString(R.string.str_media_remove));
		dialog.setPositiveButton(mContext.getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the file at the path Utility.GetPath builds for each link and skips
				// files that are absent. It then resets the count to 0, so the row shows as not
				// downloaded.
				DownloadItem item = items.get(position);
				List<String> links = item.getLinks();
				for(int cnt = 0; cnt < links.size(); cnt++) {
					String path = Utility.GetPath(item.type, links.get(cnt));
					File file = new File(path);
					if(file.exists())
						file.delete();
				}
				items.get(position).setCurrent(0);
				notifyDataSetChanged();
			}
		});
		dialog.setNegativeButton(mContext.getResources().getString(R.string.str_cancel), null).show();
	}
	
	/**
	 * Sets the item at row pos to progress files done and redraws at once; pos indexes the same
	 * list as the download_service_pos extra.
	 */
	public void setProgress(int progress, int pos){
		items.get(pos).setCurrent(progress);
		notifyDataSetChanged();
	}
	
	static class ViewHolder {
		TextView num;
		TextView name;
		TextView status;
		ImageView download;
		ImageView remove;
		ProgressBar progressBar;
	}
}
