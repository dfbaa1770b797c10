/*
 * Logs each message's obj, which must be non-null since toString is called on it.
 */
package com.tortetec.example;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class VideoMessageHandler extends Handler {
    VideoMessageHandler() {
    }

    public void handleMessage(Message msg) {
        Log.e("", "===handleMessage videoHandler===" + msg.obj.toString());
    }
}
