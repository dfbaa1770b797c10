/*
 * Background thread that reads the saved list stored under the name goactionupload and hands it to
 * the activity's uploadDeviceInfo. It then hides loading and replaces the splash with
 * ConnectActivity.
 */
package com.dorderex.brica.cam;

import android.content.Intent;

import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.util.ListFileReader;

import java.util.List;

class LogoSplashUploadThread extends Thread {
    final LogoSplashActivity activity;
    LogoSplashUploadThread(LogoSplashActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        super.run();
        ListFileReader fileReader = new ListFileReader();
        List<UploadMsgCollect> uploadList =  fileReader.readList(activity, "goactionupload");
        DebugLog.log("", "UploadFileList isCollectList = " + uploadList);
        // The switch to ConnectActivity waits for uploadDeviceInfo to return, since run calls them
        // in order on this one thread.
        activity.uploadDeviceInfo(uploadList);
        activity.hideLoading();
        Intent intentC = new Intent(activity, ConnectActivity.class);
        activity.startActivity(intentC);
        activity.finish();
    }
}
