/*
 * Runs settings-screen updates on the handler's thread, keyed by message number. Message 2 reacts
 * to a saved setting: a Wi-Fi name or password edit (editMode above zero) shows loading and starts
 * SettingRestartThread, which exits the app five seconds later, while any other setting stops the
 * connection. Message 3 swaps in the option list carried in msg.obj, and message 9 opens
 * DialogActivity to pick a value.
 */
package com.dorderex.brica.cam.setting3;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;

import java.io.Serializable;
import java.util.List;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (activity.editMode > 0) {
				activity.showToast(R.string.wifi_change_ok_msg);
				activity.showLoading();
				new SettingRestartThread(this).start();
			} else {
				activity.showLoading();
				activity.connection.stop();
				activity.showToast(R.string.setting_ok);
			}
			break;
		case 3:// 更新选项
			activity.items.clear();
			activity.items.addAll((List) msg.obj);
			activity.settingAdapter.notifyDataSetChanged();
			activity.hideLoading();
			break;
		case 9:// 选项设置
			if (activity.selectedName.equals("video_resolution")
					|| activity.selectedName.equals("photo_size")) {
				activity.loaded = true;
			}
			Intent intent = new Intent(activity.self, DialogActivity.class);
			intent.putExtra(AppConfig.optionNameKey, activity.selectedName);
			intent.putExtra(AppConfig.optionCurrentKey, activity.selectedValue);
			intent.putExtra(AppConfig.setOptionKey, (Serializable) activity.options);
			// Request code 1 identifies the picker's result when it comes back to the activity.
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
