/*
 * Positive button of the Wi-Fi dialog. It reads a camera name and two password fields, checks
 * their lengths, and shows a toast for the first rule that fails. When all pass, it clears
 * photoEnabled, shows loading and builds an IOCtrlMessage with command 41009. The message is
 * posted as what 103 through the CameraSetting's ioHandler, and a WifiWaitThread is started to
 * wait for photoEnabled.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;

class WifiSettingListener implements DialogInterface.OnClickListener{
	private final EditText nameField;
	private final EditText passwordField1;
	private final EditText passwordField2;
	CameraSetting cameraSetting;

	WifiSettingListener(CameraSetting cameraSetting,EditText nameField,
		 EditText passwordField1, EditText passwordField) {
		this.cameraSetting = cameraSetting;
		this.nameField=nameField;
		this.passwordField1=passwordField1;
		this.passwordField2=passwordField;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Double quotes are removed before the length check, so the 1-to-12 limit applies to the
		// name without them.
		String dnsName = nameField.getText().toString().replace("\"", "");
		String username = passwordField1.getText().toString();
		String password = passwordField2.getText().toString();
        // Rules checked in order: name 1 to 12 characters, then each password field 8 to 10
        // characters. A 7-character entry in the first password field fails, and the second field
        // is then not checked.
        if (dnsName.length() > 12 || dnsName.length() < 1) {
            Toast.makeText(cameraSetting, R.string.camera_name_limit, Toast.LENGTH_LONG).show();
        } else if (username.length() > 10 || username.length() < 8) {
            Toast.makeText(cameraSetting, R.string.password_limit, Toast.LENGTH_LONG).show();
        }else if (password.length() > 10 || password.length() < 8) {
            Toast.makeText(cameraSetting, R.string.password_limit, Toast.LENGTH_LONG).show();
        }else{
        	// Cleared before sending so that WifiWaitThread waits until the flag is set true again
        	// after this request.
        	CameraApplication.photoEnabled = false;
            cameraSetting.showLoading();
            // The limits above count characters, while getBytes encodes with the platform default
            // charset, so non-ASCII text can give more bytes than characters.
            IOCtrlMessage msg = new IOCtrlMessage(
    				ConnectActivity.device.getSid(),
    				41009,
    				UNIOCtrlDefs.AW_cdr_wifi_setting.combindContent(
    						dnsName.getBytes(), username.getBytes(),
    						password.getBytes()),
    				UNIOCtrlDefs.AW_cdr_wifi_setting.getTotalSize());
    		Message wmsg = cameraSetting.ioHandler.obtainMessage();
			// 103 is the code that SettingMessageHandler passes to sendIOCtrlMessage.
			wmsg.what = 103;
			wmsg.obj = msg;
    		cameraSetting.ioHandler.sendMessage(wmsg);
    		new WifiWaitThread(this).start();
        }
	}
}
