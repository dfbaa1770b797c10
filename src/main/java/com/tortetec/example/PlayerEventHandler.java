/*
 * Reads the player event from the message Bundle under "event". Event 260 re-posts message 2 to
 * wifiNetworkEventManager; every other event is ignored.
 */
package com.tortetec.example;

import android.os.Handler;
import android.os.Message;

class PlayerEventHandler extends Handler
{
    final VideoActivity activity;

    PlayerEventHandler(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message == null || message.getData() == null)
        {
            return;
        }
        switch (message.getData().getInt("event")) {
            case 260:
                // Removing pending message 2 before sending keeps at most one queued from this
                // path, so repeated events do not pile up.
                activity.wifiNetworkEventManager.removeMessages(2);

                Handler handler = activity.wifiNetworkEventManager;
                handler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }
}
