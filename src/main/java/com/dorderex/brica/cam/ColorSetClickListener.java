/*
 * Applies the app color picked in a DialogActivity when its button is clicked. colorIndex selects
 * matching entries from the parallel lists CameraApplication.backgroundResIds and colorResIds,
 * which become the current static backgroundRes and colorRes. Both values are also saved to
 * private preferences under appBgKey and appBgKeyLight, and then the app exits.
 */
package com.dorderex.brica.cam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class ColorSetClickListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    private final int colorIndex;

    ColorSetClickListener(DialogActivity parent, int colorIndex) {
        activity = parent;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The success toast is shown before the change is applied. It uses the DialogActivity's
        // own activity field as the Context.
        activity.showToast(ResourceHelper.getString2(activity.activity, R.string.color_set_ok));
        activity.showLoading();
        CameraApplication.backgroundRes = (Integer) CameraApplication.backgroundResIds.get(colorIndex);
        CameraApplication.colorRes = (Integer) CameraApplication.colorResIds.get(colorIndex);
        SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConfig.appBgColorKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(AppConfig.appBgKey, (Integer) CameraApplication.backgroundResIds.get(colorIndex));
        editor.putInt(AppConfig.appBgKeyLight, (Integer) CameraApplication.colorResIds.get(colorIndex));
        // commit writes synchronously, so both values are stored before exitApp runs.
        editor.commit();
        activity.hideLoading();
        CameraApplication.exitApp();
    }

}
