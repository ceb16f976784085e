/*
 * Debug helpers: Log writes messages prefixed >>> at debug level under tag apptrace; Show displays
 * a short toast.
 */
package minna.no.nihongo.utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class TRACE {
	private static String tag = "apptrace";

	public static void Log(String message) {
		Log.d(tag, ">>> " + message);
	}

	public static void Show(Context mContext, String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
