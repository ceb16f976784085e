/*
 * Downloads one file per intent on the IntentService worker thread. It reads the link, path, title
 * and notification id from the extras, streams the URL to the path, and reposts a progress
 * notification as the percentage rises. On success it broadcasts DOWNLOAD_ACTION_SINGLE with the
 * path and removes the notification. On any exception it removes the notification and shows the
 * download_fail message.
 */
package minna.no.nihongo.utility;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import minna.no.nihongo.R;

public class DownloadFileService extends IntentService {
	public static final String DS_ID = "ds_id";
	public static final String DS_LINK = "ds_link";
	public static final String DS_PATH = "ds_path";
	public static final String DS_TITLE = "ds_title";
	/**
	 * These fields are set anew for each intent. IntentService handles intents one at a time, so
	 * each job owns them while it runs.
	 */
	private int notificationId;
	private NotificationCompat.Builder builder;
	
	public DownloadFileService() {
		super("DownloadFileService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// The extras must be present. A null bundle throws here, before the try in downloadFile. A
		// missing DS_ID reads as 0.
		Bundle bundle = intent.getExtras();
		String link = bundle.getString(DS_LINK);
		String path = bundle.getString(DS_PATH);
		String title = bundle.getString(DS_TITLE);
		notificationId = bundle.getInt(DS_ID);
		builder = INotification.makeBuilder(this, 0, title);
		downloadFile(link, path, title);
	}
	
	private void downloadFile(String link, String path, String title){
		try{
			URL url = new URL(link);
			URLConnection conection = url.openConnection();
			conection.connect();
			// An unknown length (-1 or 0) shows no progress. total is a long, so total * 100
			// cannot overflow int. For example, with 2,000,000 bytes, 20,000 read gives 1%.
			int lenghtOfFile = conection.getContentLength();
			// The data comes from url.openStream(), a separate request. The connection opened
			// above only supplies the length.
			InputStream input = new BufferedInputStream(url.openStream(),
					8192);
			OutputStream output = new FileOutputStream(path);
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			int percent = 0;
			while ((count = input.read(data)) != -1) {
				total += count;
				int cur = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
				// update the notification only when the percentage grows
				if (cur > percent){
					percent = cur;
					setProgress(percent);
					// Reposting under the same id replaces the notification, so there is about one
					// update per whole percent.
					INotification.create(this, notificationId, builder.build());
				}
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			sendResult(path);
			INotification.cancel(this, notificationId);
		}catch (Exception e){
			INotification.cancel(this, notificationId);
			TRACE.Show(this, getString(R.string.download_fail));
		}
	}
	
	private void setProgress(int percent){
		builder.setContentText(percent + getString(R.string.str_percent));
		builder.setProgress(100, percent, false);
	}
	
	private void sendResult(String path){
		Intent intent = new Intent(Constant.DOWNLOAD_ACTION_SINGLE);
		intent.putExtra(DS_PATH, path);
		sendBroadcast(intent);
	}
}
