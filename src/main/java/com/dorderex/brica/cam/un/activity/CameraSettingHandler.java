package com.dorderex.brica.cam.un.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;

class CameraSettingHandler extends Handler {
    final CameraSetting settings;

    CameraSettingHandler(CameraSetting camerasetting) {
        super();
        settings = camerasetting;
    }

    /**
     * Runs on the looper of the thread that created this handler.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 0:
            // The progress dialog is hidden before the config is reloaded and the list refreshed.
            settings.hideLoading();
            settings.resetCamera();
            settings.settingsAdapter.notifyDataSetChanged();
            break;

        case 1:
            // photoEnabled is cleared before the 40991 command, so ResetSettingThread waits for it
            // to turn true again.
            CameraApplication.photoEnabled = false;
            settings.sendSetCommand(40991, 1);
            settings.resetCamera();
            (new ResetSettingThread(this)).start();
            break;

        case 3:
            (new android.app.AlertDialog.Builder(settings)).setMessage(com.dorderex.brica.cam.R.string.wifi_change_ok_msg).setPositiveButton(com.dorderex.brica.cam.R.string.setting_yes, new ResetDialogListener(this)).setNegativeButton(com.dorderex.brica.cam.R.string.setting_no, new NoOpDialogListener(this)).create().show();
            break;

        case 2:
            settings.hideLoading();
            // Rebuilds the list from scratch; each empty-key entry of type 0 precedes its group,
            // and list order is display order.
            settings.items.clear();
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_video), "", 0));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_video_resolution), "video_resolution", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_video_loop), "loop_record", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_time_lapse), "time_lapse", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.slowmotion), "slow_motion", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_photo), "", 0));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_photo_resolution), "photo_resolution", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_self_timer), "self_timer", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_photo_timelapse), "burst", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_photo_burst), "photo_burst", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_camera), "", 0));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_white_balance), "awb", 2));
            settings.items.add(new SettingItem(settings.getString(com.dorderex.brica.cam.R.string.setting_wifi_config), "wifi", 4));
            // The adapter is notified only after all rows are added.
            settings.settingsAdapter.notifyDataSetChanged();
            Toast.makeText(settings, com.dorderex.brica.cam.R.string.stream_set_complete, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
