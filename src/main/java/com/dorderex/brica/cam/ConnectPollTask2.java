/*
 * A timer tick used while connecting to a saved camera network. Each run increments the activity's
 * elapsedSeconds counter. If savedRetried is set, it marks the saved Wi-Fi as connected, stores
 * the SSID and password under the same preference keys as the password dialog, and posts message 1
 * to the activity's handler. Otherwise it posts -2 once the counter exceeds 5.
 */
package com.dorderex.brica.cam;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorderex.brica.cam.util.AppConfig;

import java.util.TimerTask;

class ConnectPollTask2 extends TimerTask {

    final ConnectAutoActivity activity;

    private final String ssid, password;

    ConnectPollTask2(ConnectAutoActivity parent, String ssid,
                     String password) {
        this.activity = parent;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void run() {
        // The counter belongs to the activity and is never reset here. For example, on the sixth
        // tick without savedRetried it reaches 6 and -2 is sent. Results reach the activity only
        // through handler messages.
        activity.elapsedSeconds++;
        if (activity.savedRetried) {
            activity.connectedToSavedWifi = true;
            SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConfig.cameraInfoKey,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ssid", ssid);
            editor.putString("pwd", password);
            editor.commit();
            activity.handler.obtainMessage(1)
                    .sendToTarget();
        } else {
            // gives up once more than 5 ticks have passed
            if (activity.elapsedSeconds > 5) {
                activity.handler.obtainMessage(-2)
                        .sendToTarget();
            }
        }
    }

}
