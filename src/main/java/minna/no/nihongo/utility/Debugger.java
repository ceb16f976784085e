/*
 * Static helpers write debug logs under one tag and show short toasts. Instances expose the native
 * read through l0g, which needs the library from the static block to be loaded.
 */
package minna.no.nihongo.utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Debugger {
    // loads the native 'ndk' library that implements read()
    static {
        System.loadLibrary("ndk");
    }

    private static String tag = "devlog";
    

    private native String read();

    public String l0g() {
        return read();
    }

    public static void write(String log) {
        Log.d(tag, ">>> " + log);
    }
    
    public static void show(Context c, String message){
    	Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }
}
