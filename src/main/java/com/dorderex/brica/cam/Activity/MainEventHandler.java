/*
 * Dispatches Main's messages by msg.what, reading and changing Main's shared fields (curMode,
 * appMode, timeLapseType, timers, text views, photoButton). It also starts preview, stream and
 * file-list work. Many cases act only for certain curMode or appMode values, and some cases move
 * curMode (4112 from 4 to 8, 4103 from 8 to 4, 4121 to 1), so messages handled later see the new
 * mode. Message 4115 is accepted and ignored, and unmatched values go to the base Handler.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.UploadActivity;
import com.dorderex.brica.cam.common.ExitApp;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.config.timelapse.SettingStore;
import com.dorderex.brica.cam.util.CameraSettingHandler;

class MainEventHandler extends Handler {
	final Main activity;

	MainEventHandler(Main act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		int msgArg1 = msg.arg1;
		switch (msgWhat) {
		// Only the log uses arg1; the battery refresh reads its state itself.
		case 4101:
			Logger.log("[Normal] -- Main: ",
					"receive EVENT_BATTERY_ELETRIC_CHANGED" + " power ="
							+ msgArg1);
			activity.updateBatteryStatus();
			break;
		// The same refresh as 4101, without logging.
		case 255:
			activity.updateBatteryStatus();
			break;
		case 4112:
			Logger.log("[Normal] -- Main: ", "receive EVENT_VIDEO_ON" + ":curMode ="
					+ activity.curMode);
			if (activity.curMode == 4) {
				activity.curMode = 8;
			}
			break;
		// Recording stops when the count passes a limit that depends on the type. Type 7 stops
		// once timeLapseCount reaches 10 (greater than 9), and type 8 stops at 120 (greater than
		// 119). Any other type never stops here.
		case 4:
			if (activity.timeLapseType == 7 && activity.timeLapseCount > 9) {
				activity.stopRecording();
				activity.stopped = true;

			} else if ((activity.timeLapseType == 8)
					&& activity.timeLapseCount > 119) {
				activity.stopRecording();
				activity.stopped = true;
			}

			// The elapsed-time text is still updated from arg1 even if recording was stopped just
			// above.
			if (activity.curMode == 8
					|| activity.curMode == 5) {
				activity.videoTimeText.setText(CameraSettingHandler.formatTime(msgArg1));
				activity.videoTimeText.setVisibility(View.VISIBLE);
			}
			break;
		case 4103:
			Logger.log("[Normal] -- Main: ", "receive EVENT_VIDEO_OFF" + ":curMode="
					+ activity.curMode);
			if (activity.curMode == 8) {

				// timer can be null here, but recordTimer is stopped without a check.
				if (activity.timer != null) {
					activity.timer.cancel();
				}
				activity.recordTimer.stop();
				// Shows "<video size name>/<remaining video time>", the format also used by 4117
				// and the format results.
				activity.remainText.setText(activity.propertyValues.getVideoSize().name
						+ "/" + activity.propertyValues.getRemainingVideoTime());
				activity.photoButton.setImageResource(R.drawable.btn_piv_pre);
				activity.curMode = 4;
			}
			break;
		case 4104:
			// cancel(true) interrupts any earlier loader that is still running, and a new one is
			// submitted either way. The loader gets curMode only for its log.
			if (activity.fileListTask != null)
				activity.fileListTask.cancel(true);
			Log.e("", "GetFileListThread 1 curMode " + "EVENT_CAPTURE_COMPLETED");
			activity.fileListTask = activity.executor.submit(
					new FileListLoader(activity, activity.curMode), null);
			break;
		case 4105:
			Logger.log("[Normal] -- Main: ", "EVENT_FILE_ADDED");
			break;
		case 1:
			Logger.log("[Normal] -- Main: ", "receive QUIT_APP");
			// The stream is stopped before the exit call and before UploadActivity is started and
			// Main is finished.
			activity.stopMediaStream();
			ExitApp.getInstance().exit();
			Intent uploadIntent = new Intent(activity,
					UploadActivity.class);
			activity.startActivity(uploadIntent);
			activity.finish();
			break;
		// ====================================================
		case 4102:
			Logger.log("[Normal] -- Main: ", "receive EVENT_SD_CARD_FULL");
			// In mode 8 a card-full event only shows a toast. Mode 4 handles it at once, and mode
			// 1 handles it only if isCardFull() confirms it. Other modes ignore it.
			if (activity.curMode == 8) {
				Toast.makeText(activity, R.string.dialog_card_full, Toast.LENGTH_SHORT).show();
			} else if (activity.curMode == 4) {
				activity.handleCardFull();
			} else if (activity.curMode == 1) {
				if(activity.isCardFull()){
					activity.handleCardFull();
				}
			}
			break;
		case 4117:
			activity.remainText.setText(activity.propertyValues.getVideoSize().name
					+ "/" + activity.propertyValues.getRemainingVideoTime());
			Toast.makeText(activity, R.string.stream_set_complete,
					Toast.LENGTH_SHORT).show();
			break;
		case 4116:
			activity.remainText.setText(activity.propertyValues.getImageSize().name
					+ "/" + activity.propertyValues.getRemainingImageCount());
			Toast.makeText(activity, R.string.stream_set_complete,
					Toast.LENGTH_SHORT).show();
			break;
		case 4118:
			// The setting text changes only if the camera supports the matching property: 20498
			// (capture delay) for appMode 2, 20504 (burst number) for appMode 3. The toast is
			// shown in every case.
			if (activity.appMode == 2) {
				if (activity.cameraProperties.isPropertySupported(20498)) {
					activity.settingText.setText(activity.propertyValues.getCaptureDelay().description);
				}

			} else if (activity.appMode == 3) {
				if (activity.cameraProperties.isPropertySupported(20504)) {
					activity.settingText.setText(activity.propertyValues.getBurstNumber().name);
				}
			}
			Toast.makeText(activity, R.string.stream_set_complete,
					Toast.LENGTH_SHORT).show();
			break;
		// ====================================================
		case 4121:
			Logger.log("[Normal] -- Main: ", "receive CAPTURE_COMPLETED");
			Log.d("camdebug","receive CAPTURE_COMPLETED");
			// The preview restarts before the button is re-enabled and curMode is reset to 1.
			activity.startPreview();

			activity.photoButton.setEnabled(true);
			activity.photoButton.setImageResource(R.drawable.btn_piv_pre);
			activity.remainText.setText(activity.propertyValues.getImageSize().name
					+ "/" + activity.propertyValues.getRemainingImageCount());
			activity.curMode = 1;
			Log.d("camdebug","end CAPTURE_COMPLETED");
			Logger.log("[Normal] -- Main: ", "end receive CAPTURE_COMPLETED");
			break;
		case 4113:
			Logger.log("[Normal] -- Main: ", "receive EVENT_CONNECTION_FAILURE");
			activity.stopPreview();
			break;
		case 4114:
			// The branches are checked in order. appMode 2 outside mode 9 shows the capture delay,
			// and appMode 2 in mode 9 falls through to the interval text.
			if (activity.curMode != 9 && activity.appMode == 2) {
				if (activity.cameraProperties.isPropertySupported(20498)) {
					activity.settingText.setText(activity.propertyValues.getCaptureDelay().description);
				}
			} else if (activity.appMode == 3) {
				if (activity.cameraProperties.isPropertySupported(20504)) {
					activity.settingText.setText(activity.propertyValues.getBurstNumber().name);
				}
			} else if (activity.appMode == 4) {
				activity.settingText.setText(activity.propertyValues.getCaptureDelay().name);
			} else if (activity.appMode == 5
					|| (activity.curMode == 9 && activity.appMode == 2)) {
				activity.settingText.setText(SettingStore.getInstance().getCurrentInterval());
			}
			// When type-4 time-lapse in mode 9 has its interval set to "OFF", time-lapse is exited
			// and the break skips refreshModeView.
			if (activity.curMode == 9
					&& activity.appMode == 2 && activity.timeLapseType == 4
					&& SettingStore.getInstance().getCurrentInterval().equals("OFF")) {
				activity.exitTimeLapse();
				break;
			}
			activity.refreshModeView();
			break;
		case 4119:
			Logger.log("[Normal] -- Main: ", "receive _FORMAT_DONE");
			Toast.makeText(activity, R.string.setting_formatted,
					Toast.LENGTH_SHORT).show();
			// The remaining text is refreshed only for modes 1 and 2 (images) or 4 and 8 (video).
			// Other modes keep their text.
			if (activity.curMode == 1 || activity.curMode == 2) {
				activity.remainText.setText(activity.propertyValues.getImageSize().name
						+ "/" + activity.propertyValues.getRemainingImageCount());
			} else if (activity.curMode == 4 || activity.curMode == 8) {
				activity.remainText.setText(activity.propertyValues.getVideoSize().name
						+ "/" + activity.propertyValues.getRemainingVideoTime());
			}
			break;
		case 4120:
			Logger.log("[Normal] -- Main: ", "receive _FORMAT_FAIL");
			Toast.makeText(activity, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
			if (activity.curMode == 1 || activity.curMode == 2) {
				activity.remainText.setText(activity.propertyValues.getImageSize().name
						+ "/" + activity.propertyValues.getRemainingImageCount());
			} else if (activity.curMode == 4 || activity.curMode == 8) {
				activity.remainText.setText(activity.propertyValues.getVideoSize().name
						+ "/" + activity.propertyValues.getRemainingVideoTime());
			}
			break;
		case 4115:
			break;
		default:
			super.handleMessage(msg);
			break;
		}

	}

}
