/*
 * Handles a tap on a row of the DialogActivity option list. In plainMode the row opens the color
 * change dialog. Otherwise the tapped index and its rawItems string are returned to the caller
 * with AppConfig.delayMedium as the result code, and the dialog finishes. The video-resolution
 * list is first checked against the camera's timelapse-video setting.
 */
package com.dorderex.brica.cam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;

public class ResolutionItemClickListener implements AdapterView.OnItemClickListener {

    final DialogActivity activity;

    public ResolutionItemClickListener(DialogActivity parent) {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // In plainMode nothing is returned to the caller here; the position is passed on to
        // showColorChangeDialog.
        if (activity.plainMode) {
            activity.showColorChangeDialog(position);
        } else {
            // The list is identified by its trimmed title matching the localized
            // "video_resolution" label. Any other title skips the check.
            if (activity.titleView.getText().toString().trim()
                    .equals(OptionLabels.localize(activity.activity, "video_resolution"))) {
                // Without cached camera settings the choice is accepted without any check.
                if (ConnectActivity.cameraSettings != null) {
                    // while the setting is not "off", only 30P resolutions other than SuperView are accepted
                    if (!ConnectActivity.cameraSettings.getTimelapseVideo().equals("off")
                            && (ConnectActivity.cameraSettings.getTimelapseVideo().equals("off")
                            || !((String) activity.rawItems.get(position)).contains("30P")
                            || ((String) activity.rawItems.get(position)).contains(
                            "SuperView"))) {
                        // For example, with timelapse video set to anything but "off", an item
                        // containing "30P" and not "SuperView" is accepted. An item without "30P",
                        // or one containing "SuperView", shows the toast and leaves the dialog
                        // open for another pick.
                        Toast.makeText(activity.activity,
                                ResourceHelper.getString2(activity.activity, R.string.video_resolution_limit),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // All three accept paths put the same two extras: the row index under
                        // optionIndexKey and the rawItems string under optionKey.
                        intent.putExtra(AppConfig.optionIndexKey, position);
                        intent.putExtra(AppConfig.optionKey, (String) activity.rawItems.get(position));
                        activity.setResult(AppConfig.delayMedium, intent);
                        activity.finish();
                    }
                } else {
                    intent.putExtra(AppConfig.optionIndexKey, position);
                    intent.putExtra(AppConfig.optionKey, (String) activity.rawItems.get(position));
                    activity.setResult(AppConfig.delayMedium, intent);
                    activity.finish();
                }
            } else {
                intent.putExtra(AppConfig.optionIndexKey, position);
                intent.putExtra(AppConfig.optionKey, (String) activity.rawItems.get(position));
                activity.setResult(AppConfig.delayMedium, intent);
                activity.finish();
            }
        }
    }

}
