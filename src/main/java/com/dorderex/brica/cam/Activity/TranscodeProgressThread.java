/*
 * Thread that, every 200 ms while Main is transcoding and not cancelled, posts progress as message
 * 9. Once FFmpeg stops, it posts message 13 unless cancelled was set.
 */
package com.dorderex.brica.cam.Activity;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class TranscodeProgressThread extends Thread {
	final Main activity;

	TranscodeProgressThread(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		while (activity.transcoding && !activity.cancelled) {
			// Progress is the transcode time divided by totalDuration, times 100; for example, 30
			// of 120 gives 25.
			int progress = (int) ((float) UtilityAdapter.FFmpegVideoGetTransTime(0) / activity.totalDuration * 100.0F);
			activity.messageHandler.obtainMessage(9, progress, 0).sendToTarget();
			try {
				sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.transcoding = UtilityAdapter.FFmpegIsRunning("0");
		}
		if (!activity.cancelled) {
			activity.messageHandler.obtainMessage(13, 0, 0).sendToTarget();
		}
	}
}
