package io.vov.vitamio.utils;

/**
 * Stand-in for the Vitamio player library's log helper: writes to Android's log.
 */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
