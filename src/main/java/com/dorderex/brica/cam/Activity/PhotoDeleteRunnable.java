/*
 * Deletes the photo at the pager's current position as an executor task. It stores that fileList
 * entry in currentFile and asks the file operator to delete it. It posts message 7 when the delete
 * returns false and message 4 when it returns true.
 */
package com.dorderex.brica.cam.Activity;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.common.Logger;

class PhotoDeleteRunnable implements Runnable {

    final PbPhotoActivity activity;

    PhotoDeleteRunnable(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The position is read when the task runs, not when the user confirmed, so fileList and
        // the pager must still line up at that moment.
        activity.currentFile = (d) activity.fileList.get(activity.viewPager.getCurrentItem());
        Boolean boolean1 = Boolean.valueOf(false);
        if (!(boolean1 = Boolean.valueOf(activity.fileOperator.deleteFile(activity.currentFile)))) {
            activity.sendMessage(7, 0, 0, null);
            Logger.log("[Normal] -- PbPhotoActivity: ", "end DeleteThread");
        } else {
            activity.sendMessage(4, 0, 0, null);
            Logger.log("[Normal] -- PbPhotoActivity: ", "end DeleteThread");
        }
    }
}
