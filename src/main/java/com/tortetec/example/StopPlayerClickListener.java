/*
 * Dialog button handler that stops the live player if one exists, waits 200 ms, then passes the
 * chosen VideoEntity to startDownload.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.VideoEntity;

class StopPlayerClickListener implements android.content.DialogInterface.OnClickListener
{
    final VideoActivity activity;

    private final VideoEntity entity;

    StopPlayerClickListener(VideoActivity videoActivity, VideoEntity videoEntity)
    {
        activity = videoActivity;
        entity = videoEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        if (activity.libVLC != null) {
            activity.libVLC.stop();
        }
        // The sleep blocks the thread that delivered the click for 200 ms. An interrupt only cuts
        // the wait short; the download still starts.
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        //停止直播，拉视频文件
        activity.startDownload(entity);
    }
}
