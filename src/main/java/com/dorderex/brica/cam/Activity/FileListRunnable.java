/*
 * Loads the camera's file list for the gallery and publishes it. It clears the application's
 * device list and asks the file operator for all file types. It then rewrites activity.fileList in
 * place with images followed by videos, hands that same list back to the application, and posts
 * message 1 to the activity.
 */
package com.dorderex.brica.cam.Activity;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.common.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FileListRunnable implements Runnable {

    final PbMainActivity activity;

    FileListRunnable(PbMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Logger.log("[Normal] -- PbMainActivity: ", "begin: GetFileListThread");
        CameraApplication application = (CameraApplication)activity.getApplication();
        // The application holds null for the whole fetch and gets a list again only after
        // reordering is done.
        application.setDeviceList(null);
        List photoList = new LinkedList();
        List videoList = new LinkedList();
        Logger.log("[Normal] -- PbMainActivity: ", "GetFileListThread---start try get TYPE_ALLlist");
        activity.fileList = activity.fileOperator.getFileList(e.ICH_TYPE_ALL);
        Logger.log("[Normal] -- PbMainActivity: ", (new StringBuilder()).append("GetFileListThread---end try get TYPE_ALL list.size =").append(activity.fileList.size()).toString());
        // images first, then videos, each in reverse order
        int i = 0;
        while (i < activity.fileList.size()) {
            if(((d)activity.fileList.get(i)).e() == e.ICH_TYPE_IMAGE) {
                photoList.add(activity.fileList.get(i));
            } else if(((d)activity.fileList.get(i)).e() == e.ICH_TYPE_VIDEO) {
                videoList.add(activity.fileList.get(i));
            }
            i++;
        }
        // fileList is cleared and refilled rather than replaced, so the activity keeps the list
        // object getFileList returned. Entries of any other type are dropped: 3 images, 2 videos
        // and 1 other give 5 entries. A fetched order I1, V1, I2, V2 ends as I2, I1, V2, V1.
        activity.fileList.clear();
        if(photoList.size() > 0) {
            Collections.reverse(photoList);
            activity.fileList.addAll(photoList);
        }
        if(videoList.size() > 0) {
            Collections.reverse(videoList);
            activity.fileList.addAll(videoList);
        }

        application.setDeviceList(activity.fileList);
        activity.sendMessage(1, 0, 0, null);
        Logger.log("[Normal] -- PbMainActivity: ", (new StringBuilder()).append("GetFileListThread---fileList.size() =").append(activity.fileList.size()).toString());
    }
}
