/*
 * Receives a device IP and stores it as the router address. A null IP makes PowerOffDialogTask
 * show its dialog on the UI thread. Otherwise a new thread runs ModeChangeRetryTask.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.StorageUtil;

class DeviceIpCallback implements com.tortetec.data.ResultCallback {
    final VideoActivity activity;

    DeviceIpCallback(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onResultReceived(String deviceIp) {
        StorageUtil.setRouterAddress(deviceIp);

        if (deviceIp == null) {
            Log.e("VideoActivity", "device_ip == null");

            activity.runOnUiThread(new PowerOffDialogTask(this));
        } else {
            StorageUtil.setRouterAddress(deviceIp);

            (new Thread(new ModeChangeRetryTask(this))).start();
        }
    }
}
