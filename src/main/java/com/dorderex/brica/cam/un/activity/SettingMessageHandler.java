/*
 * Android Handler that passes messages whose what is 103 to the owner's sendIOCtrlMessage, casting
 * obj to IOCtrlMessage, and ignores all other codes. WifiSettingListener builds messages in this
 * form.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Handler;
import android.os.Message;

import com.softwinner.un.tool.domain.IOCtrlMessage;

class SettingMessageHandler extends Handler {
	CameraSetting owner;

	SettingMessageHandler(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			owner.sendIOCtrlMessage((IOCtrlMessage) msg.obj);
			break;
		default:
			break;
		}
	}
}
