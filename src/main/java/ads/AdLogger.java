/*
 * Keeps one static flag shared by every caller; it starts false, so log drops every line until
 * setDebug(true) runs, then writes at debug level.
 */
package ads;

import android.util.Log;

/**
 * The debug switch for the whole app: log lines reach android.util.Log only while debug is on.
 */
public class AdLogger {
    private static boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
