/*
 * Cuts each selected range out of the player's video, then joins the pieces into outputPath with
 * FFmpeg, posting hint text to uiHandler as message 1122 at each stage. Clips are stream-copied to
 * mp4, rewrapped as .ts with h264_mp4toannexb, and joined through the concat: protocol. Every temp
 * file is added to tempFilePaths. Clearing processing at the end is what lets TransTimeThread post
 * its finishing message.
 */
package com.dorderex.brica.cam.edit.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.model.ClipSegment;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class VideoConcatThread extends
		Thread {
	final VideoNewCutActivity activity;

	VideoConcatThread(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.activity.cropRanges.size(); i++) {
			String str1 = this.activity.activity
					.getString(R.string.edit_trim_head)
					+ (i + 1)
					+ this.activity.activity.getString(R.string.edit_trim_tail);
			Message localMessage1 = this.activity.uiHandler.obtainMessage();
			localMessage1.what = 1122;
			localMessage1.getData().putString("hint", str1);
			this.activity.uiHandler.sendMessage(localMessage1);
			long l1 = 0L;
			long l2 = 0L;
			// The loop keeps the last entry of the map, so each range map is read as one
			// start-to-end pair in ms.
			Iterator localIterator = ((HashMap) this.activity.cropRanges.get(i))
					.entrySet().iterator();
			while (localIterator.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				l1 = ((Long) localEntry.getKey()).longValue();
				l2 = ((Long) localEntry.getValue()).longValue();
			}
			String str2 = CameraApplication.videoDir
					+ "/"
					+ System.currentTimeMillis()
					+ CameraApplication.mp4Extension;
			this.activity.tempFilePaths.add(str2);
			// Times become seconds for -ss and -to. For example, 2500 and 7000 ms give -ss 2.5 -to
			// 7.0, and the segment records 4500 ms.
			String str3 = UtilityAdapter.FFmpegRun("",
					"ffmpeg -i \"" + this.activity.player.getPath() + "\" -vcodec copy -acodec copy -ss "
							+ (l1 / 1000.0D) + " -to " + l2 / 1000.0D + " "
							+ str2);
			DebugLog.debug("", "=====res=====" + str3);
			// Segment ids continue from the list's current size, starting at "1" for an empty
			// list.
			ClipSegment localClipSegment = new ClipSegment(String.valueOf(1
					+ this.activity.frameKeyList.size()), str2, l2 - l1);
			this.activity.frameKeyList.add(localClipSegment);
		}
		String str4 = this.activity.activity
				.getString(R.string.edit_appending);
		Message localMessage2 = this.activity.uiHandler.obtainMessage();
		localMessage2.what = 1122;
		localMessage2.getData().putString("hint", str4);
		this.activity.uiHandler.sendMessage(localMessage2);
		String str5 = "";
		int j = 0;
		while (j < this.activity.frameKeyList.size()) {
			// Intermediate .ts files are named by index in videoDir, e.g. 0.ts, 1.ts.
			String str6 = CameraApplication.videoDir + "/" + j + ".ts";
			String str7 = UtilityAdapter.FFmpegRun("", "ffmpeg -i "
					+ ((ClipSegment) this.activity.frameKeyList.get(j)).path
					+ " -vcodec copy -acodec copy -vbsf h264_mp4toannexb "
					+ str6);
			DebugLog.debug("", "=====res=====" + str7);
			str5 = str5 + str6 + "|";
			this.activity.tempFilePaths.add(str6);
			j++;
		}
		// Drops the trailing "|" so the list reads a.ts|b.ts.
		String str8 = str5.substring(0, -1 + str5.length());
		DebugLog.debug("", "=====appendStr=====" + str8);
		String str9 = UtilityAdapter.FFmpegRun("", "ffmpeg -i \"concat:" + str8
				+ "\" -acodec copy -vcodec copy -absf aac_adtstoasc \""
				+ this.activity.outputPath + "\"");
		DebugLog.debug("", "=====res=====" + str9);
		this.activity.processing = false;
	}
}
