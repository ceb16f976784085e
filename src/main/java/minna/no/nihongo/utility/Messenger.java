/*
 * Fetches a remote XML configuration in the background and acts on each item by its type: it shows
 * toasts, offers a link in a dialog, or stores preference values. The constructor starts
 * ParsingXML at once. onPreExecute creates the shared configs list. doInBackground waits one
 * second and fills the list through getMessenger, unless getShowed finds today's date already
 * stored. onPostExecute runs processMsg for each item on the UI thread and then stores today's
 * date, so a run started later that day fetches nothing.
 */
package minna.no.nihongo.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import minna.no.nihongo.R;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Get message on Messenger and show it with MessagType
 * 
 */
public class Messenger {
	private static final String KEY_TYPE = "type";
	private static final String KEY_ALLOW = "allow";
	/**
	 * KEY_MESS is both an item tag name and the preference key that holds the last day messages
	 * were handled.
	 */
	private static final String KEY_MESS = "mess";
	private static final String KEY_ITEM = "item";

	private static final String URL = "http://config.example/minna/minna_cfg.xml";
	private Context context;
	/**
	 * Created in onPreExecute, filled on the background thread and read in onPostExecute;
	 * AsyncTask runs these steps one after another, never at the same time.
	 */
	private ArrayList<MsgConfig> configs;

	public Messenger(Context context) {
		this.context = context;
		new ParsingXML().execute();
	}

	/**
	 * Dispatches one item by its numeric type. Types 0 to 2 act only when allow is true. Type 3
	 * writes allow itself as the ad switch, and type 4 stores the message as the guide link
	 * whatever allow says. Other types are ignored.
	 */
	private void processMsg(MsgConfig cfg) {
		String suggestApp = null;
		String title = null;
		String uri = null;
		int type = cfg.getType();
		switch (type) {
		case 0:
			if (cfg.isAllow()) {
				// Each call queues another long toast with the same text, so the message stays on
				// screen for three toast durations in a row.
				showToast(cfg.getMess());
				showToast(cfg.getMess());
				showToast(cfg.getMess());
			}
			break;
		case 1:
			// Check allow show List suggestion App
			if (cfg.isAllow()) {
				// Show message suggests others applications.
				suggestApp = context.getString(R.string.str_suggest_app);

				// The item's mess is appended to the str_setting_vote_app prefix, so it supplies
				// the tail of the link.
				uri = context.getString(R.string.str_setting_vote_app)
						+ cfg.getMess();
				showIntentView(suggestApp, uri);
			}
			break;
		case 2:
			// Check show / hide rate app
			if (cfg.isAllow()) {
				title = context.getString(R.string.str_rate_app);
				// Same prefix, but it is completed with this app's package name instead of the
				// item's text.
				uri = context.getString(R.string.str_setting_vote_app)
						+ context.getPackageName();
				showIntentView(title, uri);
			}
			break;
		case 3:
			// Check show / hide Advert
			PrefSetting.setBooleanValue(context, PrefSetting.PREFS_ENABLE_AD,
					cfg.isAllow());
			break;
		case 4:
			// Update new link for guiding install
			PrefSetting.setStringValue(context, PrefSetting.PREFS_GUIDE_LINK, cfg.mess);
			break;
		default:
			break;
		}
	}

	/**
	 * Show Dialog message and list Application suggestion
	 * 
	 * @param title
	 * @param uri
	 */
	private void showIntentView(String title, final String uri) {
		// The dialog body shows the raw link text. Only the OK button opens it with ACTION_VIEW;
		// Cancel or the back key just dismisses the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(uri);

		dialog.setPositiveButton(
				context.getResources().getString(R.string.str_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(uri));
						context.startActivity(intent);
					}
				});
		dialog.setNegativeButton(
				context.getResources().getString(R.string.str_cancel), null);

		dialog.setCancelable(true);
		dialog.show();
	}

	private void setShowed() {
		// Runs after every task, even one that fetched nothing, so the day is marked as handled
		// either way.
		String currentDay = PrefSetting.getCurrentTimeStamp(false);
		PrefSetting.setStringValue(context, KEY_MESS, currentDay);
	}

	private boolean getShowed() {
		String currentDay = PrefSetting.getCurrentTimeStamp(false);
		String systemDay = PrefSetting.getStringValue(context, KEY_MESS);
		// Until a date has been stored the comparison fails, so the first run goes on to fetch.
		return (currentDay.equals(systemDay));
	}

	/**
	 * Show Toast
	 * 
	 * @param message
	 */
	private void showToast(String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Get Messenger from URL
	 */
	private void getMessenger() {
		XMLParser parser = new XMLParser();
		String xml = parser.getXmlFromUrl(URL);
		// Check XML return
		if (TextUtils.isEmpty(xml) || !xml.contains(KEY_ITEM)) {
			return;
		}
		// Read content of XML
		NodeList nl = parser.getDomElement(xml).getElementsByTagName(KEY_ITEM);
		for (int i = 0; i < nl.getLength(); i++) {
			MsgConfig cfg = new MsgConfig();
			Element e = (Element) nl.item(i);
			// The type text must be a decimal integer. allow is true only for the text true in any
			// letter case; anything else gives false.
			cfg.setType(Integer.parseInt(parser.getValue(e, KEY_TYPE)));
			cfg.setAllow(Boolean.parseBoolean(parser.getValue(e, KEY_ALLOW)));
			cfg.setMess(parser.getValue(e, KEY_MESS));
			// Items keep document order, which is the order in which processMsg later handles
			// them.
			configs.add(cfg);
		}
	}

	/**
	 * Class contains value for message type
	 */
	class MsgConfig {
		private int type;
		private boolean allow;
		private String mess;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public boolean isAllow() {
			return allow;
		}

		public void setAllow(boolean allow) {
			this.allow = allow;
		}

		public String getMess() {
			return mess;
		}

		public void setMess(String mess) {
			this.mess = mess;
		}
	}

	/**
	 * ParsingXML, Do in background
	 */
	private class ParsingXML extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so each task starts with a fresh list.
			configs = new ArrayList<MsgConfig>();
			configs.clear();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				// One-second pause before checking and fetching; an interrupt only ends the wait
				// early.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if (!getShowed()) {
				getMessenger();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String title) {
			// Runs on the UI thread, which the toasts and dialogs need. Several type 1 or 2 items
			// open several dialogs stacked on top of each other.
			for (MsgConfig cfg : configs) {
				processMsg(cfg);
			}
			setShowed();
			super.onPostExecute(title);
		}
	}
}
