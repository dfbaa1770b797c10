package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class KillFFmpegDialogListener implements DialogInterface.OnClickListener {
    final CameraMain main;

    KillFFmpegDialogListener(CameraMain cameramain) {
        main = cameramain;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Setting ready first makes TransProgressThread leave its loop without posting message
        // 100.
        main.ready = true;
        UtilityAdapter.FFmpegKill("0");
        main.handler.obtainMessage(88, 0, 0, null).sendToTarget();
    }
}
