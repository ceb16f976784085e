/*
 * Static helpers for a Japanese study app: they build local storage paths and remote download
 * links for four media kinds, start background downloads with a notification, and show dialogs and
 * WebViews. The media kind travels as Constant.DType; GetDTypeFromID and GetIDFromDType map it to
 * and from 1–4, and the other type switches turn one item into a matching URL, local path, action
 * string, notification id and title. sendIntent ties these together: it checks connectivity, takes
 * a notification id from INotification, posts the notification, then starts DownloadFileService
 * with link, path, title and that id. The path getters request their folder before returning a
 * path.
 */
package minna.no.nihongo.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;

public class Utility {
	/**
	 * @return absolute path of the external storage directory
	 * */
	public static String getSdcard()
	{
		 return Environment.getExternalStorageDirectory().getAbsolutePath().toString();
	}
	
	/**
	 * Counts as online whenever an active network exists; it does not check that the network is
	 * connected or reachable.
	 */
	public static boolean IsOnline(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ni != null;
	}
	
	public static boolean CheckFileExisting(String filePath)
	{
		File file=new File(filePath);
		return file.exists();
	}
	
	/**
	 * Each element is unboxed, so a null entry in the list throws NullPointerException.
	 */
	public static int[] toIntArray(ArrayList<Integer> list) {
		int[] ret = new int[list.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = list.get(i);

		return ret;
	}
	/**
	 * mkdirs also creates missing parents; its result is not checked, so the caller gets no signal
	 * if creation fails.
	 */
	public static void CheckFolderExisting(final String folder)
	{
		File extractDir=new File(folder);
		if(!extractDir.isDirectory())
		  extractDir.mkdirs();
		
	}
	/**
	 * Root, MINNA_NIHONGO, the folder constant and the name are joined with no separator added, so
	 * any slashes must come from the constants.
	 */
	public static String GetMinnaMediaPath(String fileName)
	{
		String directory = Constant.MINNA_NIHONGO;
		String mImagePath=Environment.getExternalStorageDirectory().getAbsolutePath()+directory+Constant.FOLDER_KOTOBA;
		Utility.CheckFolderExisting(mImagePath);
		// replace removes every ".mp3" in the name, not only a suffix: "a01.mp3" becomes "a01".
		// The remote link keeps the extension, so the local file name differs from the URL.
		fileName=fileName.replace(".mp3", "");
		mImagePath=mImagePath+fileName;
		return mImagePath;
	}
	/**
	 * Same layout as the kotoba path, but the file name is used unchanged.
	 */
	public static String GetKanjiImagePath(String fileName)
	{
		String directory = Constant.MINNA_NIHONGO;
		String mImagePath=Environment.getExternalStorageDirectory().getAbsolutePath()+directory+Constant.FOLDER_FKANJI;
		Utility.CheckFolderExisting(mImagePath);
	    mImagePath=mImagePath+fileName;
		return mImagePath;
	}
	public static String GetPhraseMediaPath(String fileName)
	{
		String directory = Constant.MINNA_NIHONGO;
		String mImagePath=Environment.getExternalStorageDirectory().getAbsolutePath()+directory+Constant.FOLDER_PHRASE;
		Utility.CheckFolderExisting(mImagePath);
	    mImagePath=mImagePath+fileName;
		return mImagePath;
	}
	 public static String GetKanaMediaPath(String fileName)
	 {
		 String directory = Constant.MINNA_NIHONGO;
			String mImagePath=Environment.getExternalStorageDirectory().getAbsolutePath()+directory+Constant.FOLDER_KANA;
			Utility.CheckFolderExisting(mImagePath);
		    mImagePath=mImagePath+fileName;
			return mImagePath;
	 }

	/**
	 * The removed message is shown whenever the file existed, whatever delete() returns.
	 */
	public static void DeteleFile(String filePath,Context context)
	{
		File file=new File(filePath);
		if(file.exists())
		{
			file.delete();
			String strRemove=context.getString(R.string.str_removed_file);
			TRACE.Show(context, strRemove);
		}
	}
	/**
	 * Sends plain text with ACTION_SEND, so any app that accepts text may handle it.
	 */
	public static void ShareAppIntent(Context context,String message) 
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT,message);
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);
	 }
	 /**
	  * Integer division truncates: a 1080 px wide screen with columnWidth 300 gives 3 columns. A
	  * columnWidth of 0 throws ArithmeticException.
	  */
	 public static int GetGridNumColumn(Context mContext,int columnWidth)
	 {
		 // Get screen width
	     WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int deviceWidth = dm.widthPixels;	
			return (deviceWidth / columnWidth) ;
	 }
	 /**
	  * Uses the dropdown item layout for both the closed spinner and its dropdown list.
	  */
	 public static ArrayAdapter<CharSequence> GetSpinnerAdapter(Context context,int idResource)
	 {
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, idResource,
			         android.R.layout.simple_spinner_dropdown_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
	 } 
	 /**
	  * Returns null when the asset cannot be opened; decodeStream can also yield null for data it
	  * cannot decode.
	  */
	 public static Bitmap getBitmapFromAsset(Context _context,String strName)
	 {
		    AssetManager assetManager = _context.getAssets();
		    Bitmap bitmap =  null;
		    try {
		        InputStream istr = assetManager.open(strName);
		        bitmap = BitmapFactory.decodeStream(istr);
		        istr.close();
		    } catch (IOException e) {
		    }

		    return bitmap;
	 }
	 /**
	  * thumbnail.png in the app's private files folder acts as a flag: true creates an empty file,
	  * false deletes it if present.
	  */
	 public static void CreatePlayList(Context _context,boolean isExisting)
		{
			String filePath=_context.getFilesDir().getPath()+"/thumbnail.png";
			File file=new File(filePath);
			if(isExisting)
			 try {
				file.createNewFile();
			} catch (IOException e) {
			}
			else
			if(file.exists())
				file.delete();
		}
	 /**
	  * The helper is closed before the cursor is returned; the caller receives and must close the
	  * cursor.
	  */
	 public static Cursor GetDBCursor(Context context,String tName,int id)
	 {
			DatabaseAdapter mHelper=new DatabaseAdapter(context);
			mHelper.openDatabase();
			Cursor mCursor=mHelper.getTestDataId(tName, id);
			mHelper.close();
			return mCursor;
	 }
	 /**
	  * Builds an HTML table with one row per non-blank line of data and returns a WebView that
	  * shows it with the kanji highlighted.
	  */
	 public static WebView CreateWebView(Context mContext,String data,String kanjiTitle)
		{
			
			String[] examples=data.split("\n");
			StringBuilder webData = new StringBuilder();
			webData.append("<html>");
			webData.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">");
			webData.append("<head><style>");
			webData.append("table {width:100%;}");
			webData.append("table, th, td { border-collapse: collapse; white-space:nowrap; font-size:14px; color:#4b4b4b;}");
			webData.append("th, td { padding: 5px;  text-align: left;}");
			
			webData.append("</style></head><body>");
			
			webData.append("<table>");
			for(String ex:examples)
			{
				if(!TextUtils.isEmpty(ex.trim()))
				{
				// The separator string is used as a regular expression. Each line must split into
				// at least three parts, or examInfo[1] or [2] throws
				// ArrayIndexOutOfBoundsException; parts past the third are dropped.
				String[] examInfo=ex.split(mContext.getResources().getString(R.string.str_kanji_part_split));
				webData.append("<tr>");
				webData.append("<td>"+examInfo[0]+"</td>");
				webData.append("<td>"+examInfo[1]+"</td>");
				webData.append("<td>"+examInfo[2]+"</td>");
				webData.append("</tr>");
				}
			}
			webData.append("</table>");
			webData.append("</body></Html>");
			
			 // The HTML is passed as an argument rather than as the format, so any '%' in the data
			 // is not read as a format code.
			 String htmlText = " %s ";
			 WebView webView=new WebView(mContext);
		     // Every occurrence of kanjiTitle anywhere in the built markup is wrapped in a blue
		     // font tag, e.g. each 山 when kanjiTitle is 山.
		     webView.loadData(String.format(htmlText, webData.toString().replace(kanjiTitle, "<font color='#239bec'>"+kanjiTitle+"</font>")), "text/html", "utf-8");
		     webView.setBackgroundColor(Color.TRANSPARENT);
		     webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		     webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		    
		     return webView;
		}
	 
	 /**
	  * Returns the whole asset as a UTF-8 string, or null after printing the stack trace if it
	  * cannot be read.
	  */
	 public static String LoadJSONFromAsset(String jfileName,Context mContext) {
		    String json = null;
		    try {

		        InputStream is = mContext.getAssets().open(jfileName);

		        // The buffer is sized from available() and filled by one read call.
		        int size = is.available();

		        byte[] buffer = new byte[size];

		        is.read(buffer);

		        is.close();

		        json = new String(buffer, "UTF-8");


		    } catch (IOException ex) {
		        ex.printStackTrace();
		        return null;
		    }
		    return json;

		}
	 /**
	  * data is loaded as a URL, not as HTML markup.
	  */
	 public static void ShowWebDialog(Context mContext,String data)
	 {
		 AlertDialog.Builder alert = new AlertDialog.Builder(mContext); 
		 alert.setTitle(mContext.getString(R.string.app_name));
		   WebView wv = new WebView(mContext);
		   wv.loadUrl(data);
		   // Loading each clicked link in this same WebView and returning true keeps navigation
		   // inside the dialog.
		   wv.setWebViewClient(new WebViewClient() {
		       @Override
		       public boolean shouldOverrideUrlLoading(WebView view, String url) {
		           view.loadUrl(url);

		           return true;
		       }
		   });
		   wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		   wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		   alert.setView(wv);
		   String strClose=mContext.getResources().getString(R.string.str_setting_close_guide);
		   alert.setNegativeButton(strClose, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		           dialog.dismiss();
		       }
		   });
		   alert.show();
	 }
	 /**
	  * Title is the hiragana; kanji, roumaji, meaning and tag follow, skipping empty ones. With no
	  * kanji but roumaji "yama", the message starts with a newline: "\nyama".
	  */
	 public static void ShowKotobaDetail(Context context,KotobaItem kotoba)
	 {
			 String title=kotoba.hiragana;
			 StringBuilder message=new StringBuilder();
			 if(!TextUtils.isEmpty(kotoba.kanji))
			  message.append(kotoba.kanji);
			 if(!TextUtils.isEmpty(kotoba.roumaji))
			  message.append("\n"+kotoba.roumaji);
			 if(!TextUtils.isEmpty(kotoba.mean))
			  message.append("\n"+kotoba.mean);
			 if(!TextUtils.isEmpty(kotoba.tag()))
			  message.append("\n"+kotoba.tag());
			 
			 ShowCustomDialog(context,title,message.toString());
			 
	 }
	 
	 /**
	  * An empty title or message is left unset rather than shown blank; the dialog can be
	  * cancelled with back or an outside tap.
	  */
	 public static void ShowCustomDialog(Context context,String title,String message) 
	 {
		 	android.app.AlertDialog.Builder alert=new android.app.AlertDialog.Builder(context);
		 	if(!TextUtils.isEmpty(title))
		 	 alert.setTitle(title);
		 	if(!TextUtils.isEmpty(message))
		 	 alert.setMessage(message);
		 	alert.setCancelable(true);
		 alert.show();
	 }
	/**
	 * HIRA, KANJI and PHRASE append their extension constant; MINNA uses link as given. A null
	 * type throws NullPointerException at the switch.
	 */
	public static String GetLink(Constant.DType type,String link)
	 {
			String value=null;
			switch (type) {
			case HIRA:
				value="http://media-host.example/minna/kana/"+link+Constant.EXTENTION_MP3;
				break;
			case MINNA:
				value="http://media-host.example/minna/kotoba/"+link;
				break;
			case KANJI:
				value="http://media-host.example/minna/fkanji/"+link+Constant.EXTENTION_FKANJI;
				break;
			case PHRASE:
				value="http://media-host.example/minna/phrase/"+link+Constant.EXTENTION_PHRASE;
				break;
			}
			return value;
	 }
	 /**
	  * Resolves the local file for the same type and link that GetLink turns into a URL; each
	  * getter also requests its folder.
	  */
	 public static String GetPath(Constant.DType type,String link)
	 {
		 String path=null;
			switch (type) {
			case HIRA:
				path=GetKanaMediaPath(link);
				break;
			case MINNA:
				path=GetMinnaMediaPath(link);
		        break;
			case KANJI:
				path=GetKanjiImagePath(link);
		        break;
			case PHRASE:
				path=GetPhraseMediaPath(link);
			}
			return path;
	 }
	 /**
	  * Each case builds the same prefix plus the enum's string form, e.g. ending in ".KANJI".
	  */
	 public static String GetActionFromType(Constant.DType type)
		{
			String action=null;
			switch (type) {
			case HIRA:
				action="sampledev.minnanonihongo.download." + Constant.DType.HIRA;
				break;
			case MINNA:
				action="sampledev.minnanonihongo.download." + Constant.DType.MINNA;
				break;
			case KANJI:
				action="sampledev.minnanonihongo.download." + Constant.DType.KANJI;
				break;
			case PHRASE:
				action="sampledev.minnanonihongo.download." + Constant.DType.PHRASE;
				break;
			}
			return action;
		}
	 /**
	  * Only 1–4 map to a type; any other id returns null.
	  */
	 public static Constant.DType GetDTypeFromID(int id)
		{
			Constant.DType dType=null;
			switch (id) {
			case 1:
				dType=Constant.DType.HIRA;
				break;
			case 2:
				dType=Constant.DType.MINNA;
				break;
			case 3:
				dType=Constant.DType.KANJI;
				break;
			case 4:
				dType=Constant.DType.PHRASE;
				break;
			}
			return dType;
			
		}
		
	 /**
	  * Inverse of GetDTypeFromID; returns 0 if the type matches none of the four cases.
	  */
	 public static int GetIDFromDType(Constant.DType type)
		{
			int id =0;
			switch (type) {
			case HIRA:
				id=1;
				break;
			case MINNA:
				id=2;
				break;
			case KANJI:
				id =3;
				break;
			case PHRASE:
				id =4;
				break;
			}
			return id;
			
		}
	 /**
	  * Offsets the position by 1000 per type: KANJI at position 5 gives 3005. Positions of 1000 or
	  * more fall into the next type's range.
	  */
	 public static int GetNotificationIdFromType(Constant.DType type,int position)
		{
			int id=position;
			
			switch (type) {
			case HIRA:
				id +=1000;
				break;
			case MINNA:
				id +=2000;
				break;
			case KANJI:
				id +=3000;
				break;
			case PHRASE:
				id +=4000;
				break;
			
			}
			
			return id;
		}
	 /**
	  * listTitle must hold at least four titles in the order HIRA, MINNA, KANJI, PHRASE; a type
	  * with no case gives "".
	  */
	 public static String GetTitleFromType(Constant.DType type,String[] listTitle)
		{
			String title="";
			switch (type) {
			case HIRA:
				title=listTitle[0];
			    break;
			case MINNA:
				title=listTitle[1];
			    break;
			 
			case KANJI:
				title=listTitle[2];
				break;
			case PHRASE:
				title=listTitle[3];
			    break;
			}
			return title;
		}
	 
		/**
		 * Returns true only when a download was started; offline it shows a message and returns
		 * false.
		 */
		public static boolean sendIntent(Context mContext,String link,String path,String filename)
		{
			boolean res=false;
			if(IsOnline(mContext))
			{
			  	
				int notificationId= INotification.getNumber(mContext);
		  		
				// An id below 1 starts nothing and returns false without any message.
				if (notificationId >= 1) {
					// Create notification
					NotificationCompat.Builder mBuilder = INotification.makeBuilder(mContext, 0, filename);
					INotification.create(mContext, notificationId, mBuilder.build());
				   
					// send file to download service
					Intent intent = new Intent(mContext, DownloadFileService.class);
					intent.putExtra(DownloadFileService.DS_LINK, link);
					intent.putExtra(DownloadFileService.DS_PATH, path);
					intent.putExtra(DownloadFileService.DS_TITLE, filename);
					intent.putExtra(DownloadFileService.DS_ID, notificationId);
					
					mContext.startService(intent);
				 
					res=true;
				}
			}
			else
			{
		    	String message=mContext.getString(R.string.str_offline);
				TRACE.Show(mContext,message);
			}
		 return res;
		}
}
