/*
 * Started on its own thread by DeviceIpCallback. After pause(100) it sends command 3001 with
 * currentMode. If a status comes back, it posts LiveViewPlayRetryTask to the UI thread. It calls
 * refreshState in every case.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class ModeChangeRetryTask implements Runnable {

    final DeviceIpCallback callback;

    ModeChangeRetryTask(DeviceIpCallback ipCallback)
    {
        callback = ipCallback;
    }

    @Override
    public void run(){
        callback.activity.pause(100L);
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=3001&par="+callback.activity.currentMode, 3001);
        if (status == null)
        {
            Log.e("VideoActivity", "mode_change fail");
        }
        else
        {
            callback.activity.runOnUiThread(new LiveViewPlayRetryTask(this));
        }
        callback.activity.refreshState();
    }
}
