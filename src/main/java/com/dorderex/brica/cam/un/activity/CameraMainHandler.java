/*
 * Turns numbered messages into actions on the CameraMain screen: download and encode progress,
 * opening the preview or cut editor, refreshing setting labels and the latest file thumbnail,
 * ticking the record timer and capture countdown, forwarding IO control messages and syncing the
 * shown mode with the camera settings. Each case reads msg.what, takes its payload from msg.arg1
 * or msg.obj, and works only through owner fields and methods and static CameraApplication state.
 * For modes 7 and 8 the cases form steps: 104 stops recording past a time limit, 102 starts a
 * download past a limit, 200 starts encoding once progress reaches its maximum, and 100 opens the
 * encoded file.
 */
package com.dorderex.brica.cam.un.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.util.Logger;
import com.dorderex.brica.cam.util.OptionLabels;

/**
 * The implicit Handler constructor binds it to the looper of the constructing thread, and every
 * case touches owner views directly, so messages must be handled on the thread that owns those
 * views.
 */
class CameraMainHandler extends Handler {

    /**
     * The screen every case reads and drives; set once in the constructor.
     */
    final CameraMain owner;

    CameraMainHandler(CameraMain cameraMain) {
	owner = cameraMain;
    }

    @SuppressLint("NewApi")
	@Override
    public void handleMessage(Message msg) {
	// Codes without a case fall to default and are dropped.
	switch (msg.what) {
	case 99:
	    Logger.log("[Normal] -- PbVideoActivity",
		    "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = "
			    + msg.arg1);
	    // Here arg1 is an absolute progress value that replaces the current one.
	    owner.progressDialog.setProgress(msg.arg1);
	    break;
	case 1000:
		// Restores the start icon, then resumes polling and the live view before hiding the
		// loading overlay.
		owner.startButton.setImageResource(R.drawable.iv_video_start);
	    owner.startPolling();
	    owner.startLive();
	    owner.hideLoadingView();
	    break;
	// Unlike code 99, arg1 is an increment; for example with max 100 and progress 90, an arg1 of
	// 10 reaches 100 and triggers encoding, and an arg1 of 15 also does because ProgressBar clamps
	// progress to its maximum.
	case 200:
	    String action = (String) msg.obj;
	    int progress = msg.arg1;
	    Log.e("", "ingFrag.getProgress() = "
		    + owner.progressDialog.getProgress() + ",Max = "
		    + owner.progressDialog.getMax());
	    owner.progressDialog.incrementProgressBy(progress);
	    if (owner.progressDialog.getProgress() == owner.progressDialog
		    .getMax()) {
		owner.progressDialog.dismiss();
		owner.showProgressDialog(R.string.video_deal_processing);
		// Mode 7 re-encodes with "libx264" and mode 8 passes "copy"; in other modes the processing
		// dialog is shown but no encode starts here.
		if (owner.mode == 7) {
		    owner.encodeVideo(owner.downloadPath, "libx264");
		} else if (owner.mode == 8) {
		    owner.encodeVideo(owner.downloadPath, "copy");
		}
	    }
	    break;
	case 88:
	    // Closes the progress dialog and resumes polling.
	    owner.progressDialog.dismiss();
	    owner.startPolling();
	    break;
	case 100:
	    // Mode 7 opens the media preview and mode 8 the cut editor, both given compressPath; mode
	    // 8 also gets the clip length.
	    owner.progressDialog.dismiss();
	    Intent intent = new Intent();
	    if (owner.mode == 7) {
		intent.setClass(owner.activity, MediaPreviewActivity.class);
		intent.putExtra("file_name", owner.fileName);
		intent.putExtra("path", owner.compressPath);
	    } else if (owner.mode == 8) {
		intent.setClass(owner.activity, VideoNewCutActivity.class);
		intent.putExtra("file_path", owner.fileName);
		intent.putExtra("path", owner.compressPath);
		// Elapsed seconds become milliseconds, e.g. 25 gives 25000, passed as a long.
		intent.putExtra("file_duration",Long.parseLong(owner.elapsedSeconds * 1000 + ""));
	    }
	    owner.startActivity(intent);
	    break;
	case 0:
	    owner.refreshSettingText();
	    // Outside picker kind 3 the resolution label is refreshed. In picker kind 3 the delay label
	    // for the current mode is refreshed instead.
	    if (owner.pickerKind != 3) {
			// The netConfig values are used directly as array indices, so each must lie within its
			// array; photoQuality other than 1 shows the photo size, otherwise videoQuality 4
			// shows the slow-motion setting and anything else the video size.
			if (CameraApplication.photoQuality != 1) {
			    owner.resolutionText
				    .setText(CameraApplication.photoSizes[CameraApplication.netConfig
					    .getPhoto_quality()]);
			} else if(CameraApplication.videoQuality==4) {
			    owner.resolutionText
				    .setText(owner
					    .getResources()
					    .getStringArray(R.array.setting_video_slow)[CameraApplication.netConfig
					    .getVideo_slow()]);
			}else{
			    owner.resolutionText
				    .setText(CameraApplication.videoSizes[CameraApplication.netConfig
					    .getRecord_quality()]);
			}
	    } else {
			// Each mode reads its own setting field and string array; modes with no case, such as
			// 1, 3, 7 and 8, leave the delay label unchanged.
			switch (owner.mode) {
			case 2:
				owner.delayText
				.setText(owner
					.getResources()
					.getStringArray(R.array.setting_video_time)[CameraApplication.netConfig
					.video_timelapse]);
			    break;
		       case 9:
			    owner.delayText
				    .setText(owner
					    .getResources()
					    .getStringArray(R.array.setting_video_slow)[CameraApplication.netConfig
					    .video_slow]);
			    break;
			case 10:
			    owner.delayText
				    .setText(owner
					    .getResources()
					    .getStringArray(R.array.setting_video_loop)[CameraApplication.netConfig
					    .record_duration]);
			    break;
			case 4:
			    owner.delayText
				    .setText(owner
					    .getResources()
					    .getStringArray(R.array.setting_photo_auto)[CameraApplication.netConfig
					    .photo_auto]);
			    break;
			case 5:
			    owner.delayText
				    .setText(owner
					    .getResources()
					    .getStringArray(R.array.setting_photo_self)[CameraApplication.netConfig
					    .photo_self]);
			    break;
			case 6:
		owner.delayText
				.setText(owner
					.getResources()
					.getStringArray(R.array.setting_video_short)[CameraApplication.netConfig
					.photo_shot]);
			    break;
			default:
			    break;
	        };
       }
	    break;

	// Requires CameraApplication.resolutions to be non-empty with a DownloadFileEntity at index 0;
	// for example mode 8 at 31 seconds downloads that file, while at 30 seconds only its thumbnail
	// is shown.
	case 102:
	    Log.e("",
		    "REFRESH_DATA = " + ((DownloadFileEntity) CameraApplication.resolutions.get(0)).getFileUrl());
	    if ((owner.mode == 7 && owner.elapsedSeconds > 10)
		    || (owner.mode == 8 && owner.elapsedSeconds > 30)) {
	    	owner.startButton.setImageResource(R.drawable.iv_video_start);
	    	owner.startDownload(((DownloadFileEntity) CameraApplication.resolutions.get(0)).getFileUrl());
	    } else {
	        DownloadFileEntity fileEntity=(DownloadFileEntity) CameraApplication.resolutions.get(0);
			// Photos load their full URL and other files their thumbnail URL; a null or empty URL
			// falls back to the empty_photo drawable.
			if (fileEntity.getFileName().endsWith(".jpg")) {
				if (fileEntity.getFileUrl() != null && !fileEntity.getFileUrl().equals(""))
					owner.displayImage(null, fileEntity.getFileUrl(), owner.imageList);
				else
					owner.imageList.setImageResource(R.drawable.empty_photo);
			} else {
				if (fileEntity.getFileThumbUrl() != null
						&& !fileEntity.getFileThumbUrl().equals(""))
					owner.displayImage(null, fileEntity.getFileThumbUrl(),
							owner.imageList);
				else
					owner.imageList.setImageResource(R.drawable.empty_photo);
			}
	    }
	    break;

	case 104:
	    // Mode 7 stops after more than 10 seconds and mode 8 after more than 120, so mode 8 at 120
	    // still only updates the time and stops at 121; other modes always update the time.
	    if ((owner.mode == 7 && owner.elapsedSeconds > 10)
		    || (owner.mode == 8 && owner.elapsedSeconds > 120)) {
	    	owner.stopRecording();
	    	owner.startButton.setImageResource(R.drawable.iv_video_start);
	    } else {
	    	owner.updateRecordTime();
	    }
	    break;

	case 5151:
	    // The label shows the value before this tick decrements it.
	    owner.loadingText.setText(owner.countdownSeconds + "");
	    if (CameraApplication.previewQuality == 3) {
		// The check uses the value before the post-decrement: starting at 3, the ticks see 3, 2,
		// 1, 0 and -1, so live view starts and captureTask is cancelled on the fifth tick.
		if (owner.countdownSeconds-- < 0) {
			owner.startLive();
			owner.startButton.setImageResource(R.drawable.iv_video_start);
			owner.loadingView.setVisibility(View.GONE);
			owner.captureTask.cancel();
		}
	    } else {
		// When the value reaches 0 the countdown is reloaded from the photo_auto setting (1 gives
		// 3, 2 gives 10, 3 gives 15, 4 gives 20, 5 gives 30, anything else 0) and live view
		// restarts, without cancelling captureTask.
		if (owner.countdownSeconds-- == 0) {
		    switch (CameraApplication.netConfig.getPhoto_auto()) {
		    case 1:
			owner.countdownSeconds = 3;
			break;
		    case 2:
			owner.countdownSeconds = 10;
			break;
		    case 3:
			owner.countdownSeconds = 15;
			break;
		    case 4:
			owner.countdownSeconds = 20;
			break;
		    case 5:
			owner.countdownSeconds = 30;
			break;
		    default:
			owner.countdownSeconds = 0;
			break;
		    }
		    owner.startLive();
		}
	    }
	    break;

	case 103:
	    // msg.obj must be an IOCtrlMessage or the cast throws ClassCastException.
	    owner.sendIoCtrl((IOCtrlMessage) msg.obj);

	    break;
	case 106:
		
		// Because photoQuality 2 is taken by this branch, the video branch below runs only for
		// photoQuality 1; other values such as 3 change nothing.
		if (CameraApplication.photoQuality == 2
			|| CameraApplication.photoQuality == 4) {
			owner.resolutionText
				.setText(CameraApplication.photoSizes[CameraApplication.netConfig
					.getPhoto_quality()]);
			// Priority is photo_auto, then photo_self, then photo_shot, then plain photo; each
			// mode label uses modeKeys at mode minus 1, e.g. mode 4 uses modeKeys[3].
			if (CameraApplication.netConfig.getPhoto_auto() > 0) {
				owner.mode = 4;
				CameraApplication.previewQuality = 2;
				owner.currentModeText
						.setText(OptionLabels.localize(owner.activity,
								OptionLabels.modeKeys[3]));
				owner.delayStatus.setVisibility(View.VISIBLE);
				owner.delayText.setText(owner.getResources()
						.getStringArray(R.array.setting_photo_auto)[CameraApplication.netConfig
						.photo_auto]);
			} else {
				if (CameraApplication.netConfig.getPhoto_self() > 0) {
					owner.mode = 5;
					CameraApplication.previewQuality = 3;
					owner.currentModeText.setText(OptionLabels.localize(owner.activity,
									OptionLabels.modeKeys[4]));
					owner.delayStatus.setVisibility(View.VISIBLE);
					owner.delayText.setText(owner.getResources()
									.getStringArray(
											R.array.setting_photo_self)[CameraApplication.netConfig
									.photo_self]);
				} else {
					if (CameraApplication.netConfig.getPhoto_shot() > 0) {
						owner.mode = 6;
						CameraApplication.previewQuality = 4;
						owner.currentModeText.setText(OptionLabels.localize(owner.activity,OptionLabels.modeKeys[5]));
						owner.delayStatus.setVisibility(View.VISIBLE);
						owner.delayText.setText(owner.getResources().getStringArray(R.array.setting_video_short)[CameraApplication.netConfig.photo_shot]);
					} else {
						// With no timed photo setting active the mode becomes plain photo and the
						// delay row is hidden.
						owner.mode = 3;
						CameraApplication.previewQuality = 1;
						owner.currentModeText.setText(OptionLabels.localize(owner.activity, OptionLabels.modeKeys[2]));
						owner.delayStatus.setVisibility(View.GONE);
					}
				}
			}
		

		} else {
			if (CameraApplication.photoQuality == 1
					|| CameraApplication.photoQuality == 2) {
				// The resolution label follows the same rule as code 0: slow-motion setting for
				// videoQuality 4, otherwise the video size.
				if (CameraApplication.videoQuality == 4) {
				owner.resolutionText
					.setText(owner
						.getResources()
						.getStringArray(R.array.setting_video_slow)[CameraApplication.netConfig
						.getVideo_slow()]);
				} else {
					owner.resolutionText.setText(CameraApplication.videoSizes[CameraApplication.netConfig.getRecord_quality()]);
				}
				if (CameraApplication.videoQuality != 4) {
					// Priority is time-lapse (mode 2, videoQuality 2), then loop recording (mode
					// 10, videoQuality 3), then plain video with videoQuality 1.
					if (CameraApplication.netConfig.getVideo_timelapse() > 0) {
						owner.mode = 2;
						CameraApplication.videoQuality = 2;

						owner.currentModeText.setText(OptionLabels.localize(owner.activity, OptionLabels.modeKeys[1]));
						owner.delayStatus.setVisibility(View.VISIBLE);
						owner.delayText.setText(owner.getResources().getStringArray(R.array.setting_video_time)[CameraApplication.netConfig.video_timelapse]);
					} else {
						if (CameraApplication.netConfig.getRecord_duration() > 0) {
							owner.mode = 10;
							CameraApplication.videoQuality = 3;

							owner.currentModeText.setText(OptionLabels
									.localize(owner.activity,
											OptionLabels.modeKeys[9]));
							owner.delayStatus.setVisibility(View.VISIBLE);
							owner.delayText
									.setText(owner.getResources()
											.getStringArray(
													R.array.setting_video_loop)[CameraApplication.netConfig
											.record_duration]);
						} else {
							// Modes 7 and 8 are kept here; any other mode becomes plain video
							// (mode 1).
							if (owner.mode != 7 && owner.mode != 8) {
								owner.mode = 1;
							}
							CameraApplication.videoQuality = 1;

							// Mode 7 maps to modeKeys[6], mode 8 to modeKeys[7] and mode 1 to
							// modeKeys[0].
							owner.currentModeText.setText(OptionLabels
									.localize(owner.activity,
											OptionLabels.modeKeys[owner.mode - 1]));
							owner.delayStatus.setVisibility(View.GONE);
						}
					}
				} else {
					// For videoQuality 4 only the slow-motion label is shown; owner.mode and the
					// quality fields stay as they were.
					owner.currentModeText.setText(OptionLabels.localize(
							owner.activity, OptionLabels.modeKeys[8]));
					owner.delayStatus.setVisibility(View.GONE);
				}
			}
		}
	    break;

	default:
	    break;
	}
    }
};
