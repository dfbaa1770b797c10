/*
 * Applies a date-stamp pick from a single-choice dialog. The clicked label in choiceValues is
 * mapped by settingMapper under key 3 to an int, which is logged and passed to
 * cameraParams.setDateStamp, and the dialog is closed. settingItems is then cleared and refilled
 * from titleResIds and a fresh getSettingValues list, and the adapter is told to redraw.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;
import android.util.Log;

import com.dorderex.brica.cam.entity.SettingEntity;

class ValueChoiceListener implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;
	private final String[] choiceValues;
	ValueChoiceListener(SetActivity activity, String[] values)
	{
		this.setActivity = activity;
		this.choiceValues = values;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// If findValue returns null for the label, unboxing it to int throws NullPointerException.
		int i = (Integer)setActivity.settingMapper.findValue(3, choiceValues[which]);
		Log.d("debugtag", "----------------value =" + i);
		setActivity.cameraParams.setDateStamp(i);
		dialog.dismiss();
		setActivity.valueStrings = setActivity.getSettingValues();
		setActivity.settingItems.clear();
		// valueStrings needs at least as many entries as titleResIds, otherwise get throws.
		// The adapter is notified only if it exists.
		for (int j = 0;; j++)
		{
			if (j >= setActivity.titleResIds.size())
			{
				if (setActivity.settingAdapter != null)
					setActivity.settingAdapter.notifyDataSetChanged();
				return;
			}
			SettingEntity settingEntity = new SettingEntity(setActivity.resources.getString(
					((Integer)setActivity.titleResIds.get(j)).intValue()),
					(String)setActivity.valueStrings.get(j));
			setActivity.settingItems.add(settingEntity);
		}
	}
}
