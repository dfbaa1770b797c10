/*
 * Runs ConnectActivity's connection flow, with each message code picking one step. Codes 3 and 5
 * send the current time as "camera_clock" through the session, then post 4, which sets the static
 * connected flag, stores the camera prefix and moves to the next screen. Code 1 reports success
 * after polling and branches on connectMode. Code -2 retries through advanceState until stepCount
 * reaches 3, and -1 shows a timeout dialog. Codes 100 to 203 carry the UNTool search and connect
 * traffic, with 201 to 203 fed by ConnectCallbackListener.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.domain.UNDevice;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.util.TimeUtil;

class ConnectHandler extends Handler {
	final ConnectActivity activity;

	ConnectHandler(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		// store the camera clock, then move on
		case 3: {
			String curTime = TimeUtil.currentTime();
			activity.session.sendTypedCommand("camera_clock", curTime);
			// Code 4 goes to the back of the queue, so messages already queued are handled before
			// it.
			activity.handler
					.obtainMessage(4)
					.sendToTarget();
			break;
		}
		
		
		case 5: {
			String curTime = TimeUtil.currentTime();
			activity.session.sendTypedCommand("camera_clock", curTime);
			activity.handler
					.obtainMessage(4)
					.sendToTarget();
			break;
		}
		
		
		case 2: {
			activity.connectingView.setVisibility(View.VISIBLE);
			activity.connectingView
					.setText(com.dorderex.brica.cam.R.string.connect_camera);
			break;
		}
		case 0: {
			activity.connectingView.setVisibility(View.VISIBLE);
			activity.connectingView
					.setText(com.dorderex.brica.cam.R.string.searching_camera);
			break;
		}
		// connected: remember the camera prefix and open the next screen
		case 4:
			ConnectActivity.connected = true;
			// Quote characters are stripped from the UID, so "\"ABC\"" becomes "ABC"; a null UID
			// would throw here.
			CameraApplication.prefix = this.activity.lifecycleHelper.getUid()
					.replace("\"", "");
			activity.navigateToNextScreen();
			break;
		case 1: {
			// Stopping the timer keeps a polling task from sending another 1 or -2 while the
			// success path runs.
			if (this.activity.timer != null) {
				this.activity.timer.cancel();
			}
			if (ConnectActivity.connectMode == 30
					|| ConnectActivity.connectMode == 60) {
				// The initialized flag ensures initCameraApp runs only once, while enterCamera
				// runs on every success in modes 30 and 60.
				if (!this.activity.initialized) {
					this.activity.initCameraApp();
				}
				this.activity.enterCamera();
			} else if (ConnectActivity.connectMode == 5
					|| ConnectActivity.connectMode == 7
					|| ConnectActivity.connectMode == 10) {
				this.activity.onConnectSuccess();
			} else if (ConnectActivity.connectMode == 1){
				this.activity.sendInitCommands();
			}
			break;
		}
		case -2: {
			// stepCount starts at 0 on each button click, so failures are retried through
			// advanceState until it reaches 3.
			if (this.activity.stepCount >= 3) {
				this.activity.searching = false;
				// Clearing the searching flag and items leaves no stale state for the next
				// attempt.
				this.activity.items.clear();
				this.activity.connectingView.setText(com.dorderex.brica.cam.R.string.connect_camera_failed);
				this.activity.cancelTimers();
			} else {
				this.activity.advanceState();
			}
			break;
		}
		case -1: {
			this.activity.connectingView.setText(com.dorderex.brica.cam.R.string.searching_camera_failed);
			this.activity.alertDialog = new AlertDialog.Builder(this.activity).setPositiveButton(com.dorderex.brica.cam.R.string.ok,
					new ConnectDialogDismissListener(this)).setTitle(
					com.dorderex.brica.cam.R.string.warning_title).setMessage(com.dorderex.brica.cam.R.string.dialog_timeout).create();
			this.activity.alertDialog.show();
			break;
		}
		// Where default sits among the cases does not matter; codes 100 to 203 below are still
		// matched.
		default:
			break;
		case 100: {
			this.activity.refreshDevice();
			break;
		}
		// repeat the device search until a device answers
		case 101: {
			// Each 101 message sends one search. ConnectCallbackListener removes pending 101
			// messages when a search answer arrives.
			if (!this.activity.deviceFound) {
				UNTool.getInstance().sendSearchDevice();
				return;
			}
			break;
		}
		
		case 102: {
			// obj must be a UNDevice for 102 and an IOCtrlMessage for 103, or the cast throws
			// ClassCastException.
			this.activity.sendConnectDevice2((UNDevice) msg.obj);
			break;
		}
		case 103: {
			this.activity.sendIOCtrlMessage((IOCtrlMessage) msg.obj);
			break;
		}
		case 201: {
			// obj is the IOCtrlReturnMsg that ConnectCallbackListener attached before forwarding.
			IOCtrlReturnMsg temp1 = (IOCtrlReturnMsg) msg.obj;
			this.activity.handleSearchDeviceResponse(temp1);
			break;
		}
		case 202: {
			IOCtrlReturnMsg temp2 = (IOCtrlReturnMsg) msg.obj;
			this.activity.respConnectDevSuccess(temp2);
			break;
		}
		case 203: {
			IOCtrlReturnMsg temp3 = (IOCtrlReturnMsg) msg.obj;
			this.activity.respConnectDevFail(temp3);
			break;
		}
		}
	}
}
