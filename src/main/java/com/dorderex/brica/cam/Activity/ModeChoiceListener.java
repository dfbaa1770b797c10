package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.settings.store.SettingStore;

/**
 * Sets the mode chosen in the dialog and rebuilds the settings list.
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

		// which indexes getModeValues(), so the dialog items must be in the same order.
		setActivity.cameraProperties
				.setMode(SettingStore.getInstance().getModeValues()[which]);
		dialog.dismiss();

		// Unlike the later notify, this one has no null check, so settingAdapter must already
		// exist.
		setActivity.settingAdapter.notifyDataSetChanged();

		setActivity.settingValues = setActivity.loadSettingValues();
		setActivity.settingList.clear();
		// Each name id pairs with the settingValues entry at the same index, and a shorter value
		// list throws.
		for (int i = 0;; i++)
		{
			if (i >= setActivity.settingNameIds.size())
			{
				if (setActivity.settingAdapter != null)
				{
					setActivity.settingAdapter.notifyDataSetChanged();
				}
				return;
			}
			SettingEntity settingEntity = new SettingEntity(
					setActivity.resources.getString(((Integer)setActivity.settingNameIds.get(i)).intValue()),
									(String)setActivity.settingValues.get(i));
			setActivity.settingList.add(settingEntity);
		}
	}
}
