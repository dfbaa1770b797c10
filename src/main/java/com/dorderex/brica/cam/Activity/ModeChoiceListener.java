package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.config.timelapse.SettingStore;

/**
 * Sets the time-lapse interval chosen in the dialog and rebuilds the settings list.
 */
class ModeChoiceListener implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;

	ModeChoiceListener(SetActivity activity)
	{
		setActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// which indexes getIntervalValues(), so the dialog items must be in the same order.
		setActivity.cameraParams
				.setTimeLapseInterval(SettingStore.getInstance().getIntervalValues()[which]);
		dialog.dismiss();

		// Unlike the later notify, this one has no null check, so settingAdapter must already
		// exist.
		setActivity.settingAdapter.notifyDataSetChanged();

		setActivity.valueStrings = setActivity.getSettingValues();
		setActivity.settingItems.clear();
		// Each name id pairs with the valueStrings entry at the same index, and a shorter value
		// list throws.
		for (int i = 0;; i++)
		{
			if (i >= setActivity.titleResIds.size())
			{
				if (setActivity.settingAdapter != null)
				{
					setActivity.settingAdapter.notifyDataSetChanged();
				}
				return;
			}
			SettingEntity settingEntity = new SettingEntity(
					setActivity.resources.getString(((Integer)setActivity.titleResIds.get(i)).intValue()),
									(String)setActivity.valueStrings.get(i));
			setActivity.settingItems.add(settingEntity);
		}
	}
}
