/*
 * Starts a camera connection whose events go to a ConnectionHandler and, on failure, shows one
 * non-cancelable timeout dialog whose only button exits the app. Field setup reads the current
 * activity to get the Wi-Fi service and its connection info, so an activity must be current when a
 * monitor is created.
 */
package com.dorderex.brica.cam.setting4;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.control.CameraConnection;

import java.util.Timer;

public class ConnectionMonitor {

    CameraApplication app = CameraApplication.getInstance();

    private CameraConnection connection;

    private Boolean exited = false;

    private int attempts = 0;

    private final Handler handler = new ConnectionHandler(this);

    ProgressDialog progressDialog;

    private AlertDialog dialog;

    Timer timer;

    private WifiManager wifiManager = (WifiManager) app.getCurrentActivity().getSystemService(
            Context.WIFI_SERVICE);

    private WifiInfo wifiInfo = wifiManager.getConnectionInfo();

    final void showTimeoutDialog(final Context context) {
        if (!exited) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.warning_title).setMessage(R.string.dialog_timeout);
            builder.setPositiveButton(R.string.dialog_btn_exit, new ExitListener(this));
            // Only the first call builds and shows the dialog; later calls do nothing while it is
            // held.
            if (dialog == null) {
                dialog = builder.create();
                dialog.setCancelable(false);
                Log.e("tigertiger", "start dialog.show()");
                dialog.show();
                Log.e("tigertiger", "end dialog.show()");
            }
        }

    }

    public void startConnection() {
        // Each call replaces any earlier connection object; its events reach this monitor's
        // handler.
        connection = new CameraConnection(handler);
        connection.update(74);
    }
}
