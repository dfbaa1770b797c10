/*
 * Main-thread handler that updates SettingActivity from numbered messages. Message 3 replaces the
 * whole settings list with the list carried in msg.obj and hides loading. Message 2 writes the new
 * value into the row at selectedIndex: pendingValue for camera_clock, and options at optionIndex
 * for every other key. Message 9 opens DialogActivity with the selected key, the current value and
 * the option list, using request code 1.
 */
package com.dorderex.brica.cam.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.util.AppConfig;

import java.io.Serializable;
import java.util.List;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			SettingEntity entity = activity.items.get(activity.selectedIndex);

			if (activity.selectedKey.equals("camera_clock")) {
				entity.setResult(activity.pendingValue);
			} else {
				entity.setResult(activity.options.get(activity.optionIndex));
			}

			// The same entity is removed and re-inserted at selectedIndex, so the row keeps its
			// position. The adapter refresh is what redraws it.
			activity.items.remove(activity.selectedIndex);
			activity.items.add(activity.selectedIndex, entity);
			activity.adapter.notifyDataSetChanged();
			activity.showToast(R.string.setting_ok);
			break;
		case 3:
			activity.items.clear();
			activity.items.addAll((List<SettingEntity>) msg.obj);
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
			break;
		case 9:
			if (activity.selectedKey.equals("video_resolution")
					|| activity.selectedKey.equals("photo_size")) {
				// Only these two keys set loading before the picker opens.
				activity.loading = true;
			}

			Intent intent = new Intent(activity.context, DialogActivity.class);
			intent.putExtra(AppConfig.optionNameKey, activity.selectedKey);
			intent.putExtra(AppConfig.optionCurrentKey, activity.selectedValue);
			intent.putExtra(AppConfig.setOptionKey,
					(Serializable) activity.options);
			activity.startActivityForResult(intent, 1);
			break;
		}
	}
}
