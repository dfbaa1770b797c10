/*
 * Dispatches the video screen's messages by message.what to actions on the activity. Codes 2, 3
 * and 4 refresh the record time, surface size and recording state. Codes 88, 99 and 100 drive the
 * transcode progress dialog, matching what CancelDownloadClickListener and DownloadProgressThread
 * post. Code 104 enforces a record-time limit. Any other code is read as a status string carried
 * in obj.
 */
package com.tortetec.example;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.util.Logger;

class VideoEventHandler extends Handler
{
    final VideoActivity activity;

    VideoEventHandler(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what) {
            case 2:
                activity.showRecordTime();
                break;

            case 3:
                activity.adjustSurfaceSize();
                break;

            case 4:
                activity.refreshRecordingState(false);
                break;

            // Follows a cancelled transcode: closes the progress dialog, returns to mode 1 and
            // reconnects. A reconnect exception is logged and ends handling early.
            case 88:
                activity.loadingDialog2.dismiss();
                activity.currentMode = 1;
                try {
                    activity.connectCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "======1" + e.getMessage());
                    return;
                }

                break;

            case 99:
                // arg1 is the percent DownloadProgressThread computes, 0 to 100 while the
                // transcode time stays within durationMs.
                Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + message.arg1);
                activity.loadingDialog2.setProgress(message.arg1);
                break;

            case 100:
                activity.loadingDialog2.dismiss();
                // The target screen depends on modeType. 7 opens MediaPreviewActivity. 8 opens
                // VideoNewCutActivity with the duration in ms, e.g. recordTime 30 gives 30000.
                Intent intent = new Intent();
                if (activity.modeType == 7) {
                    intent.setClass(activity._this, MediaPreviewActivity.class);
                    intent.putExtra("file_name", activity.fileName);
                    intent.putExtra("path", activity.compressPath);
                } else if (activity.modeType == 8) {
                    intent.setClass(activity._this, VideoNewCutActivity.class);
                    intent.putExtra("file_path", activity.fileName);
                    intent.putExtra("path", activity.compressPath);
                    intent.putExtra("file_duration", Long.parseLong(activity.recordTime * 1000L + ""));
                }
                activity.startActivity(intent);
                break;

            case 104:
                // The limit is above 9 seconds for type 7 and above 119 for type 8. Past it,
                // recording stops (the newest clip is fetched) and the remaining time is shown.
                if ((activity.modeType == 7 && activity.recordTime > 9)
                        || (activity.modeType == 8 && activity.recordTime > 119)) {
                    // recording is cleared and the timer hidden before updateUi is called, so
                    // updateUi runs with recording false.
                    activity.recording = false;
                    activity.recording_Time.setVisibility(View.INVISIBLE);

                    // curSize is turned into an Integer and split as seconds into hh:mm:ss, e.g.
                    // 3725 becomes 01:02:05.
                    Integer time = Integer.valueOf(activity.curSize);
                    String timeStr = String.format("%02d", new Object[]{Integer.valueOf((time.intValue()) / 3600)})
                            + ":" + String.format("%02d", new Object[]{Integer.valueOf(((time.intValue()) / 60) % 60)})
                            + ":" + String.format("%02d", new Object[]{Integer.valueOf((time.intValue()) %60)});

                    activity.maxRecord_Time.setText(timeStr);
                    Toast.makeText(activity._this, "please wait", 100).show();
                    activity.updateUi();
                } else {
                    activity.showRecordTime();
                    break;
                }
                break;

            default:
                // obj must be non-null here. Its text is compared with codes: "6" shows a toast
                // plus a non-cancelable disconnect dialog; "1", "-9" and "7" show short toasts;
                // any other text is only logged.
                String msg = message.obj.toString();
                Log.e("", "===handleMessage eventHandler===" + msg);
                if (msg.equals(String.valueOf(6))) {
                    Toast.makeText(activity, StorageUtil.getResourceString(activity._this, R.string.disconnect_msg1), Toast.LENGTH_SHORT).show();
                    // The disconnect dialog replaces progressDialog. Its Close button finishes the
                    // activity through DisconnectDialogCloseListener.
                    activity.progressDialog = new android.app.ProgressDialog(activity);
                    activity.progressDialog.setMessage(StorageUtil.getResourceString(activity._this, R.string.disconnect_msg));
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setButton(-2, StorageUtil.getResourceString(activity._this, R.string.close), new DisconnectDialogCloseListener(this));
                    activity.progressDialog.show();
                } else if (msg.equals(String.valueOf(1))) {
                    Toast.makeText(activity, "Motion Detect!!!!!", Toast.LENGTH_SHORT).show();
                } else if (msg.equals(String.valueOf(-9))) {
                    Toast.makeText(activity, "Slow Card!!!!!", Toast.LENGTH_SHORT).show();
                } else if (msg.equals(String.valueOf(7))) {
                    Toast.makeText(activity, "Remove by other!!!!!", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
