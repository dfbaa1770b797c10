/*
 * Applies a burst pick from a single-choice dialog. The clicked label from choiceValues is mapped
 * by settingMapper under key 0 to an int and passed to cameraParams.setBurst, and the dialog is
 * closed. The whole settings list is then rebuilt from titleResIds and newly fetched
 * getSettingValues output before the adapter is refreshed.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.SettingEntity;

class OptionChoiceListener implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;
	private final String[] choiceValues;

	OptionChoiceListener(SetActivity activity, String[] values)
	{
		this.setActivity = activity;
		this.choiceValues = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// If findValue returns null for the label, unboxing it to int throws NullPointerException.
		int value = (Integer)this.setActivity.settingMapper.findValue(
				0, this.choiceValues[which]);
		this.setActivity.cameraParams.setBurst(value);
		dialog.dismiss();
		this.setActivity.valueStrings = this.setActivity.getSettingValues();
		this.setActivity.settingItems.clear();
		// valueStrings needs at least as many entries as titleResIds, otherwise get throws. An
		// empty name list leaves settingItems empty.
		for (int i = 0;; i++)
		{
			if (i >= this.setActivity.titleResIds.size())
			{
				if (this.setActivity.settingAdapter != null)
					this.setActivity.settingAdapter.notifyDataSetChanged();

				return;
			}
			SettingEntity settingEntity = new SettingEntity(this.setActivity.resources.getString(
					((Integer)this.setActivity.titleResIds.get(i)).intValue()),
					(String)this.setActivity.valueStrings.get(i));
			this.setActivity.settingItems.add(settingEntity);
		}
	}
}
