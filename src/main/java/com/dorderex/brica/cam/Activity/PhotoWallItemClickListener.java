/*
 * Handles taps on gallery grid items. The list is disabled on entry and re-enabled on every path
 * that does not start another activity. In mode 1 a video opens PbVideoActivity and an image opens
 * PbPhotoActivity, each after stopping playback and passing the tapped position. In any other mode
 * the tap toggles the item's selection through updateSelectStatus.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.camera.command.CameraController;

class PhotoWallItemClickListener implements AdapterView.OnItemClickListener {

    final PbMainActivity activity;

    PhotoWallItemClickListener(PbMainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.setListEnabled(false);
        if (PbMainActivity.mode == 1) {
            Logger.log("[Normal] -- PbMainActivity: ",
                    "photoWall.setOnItemClickListener");
            if (((d)adapterview.getItemAtPosition(i)).e() == e.ICH_TYPE_VIDEO) {
                // Both conditions must hold. If either fails, the toast path re-enables the list
                // itself, because it returns before the final re-enable.
                if ((activity.cameraInfo.isVideoEnabled()) && (CameraController.getInstance().isModeSupported(com.icatch.wificam.a.b.i.ICH_MODE_TIMELAPSE))) {
                    Intent intent = new Intent();
                    activity.playback.stop();
                    // The video activity receives the position under the extra key curIndex, while
                    // the image path below puts it in a Bundle under curIdx, so each receiver must
                    // read its own key.
                    intent.putExtra("curIndex", i);
                    intent.setClass(activity, PbVideoActivity.class);
                    activity.startActivity(intent);
                    Logger.log("[Normal] -- PbMainActivity: ",
                            "start intent PbVideoActivity.class");
                    return;
                } else {
                    Toast.makeText(activity,
                            R.string.gallery_view_video_not_supported, Toast.LENGTH_SHORT).show();
                    activity.setListEnabled(true);
                    return;
                }
            }
            else if (((d)adapterview.getItemAtPosition(i)).e() == e.ICH_TYPE_IMAGE) {
                activity.playback.stop();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("curIdx", i);
                intent.putExtras(bundle);
                intent.setClass(activity, PbPhotoActivity.class);
                activity.startActivity(intent);
                Logger.log("[Normal] -- PbMainActivity: ",
                        "start intent PbPhotoActivity.class");
                return;
            }
        }
        else {
            activity.updateSelectStatus(view, i);
        }
        // This is reached for taps outside mode 1 and for mode-1 items that are neither image nor
        // video; for the latter, re-enabling the list is the only effect.
        activity.setListEnabled(true);
    }
}
