/*
 * Receives IO-control responses from UNTool and routes them. Some types only set static
 * CameraApplication flags or call ConnectActivity's response methods directly. Others are
 * forwarded to the activity's handler with the response in obj. Types 12289, 12290 and 12322
 * become 202, 203 and 201, which ConnectHandler passes to connect success, connect failure and
 * search response; any unlisted type is forwarded under its own number.
 */
package com.dorderex.brica.cam;

import android.os.Message;

import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.un.activity.CameraMain;

class ConnectCallbackListener implements UNTool.UNToolCallbackListener {
	final ConnectActivity activity;

	ConnectCallbackListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleUNToolCallback(IOCtrlReturnMsg msg) {
		UNLog.debug_print(0, "QuanZhi",
				"handleUNToolCallback() type = " + msg.getIOCTRLType());
		Message message = this.activity.handler.obtainMessage();
		message.obj = msg;
		message.what = -1;

		// -1 means the response is handled here and not forwarded to the handler
		switch (msg.getIOCTRLType()) {
		case 8196:
			CameraApplication.photoEnabled = true;
			break;
		case 12289:
			message.what = 202;
			break;
		case 12290:
			message.what = 203;
			break;
		case 12322:
			message.what = 201;
			// A search answer has arrived, so any queued 101 (repeat search) is removed.
			if (this.activity.handler
					.hasMessages(101))
				this.activity.handler
						.removeMessages(101);
			break;
		case 40962:
		case 40964:
		case 40966:
		case 40968:
		case 41029:
		case 41035:
		case 41037:
		case 41039:
		case 41049:
			CameraApplication.videoEnabled = true;
			break;
		case 40992:
			CameraApplication.photoEnabled = true;
			break;
		case 40998:
			this.activity.respGetAllFile(msg);
			break;
		case 41003: {
			// The raw data is parsed into a response whose value goes into the static
			// CameraApplication.count.
			UNIOCtrlDefs.AW_cdr_cmd_resp resp = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg
					.getData());
			CameraApplication.soundEnabled = true;
			CameraApplication.count = resp.value;
			break;
		}
		case 41005:
		case 41010:
			CameraApplication.photoEnabled = true;
			break;
		// These three types are accepted and do nothing.
		case 41012:
		case 41016:
		case 41017:
			break;
		case 41013:
			this.activity.respGetConfig(msg);
			break;
		case 41019:
			CameraApplication.photoEnabled = true;
			break;
		case 41031:
			CameraApplication.photoEnabled = true;
			break;
		case 41033:
			// Which thumbnail method runs depends on whether CameraMain is in the foreground.
			if (CameraMain.isForeground)
				this.activity.respGetNewFileThumb(msg);
			else
				this.activity.respGetFileThumb(msg);
			break;
		default:
			message.what = msg.getIOCTRLType();
			break;
		}

		// Types handled above leave what at -1 and end here without reaching the handler.
		if (message.what != -1) {
			this.activity.handler.sendMessage(message);
			return;
		}

	}
}
