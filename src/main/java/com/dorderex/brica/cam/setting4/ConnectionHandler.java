/*
 * Handler that turns connection events into UI actions using the monitor's shared fields. Codes 2
 * and 4113 show the monitor's timeout dialog, and code 3 ends the app. Codes 4 and 5 clear the
 * activity stack, open the connect screen, close the monitor's progress dialog and stop its timer.
 * It is built during monitor construction, so it is bound to the looper of the thread that creates
 * the monitor.
 */
package com.dorderex.brica.cam.setting4;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.common.ExitApp;

class ConnectionHandler extends Handler {
    final ConnectionMonitor monitor;

    ConnectionHandler(final ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(final Message msg) {
        Log.e("tigertiger", "handleMessage");
        switch (msg.what) {
            case 2:
                Log.e("tigertiger", "CONNECT_FAILED");
                // Repeated failures don't stack dialogs, because showTimeoutDialog builds its
                // dialog at most once.
                monitor.showTimeoutDialog(monitor.app.getCurrentActivity());
                break;

            case 4113:
                com.dorderex.brica.cam.util.LogUtils.log("tigertiger", " receive EVENT_CONNECTION_FAILURE");
                monitor.showTimeoutDialog(monitor.app.getCurrentActivity());
                break;

            case 3: {
                Log.e("tigertiger", ".........exit...........");
                ExitApp.getInstance().exit();
                break;
            }
            case 4: {
                ExitApp.getInstance().clearActivities();
                Intent intent = new Intent();
                // The current activity is both the intent's context and the starter, so an
                // activity must be current when this code arrives.
                intent.setClass(monitor.app.getCurrentActivity(), ConnectActivity.class);
                monitor.app.getCurrentActivity().startActivity(intent);// 开始Activity
                monitor.progressDialog.dismiss();
                // The timer may never have been created, hence the null check.
                if (monitor.timer != null) {
                    monitor.timer.cancel();
                }
                break;
            }
            case 5:
                // Same steps as code 4.
                ExitApp.getInstance().clearActivities();
                Intent intent = new Intent();
                intent.setClass(monitor.app.getCurrentActivity(), ConnectActivity.class);
                monitor.app.getCurrentActivity().startActivity(intent);// 开始Activity
                monitor.progressDialog.dismiss();
                if (monitor.timer != null) {
                    monitor.timer.cancel();
                }
                break;
            default:
                break;
        }
    }
}
