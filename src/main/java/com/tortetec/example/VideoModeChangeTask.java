/*
 * Switches the camera to the given mode on a background thread. It stops the player, waits, sends
 * command 3001 with par set to the mode and reads the status from the JSON reply. On success it
 * waits again and restarts playback. On failure it toasts on the UI thread. It always ends by
 * refreshing state and clearing busy.
 */
package com.tortetec.example;

import android.util.Log;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.ResponseParser;
import com.tortetec.data.StorageUtil;

class VideoModeChangeTask implements Runnable {
    private final int mode;
    final VideoActivity activity;

    VideoModeChangeTask(VideoActivity act, int mode2) {
        this.activity = act;
        this.mode = mode2;
    }

    public void run() {
        String status = null;
        if (this.activity.libVLC != null) {
            this.activity.libVLC.stop();
        }
        // The wait after stopping the player comes before the mode command is sent.
        this.activity.pause(1000);
        String json = ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par=" + this.mode, 3001);
        // parseCmdStatus is run twice on the same JSON: first to test for null, then to read the
        // status.
        if (ResponseParser.parseCmdStatus(json) != null) {
            status = ResponseParser.parseCmdStatus(json).getStatus();
        }
        if (status == null) {
            Log.e("VideoActivity", "mode_change fail");
        }
        if (status != null) {
            this.activity.pause(1000);
            try {
                if (this.mode == 1) {
                    // Mode 1 uses the RTSP stream and starts it only if nothing is playing. This
                    // branch calls libVLC without the null check used for other modes.
                    if (!this.activity.libVLC.isPlaying()) {
                        this.activity.libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
                    }
                } else if (this.activity.libVLC != null) {
                    // Every other mode plays the HTTP stream on port 8192 without checking whether
                    // something is already playing.
                    this.activity.libVLC.playMRL("http://192.168.1.254:8192");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(VideoModeChangeTask.this.activity, StorageUtil.getResourceString(VideoModeChangeTask.this.activity._this, R.string.changeMode_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // These last two steps run on both success and failure.
        this.activity.refreshState();
        this.activity.setVideoBusy(false);
    }
}
