/*
 * Results go through runOnUiThread, so the live-view start and the failure toast run on the UI
 * thread. refreshState is called after either outcome.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

/**
 * Switches the camera to activity.currentMode with cmd 3001. It then starts live view or shows a failure
 * toast.
 */
class ModeChangeTask implements Runnable
{
    final VideoActivity activity;

    ModeChangeTask(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void run() {
        String status = null;

        activity.pause(100L);
        try {
            // Any exception here, whether from toJson, from parsing or from getStatus on a null
            // result, moves control to the single retry below.
            status = ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par="+activity.currentMode, 3001)).getStatus();
        } catch (Exception e) {
            e.printStackTrace();
            ParseResult result = null;
            // One retry after pause(500). A null result or a second exception leaves status null.
            activity.pause(500L);
            try {
                result = ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par="+activity.currentMode, 3001));
                if (result != null) {
                    status = result.getStatus();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Only a non-null status other than "fail" counts as success.
        if ((status != null) && (!status.equals("fail")))
        {
            activity.pause(200L);
            activity.runOnUiThread(new LiveViewPlayTask(this));
        } else {
            activity.runOnUiThread(new ModeChangeFailToastTask(this));
            Log.e("VideoActivity", "mode_change fail");
        }
        activity.refreshState();
    }
}
