/*
 * Forwards debug, info and error messages to android.util.Log, with the same tag and message.
 */
package us.zoom.core.helper;

import android.util.Log;

public final class ZMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
