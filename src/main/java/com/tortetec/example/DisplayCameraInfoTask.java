/*
 * Posted to the UI thread by FetchCameraInfoTask. Copies the parsed free-picture count into the
 * activity's curSize2 field and shows it in the maxRecord_Time view.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.entity.PhotoResultEntity;

class DisplayCameraInfoTask implements Runnable {
    private final PhotoResultEntity info;
    final FetchCameraInfoTask parent;

    DisplayCameraInfoTask(FetchCameraInfoTask l, PhotoResultEntity photoResultEntity) {
        this.parent = l;
        this.info = photoResultEntity;
    }

    @Override
    public void run() {
        this.parent.activity.curSize2 = this.info.getFreePicNum();
        this.parent.activity.maxRecord_Time.setText(this.parent.activity.curSize2);
    }
}
