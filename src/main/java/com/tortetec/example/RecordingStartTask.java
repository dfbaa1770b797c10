/*
 * Runs on a background thread after recording stops. It sets the activity's currentMode to 2 and
 * sends command 3001 with par=2. It then fetches the file list with command 3015, sorts it newest
 * first and fills the activity's entry from the newest file if that file is a video. It always
 * ends by posting RecordingFinishTask to the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.tortetec.data.ParseResult;
import com.tortetec.data.RecSizeItem;
import com.tortetec.data.StorageUtil;

import java.util.ArrayList;

class RecordingStartTask implements Runnable {
    final RecordingStateTask parent;

    RecordingStartTask(RecordingStateTask l) {
        this.parent = l;
    }

    @Override
    public void run() {
        this.parent.activity.currentMode = 2;
        ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=3001&par=2", 3001);
        ParseResult result = ResponseParser.parseFileList(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3015", 3015));
        ArrayList<RecSizeItem> fileItemList;
        // If the parse result or its list is null, entry is not replaced and keeps whatever value
        // it had before.
        if (result != null && (fileItemList = result.getFileItemList()) != null) {
            // Sort newest first by the timestamp encoded in the file name
            for (int i = 0; i < fileItemList.size(); i++) {
                for (int j = i + 1; j < fileItemList.size(); j++) {
                    Log.e("", "fileItemList.get(i).NAME" + fileItemList.get(i).name + ",fileItemList.get(j).NAME = " + fileItemList.get(j).name);
                    // A name starting with Video_ yields the digits between the first underscore
                    // and the first dot, so Video_123456.MP4 gives 123456. Any other name drops
                    // its last five characters and its underscores, so 12_345.MOV gives 12_34 and
                    // then 1234. A name not fitting either form throws NumberFormatException,
                    // which isn't caught here.
                    Long time1 = fileItemList.get(i).name.startsWith("Video_") ? Long.valueOf(fileItemList.get(i).name.substring(fileItemList.get(i).name.indexOf("_") + 1, fileItemList.get(i).name.indexOf("."))) : Long.valueOf(fileItemList.get(i).name.substring(0, fileItemList.get(i).name.length() - 5).replace("_", ""));
                    Long time2 = fileItemList.get(j).name.startsWith("Video_") ? Long.valueOf(fileItemList.get(j).name.substring(fileItemList.get(j).name.indexOf("_") + 1, fileItemList.get(j).name.indexOf("."))) : Long.valueOf(fileItemList.get(j).name.substring(0, fileItemList.get(j).name.length() - 5).replace("_", ""));
                    // An exchange happens whenever the earlier item is older, so each pass moves
                    // the largest remaining time to index i, giving descending order.
                    if (time1 < time2) {
                        RecSizeItem temp = fileItemList.get(i);
                        // Removing index i shifts item j to j - 1, which is why it is read from
                        // there. After it is inserted at i the indexes line up again, so index j
                        // is replaced by temp.
                        fileItemList.remove(i);
                        fileItemList.add(i, fileItemList.get(j - 1));
                        fileItemList.remove(j);
                        fileItemList.add(j, temp);
                    }
                }
            }
            this.parent.activity.entry = new VideoEntity();
            // An empty file list leaves the entry's fields unset.
            RecSizeItem file = fileItemList.isEmpty() ? null : fileItemList.get(0);
            // Only a newest file whose name ends in uppercase MP4 or MOV fills in the entry.
            // Otherwise entry stays a fresh, empty VideoEntity.
            if (file != null && (file.name.endsWith("MP4") || file.name.endsWith("MOV"))
                    && (StorageUtil.matchesWord(file.name, "MP4") || StorageUtil.matchesWord(file.name, "MOV"))) {
                // The index's A: prefix becomes the router's HTTP address, and backslashes become
                // forward slashes.
                this.parent.activity.entry.setUrl(file.index.replace("A:", "http://" + StorageUtil.getRouterAddress()).replace("\\", "/"));
                this.parent.activity.entry.setName(file.name);
                this.parent.activity.entry.setPath(file.index);
                this.parent.activity.entry.setTime(file.type);
            }
            Log.e("", "ImageDownloaderTask newsData = " + this.parent.activity.entry);
        }
        this.parent.activity.runOnUiThread(new RecordingFinishTask(this));
    }
}
