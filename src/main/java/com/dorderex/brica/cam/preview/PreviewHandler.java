/*
 * Turns messages posted by the preview screen's workers and dialogs into UI and camera actions,
 * reading and writing fields of the shared PreviewActivity and the static
 * ConnectActivity.cameraSettings. For option replies, pendingAction chooses the meaning: 2
 * refreshes the resolution, 3 applies a delay-type option, and 1 (message 2 only) starts a second
 * round by switching to 3 and sending modeKey. Message 9 opens DialogActivity to pick a value.
 * Message 514 starts a download for modes 7 and 8, 200 advances its progress and starts
 * transcoding, and 100 opens the finished file. Timer messages drive the record clock, the
 * countdown and the loading view.
 */
package com.dorderex.brica.cam.preview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.Logger;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ToastHelper;
import com.dorderex.decoder.H264Decoder;

import java.io.Serializable;

class PreviewHandler extends Handler {
	final PreviewActivity preview;


	PreviewHandler(PreviewActivity preview2) {
		preview = preview2;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// pendingAction decides how this reply is applied; any value other than 2 or 3 is
			// ignored by this message.
			switch(preview.pendingAction)
			{
			case 2:
				preview.refreshResolution();
				break;
			case 3:
				// An empty result from localize means no label was found, so the raw option value
				// is shown instead.
				String buf = OptionLabels.localize(preview.activity,preview.resultParam);
				if(buf.equals("")) {
					preview.delayTime.setText(preview.resultParam);
				}
				else {
					preview.delayTime.setText(buf);
				}
				// The delay text saved in the shared settings is read back from the label, so it
				// holds the localized text when there is one.
				ConnectActivity.cameraSettings.setDelayText(preview.delayTime.getText().toString());
				ConnectActivity.cameraSettings.setDelayText(preview.delayTime.getText().toString());
				Log.e("", "optionTimeParam1 = " + preview.modeKey + ",option = " + preview.resultParam);
				// Only a non-empty value is stored; modeKey picks the setter, the keys are
				// distinct so at most one matches, and an unknown key changes no setting.
				if(!(preview.resultParam.equals("")) && !(preview.resultParam.equals(null)))
				{
					if (preview.modeKey.equals("photo_selfTimer")) 
					{
						ConnectActivity.cameraSettings.setPreciseSelftime(preview.resultParam);	
					}
					else if (preview.modeKey.equals("photo_autoShoot")) 
					{
						ConnectActivity.cameraSettings.setPreciseContTime(preview.resultParam);
					}
					if (preview.modeKey.equals("photo_burstRate")) 
					{
						ConnectActivity.cameraSettings.setBurstCaptureNumber(preview.resultParam);
					}
					if(preview.modeKey.equals("video_timelapse"))
					{
						ConnectActivity.cameraSettings.setTimelapseVideo(preview.resultParam);
					}
					if(preview.modeKey.equals("Loop_Record"))
					{
						ConnectActivity.cameraSettings.setLoopVideo(preview.resultParam);
					}
				}
				break;
			}
			break;

		case 2:
			Log.e("", "optionTimeParam = " + preview.modeKey + ",option = " + preview.resultParam);
			// Unlike message 1, this message can also begin the two-step exchange from
			// pendingAction 1.
			switch (preview.pendingAction) {
			case 1:
				// The delay config is cleared and pendingAction becomes 3 before modeKey is sent,
				// so the camera's answer lands in the 3 branch of a later message.
				preview.clearDelayConfig();
				preview.pendingAction = 3;
				preview.cameraClient.sendType(preview.modeKey);
				break;
			case 2:
				preview.refreshResolution();
				break;
				
			case 3:
				String buf = OptionLabels.localize(preview.activity,preview.resultParam);
				if(buf.equals("")) {
					preview.delayTime.setText(preview.resultParam);
				}
				else {
					preview.delayTime.setText(buf);
				}
				ConnectActivity.cameraSettings.setDelayText(preview.delayTime.getText().toString());
				Log.e("", "optionTimeParam3 = " + preview.modeKey + ",option = " + preview.resultParam);
				if(!(preview.resultParam.equals("")) && !(preview.resultParam.equals(null)))
				{
					if (preview.modeKey.equals("photo_selfTimer")) 
					{
						ConnectActivity.cameraSettings.setPreciseSelftime(preview.resultParam);	
					}
					else if (preview.modeKey.equals("photo_autoShoot")) 
					{
						ConnectActivity.cameraSettings.setPreciseContTime(preview.resultParam);
					}
					if (preview.modeKey.equals("photo_burstRate")) 
					{
						ConnectActivity.cameraSettings.setBurstCaptureNumber(preview.resultParam);
					}
					if(preview.modeKey.equals("video_timelapse"))
					{
						ConnectActivity.cameraSettings.setTimelapseVideo(preview.resultParam);
					}
					if(preview.modeKey.equals("Loop_Record"))
					{
						ConnectActivity.cameraSettings.setLoopVideo(preview.resultParam);
					}
				}
				// Once the option is applied, the mode menu is shown again.
				preview.showModeMenu2();
				break;
			}
			break;
		case 9:
			String title = "";
			String currentValue = "";
			// pendingAction 2 fills the dialog from the resolution fields and 3 from the delay
			// settings; any other value leaves both strings empty.
			switch(preview.pendingAction)
			{
			case 2:
				title = preview.resolutionType;
				currentValue = preview.zoomValue;
				break;
			case 3:
				title = preview.modeLabel2;
				currentValue = ConnectActivity.cameraSettings.getDelayText();
				break;
			}
			preview.cameraClient.resetSession();
			Intent intent = new Intent(preview.activity, DialogActivity.class);
			intent.putExtra(AppConfig.optionNameKey, title);
			intent.putExtra(AppConfig.optionCurrentKey, currentValue);
			intent.putExtra(AppConfig.setOptionKey, (Serializable) preview.options);
			// Request code 1 lets the activity's result callback recognize the chosen option when
			// the dialog returns.
			preview.startActivityForResult(intent, 1);
			break;

		case 5:
			preview.updateStorageText();
			// Clearing the static ready flag here makes message 555555 show the no-SD-card toast
			// instead of sending the free action.
			if (preview.freeSpace < preview.minStorage) {
				PreviewActivity.ready = false;
				ToastHelper.showToast(preview.activity,ResourceHelper.getString2(preview.activity, R.string.no_storage));
			}
			break;

		case 515:
			preview.updateRecordTime();
			// Each tick updates the clock; mode 7 stops once elapsedSeconds exceeds 9, so at 10
			// seconds, and mode 8 once it exceeds 119, so at 120.
			if (preview.mode == 7)
			{
				if (preview.elapsedSeconds > 9L)
				{
					PreviewActivity.recording = false;
					preview.cameraClient.stopPhoto();
					preview.time.setVisibility(View.INVISIBLE);
				}
			}
			else if (preview.mode == 8)
			{
				if (preview.elapsedSeconds > 119L) 
				{
					PreviewActivity.recording = false;
					preview.cameraClient.stopPhoto();
					preview.time.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case 513:
			// The clock is reset to zero before the timer starts so it does not show the previous
			// run.
			preview.time.setText("00:00:00");
			preview.startTimer();
			break;
		case 514:
			Toast.makeText(preview.activity, "please wait",
					Toast.LENGTH_SHORT).show();
			if (preview.mode == 7 || preview.mode == 8)
			{
				// For modes 7 and 8, msg.obj carries the camera-side file path; the configured
				// path prefix becomes the HTTP base and backslashes become slashes to form the
				// download URL.
				String filePath = (String) msg.obj;
				Log.e("", "filePath = " + filePath);
				String urlFile = filePath.replace(AppConfig.windowsAmbaPath, AppConfig.httpSdAmbaUrl).replace("\\", "/");
				Log.e("", "filePath urlFile = " + urlFile);
				preview.start.setImageResource(R.drawable.iv_video_start);
				preview.startDownload(urlFile);
			}
			if(preview.mode == 2)
			{
				preview.cameraClient.capture();
			}
			break;
		case 111111:
			preview.libVlc.playMRL("rtsp://192.168.42.1/live");
			preview.start.setImageResource(R.drawable.iv_video_start);
			PreviewActivity.recording = false;
			preview.stopRecording();
			break;
		case 111112:
			// The clock is shown and started only when recordRequested is set; otherwise just the
			// button and recording flag change.
			PreviewActivity.recording = true;
			preview.start.setImageResource(R.drawable.iv_video_stop);
			if (PreviewActivity.recordRequested) {
				preview.time.setVisibility(View.VISIBLE);
				preview.startTimer();
			}
			break;
		case 111113:
			ToastHelper.showToast(preview.activity,ResourceHelper.getString2(preview.activity, R.string.time_photo_stop));
			preview.start.setImageResource(R.drawable.iv_video_start);
			PreviewActivity.recording = false;
			preview.stopRecording();
			break;
		case 555555:
			if (PreviewActivity.ready) {
				preview.cameraClient.sendAction("free");
			} else {
				preview.showToast(ResourceHelper.getString2(preview.activity, R.string.no_sdcard));
			}
			break;
		case 5151: {
			// The value is shown before the decrement. In mode 5, a countdown of 3 shows 3, 2, 1,
			// 0, -1, and the view hides and the task stops on the tick that shows -1.
			preview.loadingText.setText("" + preview.countdown);
			if (preview.mode == 5) {//自拍的倒数时间不一样
				if (preview.countdown-- < 0) {
					preview.loadingView.setVisibility(View.GONE);
					preview.task.cancel();
				}
			} else {
				// Other modes reload the counter from the precise continuous time once it passes
				// zero, dropping a trailing "s", so "5s" gives 5. With "off" it keeps counting
				// below zero. Any other setting must be a number, optionally ending in "s", or
				// Integer.valueOf throws.
				if (preview.countdown-- == 0
						&& !ConnectActivity.cameraSettings.getPreciseContTime().equals(
								"off")) {
					String selfTimer = ConnectActivity.cameraSettings.getPreciseContTime();
					if (selfTimer.contains("s")) {
						selfTimer = selfTimer.substring(0, selfTimer.length() - 1);
					}
					preview.countdown = Integer.valueOf(selfTimer);
				}
			}
		}
			break;
		case 123321:
			// The task may not exist yet, so it is cancelled only when non-null.
			preview.loadingView.setVisibility(View.GONE);
			if (preview.task != null) {
				preview.task.cancel();
			}
			break;
		case 222222: {
			// Messages 222222 and 333333 come from PreviewTimerThread three seconds apart.
			preview.showLoading();
		}
			break;
		case 333333: {
			preview.hideLoading();
		}
			break;

		case 666666:
			// The status thread and capture restart only while the activity is resumed and no
			// recording or photo capture has been requested.
			if (preview.resumed && !PreviewActivity.recordRequested
					&& !PreviewActivity.capturingPhoto) {
				preview.startStatusThread();
				preview.cameraClient.resetSession();
				preview.cameraClient.capture();
				preview.cameraClient.requestForceToken();
			}
			break;

		case 1025:
			// The suffix checks are case-sensitive: a name ending in "jpg" is decoded as an image,
			// one ending in "MP4" through H264Decoder. An empty buffer or any other ending keeps
			// the previous bitmapSnapshot, which is still set on the list view.
			if(AppConfig.completedParam.endsWith("jpg"))
			{
				if (preview.yuvBuffer.length != 0) 
				{
					preview.bitmapSnapshot = BitmapFactory.decodeByteArray(
							preview.yuvBuffer, 0, preview.yuvBuffer.length);
				}
			}
			else if (AppConfig.completedParam.endsWith("MP4")) 
			{
				if (preview.yuvBuffer.length != 0) 
				{
					H264Decoder h264Decoder = H264Decoder.getInstance();
					preview.bitmapSnapshot = h264Decoder.decodeIDR2Bitmap(preview.yuvBuffer,
							preview.yuvBuffer.length);
				}
			}
			preview.list.setImageBitmap(preview.bitmapSnapshot);
			break;
		case 777777:
			ToastHelper.showToast(preview.activity,ResourceHelper.getString2(preview.activity, R.string.fail_get_pic));
			break;
		case 13:
			// The charging icon overrides the level. paramValue 2 to 5 pick four battery icons, 2
			// also warns of low power, and other values leave the icon unchanged.
			if (preview.adapterMode) {
				preview.power.setImageResource(R.drawable.battery_charging);
			}
			else 
			{
				if (preview.paramValue == 2) 
				{
					preview.power.setImageResource(R.drawable.battery_0_nor);
					ToastHelper.showToast(preview.activity,ResourceHelper.getString2(preview.activity, R.string.low_power));
				}
				else if (preview.paramValue == 3) 
				{
					preview.power.setImageResource(R.drawable.battery_1_nor);
				} 
				else if (preview.paramValue == 4) {
					preview.power.setImageResource(R.drawable.battery_2_nor);
				} 
				else if (preview.paramValue == 5) {
					preview.power.setImageResource(R.drawable.battery_3_nor);
				}
			}
			break;
			
		case 100:
			// The file opens in MediaPreviewActivity for mode 7, or in VideoNewCutActivity for
			// mode 8 with its duration in milliseconds, so 42 elapsed seconds pass 42000.
			preview.progressDialog.dismiss();
			Intent intent2 = new Intent();
			if (preview.mode == 7) {
				preview.cameraClient.resetSession();
				intent2.setClass(preview.activity, MediaPreviewActivity.class);
				intent2.putExtra("file_name", preview.fileName);
				intent2.putExtra("path", preview.compressPath);
			} else if (preview.mode == 8) {
				preview.cameraClient.resetSession();
				intent2.setClass(preview.activity, VideoNewCutActivity.class);
				intent2.putExtra("file_path", preview.fileName);
				intent2.putExtra("path", preview.compressPath);
				intent2.putExtra(
						"file_duration",
						Long.parseLong(""
								+ preview.elapsedSeconds * 1000));
			}

			preview.startActivity(intent2);
			break;

		case 200:
			// arg1 is added to the current progress. When the total reaches the maximum, the
			// download has finished, and the file at downloadPath is transcoded with codec
			// argument libx264 in mode 7 or copy in mode 8.
			String percent = (String) msg.obj;
			int per = msg.arg1;
			Log.e("", "ingFrag.getProgress() = "
					+ preview.progressDialog.getProgress() + ",Max = "
					+ preview.progressDialog.getMax());
			preview.progressDialog.incrementProgressBy(per);

			if (preview.progressDialog.getProgress() == preview.progressDialog
					.getMax()) {
				preview.progressDialog.dismiss();
				preview.showProgressDialog(R.string.video_deal_processing);
				if (preview.mode == 7)
				{
					preview.transcodeVideo(preview.downloadPath, "libx264");
				}
				else if (preview.mode == 8) 
				{
					preview.transcodeVideo(preview.downloadPath, "copy");
				}
			}

			break;
		case 99:
			Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + msg.arg1);
			// Unlike message 200, this sets the progress to an absolute value.
			preview.progressDialog.setProgress(msg.arg1);
			break;
		case 88:
			// Message 88 is posted by the kill and resume dialog listeners; it closes the progress
			// dialog and restarts the live stream.
			preview.progressDialog.dismiss();
			preview.libVlc.playMRL("rtsp://192.168.42.1/live");
			break;
		default:
			break;
		}
	}

}
