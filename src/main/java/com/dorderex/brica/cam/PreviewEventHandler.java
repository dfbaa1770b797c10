/*
 * Handler that looks for an int "event" in each message's data bundle. For event 260 it replaces
 * any queued code 8 on the main handler with a fresh one, which hides loading.
 */
package com.dorderex.brica.cam;

import android.os.Handler;
import android.os.Message;

class PreviewEventHandler extends Handler {
    final PreviewActivity activity;

    PreviewEventHandler(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int value;
        if (msg != null && msg.getData() != null && (value = msg.getData().getInt("event")) == 260) {
            // Removing first keeps at most one pending 8 in the queue, however many 260 events
            // arrive.
            activity.mainHandler.removeMessages(8);
            activity.mainHandler.sendEmptyMessage(8);
        }
    }
}
