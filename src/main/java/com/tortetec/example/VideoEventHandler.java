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

/**
 * Handles messages on the UI thread by what. 2, 3 and 4 drive record time, surface size and stop.
 * 88, 99 and 100 follow the download, and 104 follows elapsed time.
 */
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
                activity.refreshRecordTime();
                break;

            case 3:
                activity.adjustSurfaceSize();
                break;

            case 4:
                activity.handleStop();
                break;

            case 88:
                // Posted by the cancel button. It closes the progress dialog, returns to mode 1
                // and reinitialises loading.
                activity.loadingDialog2.dismiss();
                activity.mode = 1;
                try {
                    activity.initLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "======1" + e.getMessage());
                    return;
                }

                break;

            case 99:
                Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + message.arg1);
                // arg1 is the percentage computed by DownloadProgressThread.
                activity.loadingDialog2.setProgress(message.arg1);
                break;

            case 100:
                // Posted when the transfer ends without cancellation. Type 7 opens the preview and
                // type 8 opens the cutter. Any other type starts an Intent with no target class.
                activity.loadingDialog2.dismiss();
                Intent intent = new Intent();
                if (activity.fileType == 7) {
                    intent.setClass(activity.titleView, MediaPreviewActivity.class);
                    intent.putExtra("file_name", activity.filePath);
                    intent.putExtra("path", activity.localPath);
                } else if (activity.fileType == 8) {
                    intent.setClass(activity.titleView, VideoNewCutActivity.class);
                    intent.putExtra("file_path", activity.filePath);
                    intent.putExtra("path", activity.localPath);
                    // Seconds to milliseconds, e.g. 30 elapsed seconds gives 30000.
                    intent.putExtra("file_duration", Long.parseLong(activity.elapsedSeconds * 1000L + ""));
                }
                activity.startActivity(intent);
                break;

            case 104:
                // The limit is above 9 seconds for type 7 and above 119 for type 8. Past it,
                // waiting stops and the remaining time is shown.
                if ((activity.fileType == 7 && activity.elapsedSeconds > 9)
                        || (activity.fileType == 8 && activity.elapsedSeconds > 119)) {
                    activity.waiting = false;
                    activity.recordTimeText.setVisibility(View.INVISIBLE);

                    Integer time = Integer.valueOf(activity.remainingSeconds);
                    // HH:MM:SS from seconds, e.g. 3725 gives 01:02:05.
                    String timeStr = String.format("%02d", new Object[]{Integer.valueOf((time.intValue()) / 3600)})
                            + ":" + String.format("%02d", new Object[]{Integer.valueOf(((time.intValue()) / 60) % 60)})
                            + ":" + String.format("%02d", new Object[]{Integer.valueOf((time.intValue()) %60)});

                    activity.maxRecordTimeText.setText(timeStr);
                    Toast.makeText(activity.titleView, "please wait", 100).show();
                    activity.refreshUi();
                } else {
                    activity.updateElapsedTime();
                    break;
                }
                break;

            default:
                // Other messages carry a status code in obj, which must be non-null here.
                String msg = message.obj.toString();
                Log.e("", "===handleMessage eventHandler===" + msg);
                // Code 6 opens a non-cancelable dialog whose Close button finishes the activity.
                if (msg.equals(String.valueOf(6))) {
                    Toast.makeText(activity, StorageUtil.getResourceString(activity.titleView, R.string.disconnect_msg1), 0).show();
                    activity.progressDialog = new android.app.ProgressDialog(activity);
                    activity.progressDialog.setMessage(StorageUtil.getResourceString(activity.titleView, R.string.disconnect_msg));
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setButton(-2, StorageUtil.getResourceString(activity.titleView, R.string.close), new DisconnectDialogCloseListener(this));
                    activity.progressDialog.show();
                } else if (msg.equals(String.valueOf(1))) {
                    Toast.makeText(activity, "Motion Detect!!!!!", 0).show();
                } else if (msg.equals(String.valueOf(-9))) {
                    Toast.makeText(activity, "Slow Card!!!!!", 0).show();
                } else if (msg.equals(String.valueOf(7))) {
                    Toast.makeText(activity, "Remove by other!!!!!", 0).show();
                }
        }
    }
}
