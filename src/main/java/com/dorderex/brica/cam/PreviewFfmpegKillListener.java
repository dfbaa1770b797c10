/*
 * Button handler that stops a running transcode. It sets compressed first, so
 * PreviewTranscodeThread leaves its loop and skips posting 100. It then kills FFmpeg job "0" and
 * posts 88 to close the progress dialog.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class PreviewFfmpegKillListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;

    PreviewFfmpegKillListener(PreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.compressed = true;
        UtilityAdapter.FFmpegKill("0");

        activity.mainHandler.obtainMessage(88, 0, 0, null).sendToTarget();
    }
}
