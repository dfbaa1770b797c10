/*
 * Main-thread handler that drives the SD card screen from numbered messages. Message 1 starts a
 * space query by clearing isTotalPhase and sending action "free", or shows a toast when no card is
 * present. Message 5 is handled in two phases: while isTotalPhase is false it only sets the flag
 * and sends "total"; once the flag is true it computes the used percentage from totalKb and freeKb
 * and fills the progress bar and both labels. Message 4 shows the card as empty after a format.
 */
package com.dorderex.brica.cam.setting;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class SdCardSettingHandler extends Handler {
	final SdCardSettingActivity activity;

	SdCardSettingHandler(SdCardSettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			if (activity.sdCardInserted) {

				// Clearing the flag means the next message 5 requests the total instead of
				// rendering.
				activity.isTotalPhase = false;
				activity.cameraConnection.sendAction("free");
			} else {
				activity.showToast(ResourceHelper.getString2(activity.context,
						R.string.no_sdcard));
			}
			break;

		case 4:
			activity.hideLoading();
			// After a format the card is shown as empty: 0 percent, with both free and total set
			// to spaceInfo, the total text from the last query.
			activity.progressBar.setProgress(0);
			activity.percentInfo = activity.getResources().getString(R.string.sdcard_space);
			activity.formatInfo = String.format(activity.percentInfo,
					activity.spaceInfo, activity.spaceInfo);
			activity.spaceText.setText(activity.formatInfo);
			activity.percentText.setText("0%");
			activity.showToast(ResourceHelper.getString2(activity.context,
					R.string.format_sdcard));
			break;

		case 5:

			float freeSpace;
			float available, total;

			if (!activity.isTotalPhase) {
				activity.isTotalPhase = true;

				activity.cameraConnection.sendAction("total");
			} else {
				// freeKb and totalKb must already hold the camera's figures when this branch runs.
				activity.usedKb = activity.totalKb - activity.freeKb;

				// Example: totalKb 4000 and freeKb 1000 give usedKb 3000 and percent 75. Because
				// the division is done in float, a zero totalKb does not throw.
				int percent = (int) ((float) activity.usedKb
						/ activity.totalKb * 100);
				activity.progressBar.setProgress(percent);

				// The camera reports kilobytes. For example, 3145728 KB gives 3072 MB and then 3.0,
				// shown as "3.0G"; under 1 GB it is shown in MB.
				available = activity.freeKb / 1024L;
				freeSpace = (float) available / (float) 1024;
				String fpString = "";

				// When available is not above zero, the free text is printed in KB instead; for
				// example, freeKb 0 gives "0.0K".
				if (available > 0) {
					fpString = fpString + String.format("%.1f", freeSpace);
					if (freeSpace >= 1) {
						fpString = fpString + "G";

					} else {
						// The MB text replaces the GB figure appended above. For example, 524288
						// KB becomes 512 MB and freeSpace 0.5, which gives "512.0M".
						fpString = String.format("%.1f", (float) available) + "M";
					}

				} else {
					fpString = fpString + String.format("%.1f", (float) activity.freeKb)
							+ "K";
				}

				// Total capacity uses the same KB, MB and GB thresholds and is kept in spaceInfo,
				// which message 4 reuses after a format.
				total = activity.totalKb / 1024L;

				freeSpace = (float) total / (float) 1024;

				if (total > 0) {
					if (freeSpace >= 1) {
						activity.spaceInfo = String.format("%.1f", freeSpace) + "G";
					} else {
						activity.spaceInfo = String.format("%.1f", (float) total) + "M";
					}
				} else {
					activity.spaceInfo = String.format("%.1f", (float) activity.totalKb) + "K";
				}

				activity.percentInfo = activity.getResources().getString(R.string.sdcard_space);
				// sdcard_space is formatted with the free text first and the total text second.
				activity.formatInfo = String.format(activity.percentInfo, fpString,
						activity.spaceInfo);
				activity.spaceText.setText(activity.formatInfo);
				activity.percentText.setText("" + percent + "%");
			}
			break;

		default:
			break;
		}

	}
}
