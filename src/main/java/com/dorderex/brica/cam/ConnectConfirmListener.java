/*
 * Handles the confirm button of the Wi-Fi password dialog for one scanned network. It hides the
 * keyboard and adds a network configuration built from the scan result's SSID and the typed
 * password. It then records both on the ConnectAutoActivity and saves them to private preferences
 * under "ssid" and "pwd", the same keys ConnectPollTask2 writes. Finally it starts the session
 * with those credentials.
 */
package com.dorderex.brica.cam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorderex.brica.cam.util.AppConfig;

class ConnectConfirmListener implements DialogInterface.OnClickListener {

    private final EditText passwordField;
    private final ScanResult scanResult;

    final ConnectAutoActivity activity;

    ConnectConfirmListener(ConnectAutoActivity parent, EditText passwordField,
                           ScanResult scanResult) {
        activity = parent;
        this.passwordField = passwordField;
        this.scanResult = scanResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The password field's window token identifies the window whose soft keyboard is closed.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(passwordField.getWindowToken(),
                0);

        String password = passwordField.getText().toString();

        activity.wifiHelper
                .addNetwork(activity.wifiHelper.createWifiConfig(scanResult.SSID,
                        password, 3));

        // The activity fields must be set before the preference writes, because the editor reads
        // the values back from them.
        activity.ssid = scanResult.SSID;
        activity.password = password;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConfig.cameraInfoKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ssid", activity.ssid);
        editor.putString("pwd", activity.password);
        editor.commit();

        // startSession runs last, after the network has been added and the credentials stored.
        activity.startSession(scanResult.SSID, password);
    }

}
