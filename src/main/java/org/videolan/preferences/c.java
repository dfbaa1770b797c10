package org.videolan.preferences;

import org.videolan.libvlc.LibVLC;

/**
 * Receives native crash callbacks and does nothing with them.
 */
class c implements LibVLC.OnNativeCrashListener {

    @Override
    public void onNativeCrash() {
        // native crashes are ignored
    }
}
