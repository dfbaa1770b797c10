/*
 * Dialog choice handler in SetActivity that turns the chosen option label into a delay value
 * through settingMapper.findValue with key 6 and stores it in cameraParams. It then rebuilds
 * settingItems from titleResIds and fresh getSettingValues output before refreshing the adapter.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.SettingEntity;

class SettingChoiceListener implements DialogInterface.OnClickListener {
	final SetActivity activity;
	private final String[] options;

	SettingChoiceListener(SetActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int value = ((Integer) activity.settingMapper.findValue(6, options[which])).intValue();
		activity.cameraParams.setDelay(value);
		dialog.dismiss();
		activity.valueStrings = activity.getSettingValues();
		activity.settingItems.clear();
		// Titles and values are paired by index, so valueStrings needs at least as many entries as
		// titleResIds.
		for (int index = 0; index < activity.titleResIds.size(); index++) {
			SettingEntity tempEntity = new SettingEntity(
					activity.resources.getString(((Integer) activity.titleResIds.get(index)).intValue()), (String) activity.valueStrings.get(index));
			activity.settingItems.add(tempEntity);
		}
		if (activity.settingAdapter != null) {
			activity.settingAdapter.notifyDataSetChanged();
		}
	}
}
