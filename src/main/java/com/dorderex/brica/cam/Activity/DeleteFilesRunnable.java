/*
 * Deletion pass for the gallery, run as an executor task. It resets the activity's failedFiles
 * list and asks the file operator to delete each selected file in turn. It records every file
 * whose delete returns false, then posts message 4 once all attempts are done.
 */
package com.dorderex.brica.cam.Activity;

import android.util.Log;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.common.Logger;

import java.util.Iterator;
import java.util.LinkedList;

class DeleteFilesRunnable implements Runnable {

    final PbMainActivity activity;

    DeleteFilesRunnable(PbMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Logger.log("[Normal] -- PbMainActivity: ", "DeleteThread");
        // failedFiles is created on first use and cleared on later runs, so it only ever holds
        // failures from the current pass.
        if(activity.failedFiles == null) {
            activity.failedFiles = new LinkedList();
        } else {
            activity.failedFiles.clear();
        }
        for(Iterator iterator = activity.selectedFiles.iterator(); iterator.hasNext();) {
            d mediafileinfo = (d)iterator.next();
            Logger.log("[Normal] -- PbMainActivity: ", (new StringBuilder()).append("deleteFile f.getFileHandle =").append(mediafileinfo.a()).toString());
            if(!activity.fileOperator.deleteFile(mediafileinfo)) {
                activity.failedFiles.add(mediafileinfo);
                Log.e("sandpiper", "delete failed");
            }
        }

        // Message 4 goes out whether none, some or all deletes failed; failures show only through
        // failedFiles.
        activity.sendMessage(4, 0, 0, null);
        Logger.log("[Normal] -- PbMainActivity: ", "send _DELETE_DONE");
    }
}
