/*
 * Runs while the activity's recording flag is true, sending a what=104 message through
 * wifiNetworkEventManager and then adding one to recordTime about once a second.
 */
package com.tortetec.example;

import android.os.Message;

class RecordingTimerThread extends Thread {
    final VideoPlayTask parent;

    RecordingTimerThread(VideoPlayTask l) {
        this.parent = l;
    }

    @Override
    public void run() {
        // The flag is checked once per pass, so the loop can outlive a stop by up to about a
        // second. An interrupt only cuts that pass's sleep short.
        while (this.parent.activity.recording) {
            Message msg = this.parent.activity.wifiNetworkEventManager.obtainMessage();
            msg.what = 104;
            this.parent.activity.wifiNetworkEventManager.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.parent.activity.recordTime++;
        }
    }
}
