/*
 * Turns numeric message codes into UI work on the Main activity: download progress, completion,
 * failure and cancellation, delete results, thumbnail display and the hand-off to an editing
 * screen. The cases read and write shared fields of the activity (progressDialog, downloadTimer,
 * selectedOperation, downloadPath, outputPath, mediaPath), so those must be set before the
 * matching message is sent. A completed download (3) starts processVideo according to
 * selectedOperation, and code 13 opens the screen chosen by that same field.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;

class MainMessageHandler extends Handler
{
	final Main activity;
	
	MainMessageHandler(Main mainActivity)
	{
		activity = mainActivity;
	}
	
   	@Override
	public void handleMessage(Message msg) 
	{
		// Built for every message but filled and started only in case 13.
		Intent intent = new Intent();
		switch (msg.what)
		{
			case 16:
			{
				Logger.log("[Normal] -- PbVideoActivity", "receive CANCEL_VIDEO_DOWNLOAD_SUCCESS");
				activity.progressDialog.dismiss();
				
				// The timer is cancelled only if one exists; each download-ending case (16, 3 and
				// 4) makes the same check.
				if(activity.downloadTimer!=null) {
				activity.downloadTimer.cancel();
				}
				
				Toast.makeText(activity, R.string.dialog_cancel_downloading_succeeded, Toast.LENGTH_SHORT).show();
				
				// After a cancelled download the camera goes back to video preview, and the
				// capability values below are then refreshed one at a time.
				activity.changeMode(com.icatch.wificam.a.b.j.ICH_VIDEO_PREVIEW_MODE);
				activity.startPreview();
				
				activity.capabilityUpdater.update(17);
				activity.capabilityUpdater.update(36);			    
				activity.capabilityUpdater.update(34);
				activity.capabilityUpdater.update(33);
				activity.capabilityUpdater.update(82);
				activity.capabilityUpdater.update(35);
				activity.capabilityUpdater.update(1);
				activity.capabilityUpdater.update(74);
				activity.capabilityUpdater.update(81);					
			
			}
				break;
				
			case 12:
				activity.refreshView();
				break;
				
				
			case 3:
				Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_COMPLETED");
				activity.progressDialog.dismiss();
				if(activity.downloadTimer!=null) {
						activity.downloadTimer.cancel();
				}
				
				activity.showMessage(R.string.video_deal_processing);
				
				// 7: share, 8: cut
				if (activity.selectedOperation == 7) {
					// Share passes the codec name libx264 and cut passes copy; any other
					// selectedOperation leaves the downloaded file unprocessed after the message
					// is shown.
					activity.processVideo(activity.downloadPath, "libx264");
				} else if (activity.selectedOperation == 8) {
					activity.processVideo(activity.downloadPath, "copy");
				}
				break;
				
			case 4:
				Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_FAILED");
				activity.progressDialog.dismiss();
				if(activity.downloadTimer!=null) {
				activity.downloadTimer.cancel();
				}
				Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
				break;
				
            case 5:
            	Logger.log("[Normal] -- PbVideoActivity", "receive DELETE_DONE");
            	Toast.makeText(activity, "Deleting is ok", Toast.LENGTH_SHORT).show();
            	activity.progressDialog.dismiss();
            	// A successful delete closes the activity after the toast, while a failed one (6)
            	// keeps it open.
            	activity.finish();
                break;

            case 6:
            	Logger.log("[Normal] -- PbVideoActivity", "receive DELETE_FAILED");
            	activity.progressDialog.dismiss();
            	Toast.makeText(activity, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
                break;
               
			case 9:
				Logger.log("[Normal] -- PbVideoActivity", "receive DOWNLOAD_VIDEO_PROGRESS_NOTIFY progress = " + msg.arg1);
				// arg1 carries the progress value sent with the message.
				activity.progressDialog.setProgress(msg.arg1);
				break;
			
			case 21:
				ViewGroup.LayoutParams params = activity.thumbnailView.getLayoutParams();
				// Forces the thumbnail view to 120 by 120 pixels; a null or zero-byte bitmap
				// leaves the previous image in place.
				params.width = 120;
				params.height = 120;
				activity.thumbnailView.setLayoutParams(params);
				if (activity.thumbnailBitmap != null && activity.thumbnailBitmap.getByteCount() > 0) {
					activity.thumbnailView.setImageBitmap(activity.thumbnailBitmap);
				}
				break;
				
            case 13:
                activity.progressDialog.dismiss();
                
                if(activity.selectedOperation == 7)
                {
                	intent.setClass(activity, MediaPreviewActivity.class);
	            	intent.putExtra("file_name", activity.outputPath);
	            	intent.putExtra("path", activity.mediaPath);
                }
                else if(activity.selectedOperation == 8)
                {
                	intent.setClass(activity, VideoNewCutActivity.class);
	            	intent.putExtra("file_path", activity.outputPath);
	            	intent.putExtra("path", activity.mediaPath);
	            	// Parses the decimal text of videoDuration times 1000 as a long, so a duration
	            	// of 12 is sent as 12000.
	            	intent.putExtra("file_duration",Long.parseLong(new StringBuilder(String.valueOf(activity.videoDuration*1000)).toString()));
                }
                // Starts whichever screen the branch above set on the intent.
                activity.startActivity(intent);
                break;
			default:
				break;
		}
		
	}
}
