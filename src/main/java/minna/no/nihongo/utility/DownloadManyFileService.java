/*
 * Downloads a batch of files of one content type per intent, one after another. For each entry it
 * posts a counter notification and broadcasts progress on the type's action, then fetches the file
 * unless it already exists at its target path. The first failure posts a final notification,
 * cancels it, broadcasts a false result and stops the batch. Utility maps the type to server
 * links, local paths, action names and titles.
 */
package minna.no.nihongo.utility;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import minna.no.nihongo.R;

public class DownloadManyFileService extends IntentService {
	public static final String DOWNLOAD_SERVICE_LINKS = "download_service_links";
	public static final String DOWNLOAD_SERVICE_TYPE = "download_service_type";
	public static final String DOWNLOAD_SERVICE_NAME = "download_service_name";
	public static final String DOWNLOAD_SERVICE_SIZE = "download_service_size";
	public static final String DOWNLOAD_SERVICE_POS = "download_service_pos";
	public static final String DOWNLOAD_SERVICE_ID = "download_service_id";
	
	/**
	 * This is the notification id from the current intent. makeNotification posts and cancels
	 * under it.
	 */
	private int notifId;

	public DownloadManyFileService() {
		super("DownloadManyFileService");
		TRACE.Log("DownloadManyFileService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int downloadPos = intent.getExtras().getInt(DOWNLOAD_SERVICE_POS);
		int downloadType = intent.getExtras().getInt(DOWNLOAD_SERVICE_TYPE);
		String[] downloadList = intent.getExtras().getStringArray(
				DOWNLOAD_SERVICE_LINKS);
		int size = intent.getExtras().getInt(DOWNLOAD_SERVICE_SIZE);
		String title = intent.getExtras().getString(DOWNLOAD_SERVICE_NAME);
		notifId = intent.getExtras().getInt(DOWNLOAD_SERVICE_ID);

		// An empty list, a type id of 0 or less, or an id that GetDTypeFromID maps to null does
		// nothing, and no broadcast is sent.
		if (downloadList.length > 0 && downloadType > 0) {
			Constant.DType type = Utility.GetDTypeFromID(downloadType);
			if (type != null) {
				for (int i = 0; i < downloadList.length; ++i) {
					makeNotification(downloadPos, i + 1, size, title, type,
							false);
					// File i+1 is broadcast with true before its download starts. A failure sends
					// a second broadcast for the same number with false.
					publishProgress(i + 1, type, downloadPos, true);
					int result = downloadFromServer(downloadList[i], type);
					// stop the whole batch on the first failed file
					if (result < 0) {
						makeNotification(downloadPos, i + 1, size, title, type,
								true);
						publishProgress(i + 1, type, downloadPos, false);
						break;
					}
				}
			}
		}
	}

	private int downloadFromServer(String url, Constant.DType type) {
		// Returns 0 when the link or path is empty or the file already exists, so the caller
		// counts those as success. It returns 1 after a full copy and -1 when any listed exception
		// is caught, since result is set to -1 before the try.
		int result = 0;
		final String server = Utility.GetLink(type, url);
		final String sdCardPath = Utility.GetPath(type, url);
		if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(sdCardPath)) {
			// Existing files are skipped, so rerunning the same list fetches only the files that
			// are still missing.
			if (!Utility.CheckFileExisting(sdCardPath)) {
				result = -1;
				try {
					URL urlServer = new URL(server);
					URLConnection conection = urlServer.openConnection();
					conection.connect();

					InputStream input = new BufferedInputStream(
							urlServer.openStream(), 8192);
					OutputStream output = new FileOutputStream(sdCardPath);
					byte data[] = new byte[1024];
					int count;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
					TRACE.Log(sdCardPath);
					result = 1;
				}catch (UnknownHostException e) {
					TRACE.Log(e.getMessage());
					result = -1;
				} catch (MalformedURLException e) {

				} catch (IOException e) {
					// A file cut off midway is removed, so a later run downloads it again.
					new File(sdCardPath).delete();
				}
			}
		}
		return result;
	}

	private void publishProgress(int post, Constant.DType type, int pos,
			boolean result) {
		String action = Utility.GetActionFromType(type);
		if (!TextUtils.isEmpty(action)) {
			Intent intent = new Intent(action);
			Bundle bundle = new Bundle();
			bundle.putInt(Constant.DOWNLOAD_PROGRESS_RECIEVER, post);
			bundle.putInt(Constant.DOWNLOAD_PROGRESS_RECIEVER_POS, pos);
			bundle.putBoolean(Constant.DOWNLOAD_PROGRESS_RECIEVER_RESULT,
					result);
			intent.putExtras(bundle);
			sendBroadcast(intent);
		}
	}
	
	private void makeNotification(int downloadPos,
			int post, int size, String Title, Constant.DType type,
			boolean cancel) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String[] homeNames = getResources().getStringArray(R.array.home_file_download);
		String title = Utility.GetTitleFromType(type, homeNames);
		NotificationCompat.Builder mBuilder = makeBuilder(post, Title, size, title);
		notificationManager.notify(notifId, mBuilder.build());
		// At the last file, or on failure, the notification just posted is cancelled at once. size
		// comes from the extras and is never checked against the list length.
		if (size == post || cancel)
			INotification.cancel(this, notifId);
	}
	
	/**
	 * Title is the batch name from the extras and is shown with the counter, as in "name 3/10".
	 * title is the type's heading taken from home_file_download.
	 */
	private NotificationCompat.Builder makeBuilder(int post, String Title, int size, String title){
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(Title + " " + post + "/" + size);
		mBuilder.setTicker(getString(R.string.str_download));
		mBuilder.setSmallIcon(R.drawable.ic_download);
		// size is the maximum and post the current value, so file 3 of 10 fills 30 percent of the
		// bar.
		mBuilder.setProgress(size, post, false);
		return mBuilder;
	}
}
