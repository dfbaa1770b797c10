/*
 * Background thread that appends ConnectActivity.sessionInfo to the list saved under
 * "goactionupload" and writes the list back. It then uploads and exits, or, when canUpload is
 * false, hides loading, finishes the activity and kills the process.
 */
package com.dorderex.brica.cam;

import android.os.Process;

import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.util.ListFileReader;
import com.dorderex.brica.cam.util.ListFileWriter;

import java.util.ArrayList;
import java.util.List;

class UploadThread extends Thread {
	final UploadActivity activity;

	UploadThread(UploadActivity paramUploadActivity) {
		this.activity = paramUploadActivity;
	}

	public void run() {
		List localList = new ListFileReader().readList(activity.context,
				"goactionupload");
		DebugLog.log("", "UploadFileList isCollectList = " + localList);
		// When no saved list exists, a new one is started, so the first run still stores one
		// entry.
		if (localList == null)
			localList = new ArrayList<Object>();
		localList.add(ConnectActivity.sessionInfo);
		new ListFileWriter().writeList(activity.context, localList,
				"goactionupload");
		DebugLog.log("", "UploadFileList isCollectList = " + localList);
		boolean bool = activity.canUpload(activity.context);
		if (bool) {
			activity.uploadAndExit();
			return;
		}

		activity.hideLoading();
		activity.finish();
		// killProcess ends the whole app process, so nothing after this line runs.
		Process.killProcess(Process.myPid());

	}
}
