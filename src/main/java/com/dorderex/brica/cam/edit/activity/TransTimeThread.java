/*
 * Progress reporter for VideoNewCutActivity. While processing is true it posts a running frame
 * total as message 22 every 200 ms; once VideoConcatThread clears processing, it posts 222 with
 * outputPath.
 */
package com.dorderex.brica.cam.edit.activity;

import android.os.Message;

import com.dorderex.brica.cam.edit.util.DebugLog;
import com.yixia.videoeditor.adapter.UtilityAdapter;

class TransTimeThread extends
		Thread {
	final VideoNewCutActivity activity;

	TransTimeThread(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public void run() {
		super.run();
		while (this.activity.processing) {
			int i = UtilityAdapter
					.FFmpegVideoGetTransTime(0);
			// A reading of 0 saves the running total as the base, so readings that start over keep
			// adding on. For example, 300, then 0 (base 300), then 50 give 350.
			if (i == 0)
				this.activity.processedFrames = this.activity.progressValue;
			this.activity.progressValue = (i + this.activity.processedFrames);
			int j = this.activity.progressValue;
			Message localMessage = new Message();
			localMessage.what = 22;
			localMessage.getData().putInt("size", j);
			this.activity.uiHandler.sendMessage(localMessage);
			try {
				sleep(200L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}

			DebugLog.debug("",
					"=====dealIindex=====" + this.activity.progressValue);
		}
		Message localMessage = this.activity.uiHandler.obtainMessage();
		localMessage.what = 222;
		localMessage.obj = this.activity.outputPath;
		this.activity.uiHandler.sendMessage(localMessage);
	}
}
