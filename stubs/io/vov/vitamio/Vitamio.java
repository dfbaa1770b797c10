package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for the Vitamio player library's entry class; the stand-in player needs no native
 * libraries, so it is always initialized.
 */
public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
