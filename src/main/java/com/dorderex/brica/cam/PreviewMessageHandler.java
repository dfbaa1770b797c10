/*
 * Main-thread dispatcher for the preview screen. Background threads, dialogs and listeners post
 * integer codes to it, and each case updates views or calls into the activity and its
 * cameraController. Several cases branch on the activity's pendingAction or modeIndex. The
 * download and transcode flow runs through here: 514 starts a download, 200 adds progress until
 * the dialog is full and then starts conversion, 99 shows transcode progress, 100 opens the
 * editor, and 88 closes the dialog. Recording state lives in PreviewActivity's static recording
 * and recordFromSchedule flags.
 */
package com.dorderex.brica.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.Logger;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ToastHelper;

import java.io.Serializable;

class PreviewMessageHandler extends Handler {
    final PreviewActivity activity;

    PreviewMessageHandler(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void handleMessage(Message msg) {
        // Every case ends in return, so no case falls through into the next one.
        switch (msg.what) {
            case 1:
                // pendingAction picks the step: 2 refreshes mode status, 3 writes the
                // delay, and any other value does nothing.
                switch (activity.pendingAction) {
                    case 2:
                        activity.refreshModeStatus();
                        return;
                    case 3:
                        // An empty label falls back to showing timeValue itself. Either way, the
                        // shown text is copied into cameraSettings, which case 9 later passes to
                        // DialogActivity as the current value when pendingAction is 3.
                        String labelString = OptionLabels.localize(activity.activity, activity.timeValue);
                        if (labelString.equals("")) {
                            activity.delayText.setText(activity.timeValue);
                        } else {
                            activity.delayText.setText(labelString);
                        }
                        ConnectActivity.cameraSettings.setDelayText(activity.delayText.getText().toString());
                        return;
                    default:
                        return;
                }
            case 2:
                // The setting_ok toast shows for every pendingAction. For 1, pendingAction moves
                // to 3 before settingKey is sent, so a later code 2 takes the delay-text branch.
                activity.showToast(ResourceHelper.getString2(activity.activity, R.string.setting_ok));
                switch (activity.pendingAction) {
                    case 1:
                        activity.pendingAction = 3;
                        activity.refreshModeStatus();
                        activity.cameraController.sendSetting(activity.settingKey);
                        return;
                    case 2:
                        activity.refreshModeStatus();
                        return;
                    case 3:
                        // Same label fallback as in case 1: an empty localized label shows the raw
                        // timeValue.
                        String labelString2 = OptionLabels.localize(activity.activity, activity.timeValue);
                        if (labelString2.equals("")) {
                            activity.delayText.setText(activity.timeValue);
                        } else {
                            activity.delayText.setText(labelString2);
                        }
                        ConnectActivity.cameraSettings.setDelayText(activity.delayText.getText().toString());
                        return;
                    default:
                        return;
                }
            case 5:
                // When freeSpace is below minFreeSpace, storageReady is cleared, so the next
                // 555555 shows no_sdcard instead of querying storage.
                if (activity.freeSpace < activity.minFreeSpace) {
                    activity.storageReady = false;
                    ToastHelper.showToast(activity.activity, ResourceHelper.getString2(activity.activity, R.string.no_storage));
                    return;
                }
                return;
            case 7:
                activity.showLoading();
                return;
            case 8:
                activity.hideLoading();
                return;
            case 9:
                // Title and current value depend on pendingAction; any other value opens
                // the dialog with empty strings. The result returns with request code 1.
                String title = "";
                String werte = "";
                switch (activity.pendingAction) {
                    case 2:
                        title = activity.resolutionKeyAlt;
                        werte = activity.resolutionValue;
                        break;
                    case 3:
                        title = activity.modeTitle;
                        werte = ConnectActivity.cameraSettings.getDelayText();
                        break;
                }
                Intent i = new Intent(activity.activity, DialogActivity.class);
                i.putExtra(AppConfig.optionNameKey, title);
                i.putExtra(AppConfig.optionCurrentKey, werte);
                // The cast needs resolutionOptions to implement Serializable at runtime, or it
                // throws ClassCastException before the dialog opens.
                i.putExtra(AppConfig.setOptionKey, (Serializable) activity.resolutionOptions);
                activity.startActivityForResult(i, 1);
                return;
            case 10:
                activity.adjustSurfaceSize();
                return;
            case 13:
                // Adapter power wins over the level. The thresholds are checked in rising order,
                // so delayParam 60 fails the 25 and 50 tests and gets battery_2_nor. Below 25 it
                // also shows the low_power toast, and above 100 it leaves the icon unchanged.
                if (activity.adapterMode) {
                    activity.powerIcon.setImageResource(R.drawable.battery_charging);
                    return;
                } else if (activity.delayParam < 25) {
                    activity.powerIcon.setImageResource(R.drawable.battery_0_nor);
                    ToastHelper.showToast(activity.activity, ResourceHelper.getString2(activity.activity, R.string.low_power));
                    return;
                } else if (activity.delayParam < 50) {
                    activity.powerIcon.setImageResource(R.drawable.battery_1_nor);
                    return;
                } else if (activity.delayParam < 75) {
                    activity.powerIcon.setImageResource(R.drawable.battery_2_nor);
                    return;
                } else if (activity.delayParam <= 100) {
                    activity.powerIcon.setImageResource(R.drawable.battery_3_nor);
                    return;
                } else {
                    return;
                }
            case 88:
                // Closes the progressDialog; the cancel and kill listeners send this code.
                activity.progressDialog.dismiss();
                return;
            case 99:
                // PreviewTranscodeThread posts 99 with the share of transcoded time, as a percent,
                // in arg1.
                Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + msg.arg1);
                activity.progressDialog.setProgress(msg.arg1);
                return;
            case 100:
                // PreviewTranscodeThread posts 100 once FFmpeg stops without compressed being set.
                // Mode 7 opens MediaPreviewActivity and mode 8 opens VideoNewCutActivity, both
                // given fileName and compressPath. Any other modeIndex leaves i2 with no target
                // class.
                activity.progressDialog.dismiss();
                Intent i2 = new Intent();
                if (activity.modeIndex == 7) {
                    i2.setClass(activity.activity, MediaPreviewActivity.class);
                    i2.putExtra("file_name", activity.fileName);
                    i2.putExtra("path", activity.compressPath);
                } else if (activity.modeIndex == 8) {
                    i2.setClass(activity.activity, VideoNewCutActivity.class);
                    i2.putExtra("file_path", activity.fileName);
                    i2.putExtra("path", activity.compressPath);
                    // file_duration is recordSeconds times 1000, e.g. 12 gives 12000.
                    i2.putExtra("file_duration", Long.parseLong(new StringBuilder(String.valueOf(activity.recordSeconds * 1000L)).toString()));
                }
                activity.startActivity(i2);
                return;
            case 200:
                String result = (String) msg.obj;
                // arg1 is added to the dialog's progress rather than set, so each 200 message
                // carries an increment, not a total.
                int progress = msg.arg1;
                Log.e("", "ingFrag.getProgress() = " + activity.progressDialog.getProgress() + ",Max = " + activity.progressDialog.getMax());
                activity.progressDialog.incrementProgressBy(progress);
                // Only an exact match with max ends the download stage. The dialog is swapped for
                // the processing one, and downloadPath is converted with "libx264" in mode 7 or
                // "copy" in mode 8.
                if (activity.progressDialog.getProgress() == activity.progressDialog.getMax()) {
                    activity.progressDialog.dismiss();
                    activity.showProgressDialog(R.string.video_deal_processing);
                    if (activity.modeIndex == 7) {
                        activity.convertVideo(activity.downloadPath, "libx264");
                        return;
                    } else if (activity.modeIndex == 8) {
                        activity.convertVideo(activity.downloadPath, "copy");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 513:
                activity.recordTimeText.setText("00:00:00");
                // The text is reset to 00:00:00 first, so the old reading does not show while the
                // timer starts.
                activity.startElapsedTimer();
                return;
            case 514:
                Toast.makeText(activity.activity, "please wait", 100).show();
                // The please-wait toast shows in every mode, but only modes 7 and 8 go on. msg.obj
                // is a camera path in which fuseDcimPathAlt is replaced by httpDcimUrl to form the
                // download address.
                if (activity.modeIndex != 7 && activity.modeIndex != 8) {
                    return;
                }
                String did = (String) msg.obj;
                String msg2 = did.replace(AppConfig.fuseDcimPathAlt, AppConfig.httpDcimUrl);
                activity.startDownload(msg2);
                return;
            case 515:
                // Recording stops on its own once recordSeconds passes 9 in mode 7 or 119 in mode 8,
                // i.e. at 10 and 120.
                if (activity.modeIndex == 7 && activity.recordSeconds > 9) {
                    activity.cameraController.stopPhoto();
                    activity.recordTimeText.setVisibility(View.GONE);
                } else if (activity.modeIndex == 8 && activity.recordSeconds > 119) {
                    activity.cameraController.stopPhoto();
                    activity.recordTimeText.setVisibility(View.GONE);
                }
                // updateRecordTimeText runs on every 515, including the one that stops the
                // recording.
                activity.updateRecordTimeText();
                return;
            case 111111:
                // PreviewFlagPollThread posts 111111 when any capture-complete flag was set. Live
                // playback restarts, the button goes back to its start icon, and the recording
                // state is cleared.
                activity.libVlc.playMRL("rtsp://192.168.42.1/live");
                activity.startButton.setImageResource(R.drawable.iv_video_start);
                PreviewActivity.recording = false;
                activity.stopRecording();
                return;
            case 111112:
                // PreviewFlagPollThread posts 111112 when a start flag was seen. For a video
                // start, it sets recordFromSchedule before this message is sent.
                PreviewActivity.recording = true;
                activity.startButton.setImageResource(R.drawable.iv_video_stop);
                // The elapsed timer runs here only for recordings started by a schedule.
                if (PreviewActivity.recordFromSchedule) {
                    activity.recordTimeText.setVisibility(View.VISIBLE);
                    activity.startElapsedTimer();
                    return;
                }
                return;
            case 111113:
                // Same reset as 111111, but with a time_photo_stop toast in place of restarting
                // live playback.
                ToastHelper.showToast(activity.activity, ResourceHelper.getString2(activity.activity, R.string.time_photo_stop));
                activity.startButton.setImageResource(R.drawable.iv_video_start);
                PreviewActivity.recording = false;
                activity.stopRecording();
                return;
            case 222222:
                // PreviewDelayedStartThread posts 222222 and 333333 1.2 s apart.
                activity.showLoadingView();
                return;
            case 333333:
                activity.hideLoadingView();
                return;
            case 555555:
                // Posted by PreviewStorageCheckThread. With storageReady true it queries free
                // storage; with it false it reports no_sdcard.
                if (activity.storageReady) {
                    activity.cameraController.sendAction("free");
                    return;
                } else {
                    activity.showToast(ResourceHelper.getString2(activity.activity, R.string.no_sdcard));
                    return;
                }
            case 666666:
                // PreviewFlagPollThread posts 666666 after a video recording completes, and it
                // clears recordFromSchedule just before doing so. That check therefore blocks only
                // if the flag was set again meanwhile. The steps run in order: status thread,
                // session reset, capture, then token request.
                if (activity.resumed && !PreviewActivity.recordFromSchedule && !PreviewActivity.photoing) {
                    activity.startStatusThread();
                    activity.cameraController.resetSession();
                    activity.cameraController.capture();
                    activity.cameraController.requestForceToken();
                    return;
                }
                return;
            case 777777:
                ToastHelper.showToast(activity.activity, ResourceHelper.getString2(activity.activity, R.string.fail_get_pic));
                return;
            case 888888:
                activity.setRoot.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
