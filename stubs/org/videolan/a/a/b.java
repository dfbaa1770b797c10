package org.videolan.a.a;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * Stand-in for the player library's obfuscated factory: a() hands out the one LibVLC instance.
 */
public class b {
    private static LibVLC instance;

    public static synchronized LibVLC a() throws LibVlcException {
        if (instance == null) instance = new LibVLC();
        return instance;
    }
}
