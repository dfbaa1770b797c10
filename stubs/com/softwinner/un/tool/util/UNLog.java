// Stands in for the com.softwinner.un.tool SDK's logger: level 0 debug, 3 error, to android.util.Log.
package com.softwinner.un.tool.util;

import android.util.Log;

public class UNLog {
    public static void debug_print(int level, String tag, String msg) {
        if (level >= 3) Log.e(tag, msg);
        else Log.d(tag, msg);
    }
}
