/*
 * Turns camera replies for the SD card screen into UI updates. Space is read in two steps that
 * share isTotalPhase: message 1 clears the flag and requests "free", the first message 5 sets it
 * and requests "total", and the next message 5 draws the bar and labels from freeKb and totalKb.
 * Message 4 resets the display after a format.
 */
package com.dorderex.brica.cam.setting3;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class SdCardHandler extends Handler {
	final SdCardSettingActivity activity;

	SdCardHandler(SdCardSettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 重新插入sdcard
			if (activity.cardInserted) {
				activity.isTotalPhase = false;
				activity.connection.sendAction("free");
			} else {
				activity.showToast(ResourceHelper.getString2(activity.self, R.string.no_sdcard));
			}
			break;
		case 4:// 格式化
			activity.hideLoading();
			activity.progressBar.setProgress(0);
			activity.hintText = activity.getResources().getString(R.string.sdcard_space);
			// After a format, the last known total in statusText is shown as both the free and the
			// total space.
			activity.versionText = String.format(activity.hintText, activity.statusText, activity.statusText);
			activity.spaceText.setText(activity.versionText);
			activity.percentText.setText("0%");
			activity.showToast(ResourceHelper.getString2(activity.self, R.string.format_sdcard));
			break;
		case 5:// 更新空间信息
			// First reply of a pair: it only switches phase and asks for the total, leaving the
			// display untouched.
			if (!activity.isTotalPhase) {
				activity.isTotalPhase = true;
				activity.connection.sendAction("total");
				break;
			}
			// 更新进度
			activity.usedKb = activity.totalKb - activity.freeKb;
			// The ratio is computed in float so that small fractions survive; e.g. totalKb
			// 4,000,000 and freeKb 1,000,000 give usedKb 3,000,000 and 75.
			int percent = (int) ((float) activity.usedKb / activity.totalKb * 100);
			activity.progressBar.setProgress(percent);
			// 更新文字
			float free = activity.freeKb / 1024;
			float free2 = 0;
			String freeText;
			// Unit choice: freeKb 2,097,152 gives free 2048 and free2 2.0, shown as "2.0G"; freeKb
			// 512,000 gives 500, under one GB, shown as "500.0M"; if free is not above zero, the
			// raw KB figure is shown with "K".
			if (free > 0) {
				free2 = free / 1024;
				if (free2 >= 1) {
					freeText = new StringBuilder(String.valueOf(String.format("%.1f", free2))).append("G").toString();
				} else {
					freeText = new StringBuilder(String.valueOf(String.format("%.1f", free))).append("M").toString();
				}
			} else {
				freeText = new StringBuilder(String.valueOf(String.format("%.1f", (float) activity.freeKb))).append("K").toString();
			}
			// The total follows the same unit rules and is kept in statusText so that message 4
			// can reuse it.
			float total = activity.totalKb / 1024;
			float total2 = 0;
			if (total > 0) {
				total2 = total / 1024;
				if (total2 >= 1) {
					activity.statusText= new StringBuilder(String.valueOf(String.format("%.1f", total2))).append("G").toString();
				} else {
					activity.statusText = new StringBuilder(String.valueOf(String.format("%.1f", total))).append("M").toString();
				}
			} else {
				activity.statusText = new StringBuilder(String.valueOf(String.format("%.1f", (float) activity.totalKb))).append("K").toString();
			}
			activity.hintText = activity.getResources().getString(R.string.sdcard_space);
			activity.versionText = String.format(activity.hintText, freeText, activity.statusText);
			activity.spaceText.setText(activity.versionText);
			activity.percentText.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
			break;
		default:
			break;
		}
	}
}
