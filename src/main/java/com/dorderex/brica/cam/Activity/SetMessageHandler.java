/*
 * Runs setting-screen work, chosen by msg.what, on the thread whose Looper it is bound to. Code 1
 * formats through cameraAction and toasts the outcome; code 3 refreshes the adapter and the
 * setting view; code 2 writes the chosen result into the selected settingItems row; code 9 opens
 * DialogActivity for an option choice. Any other code is ignored.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.util.AppConfig;

import java.io.Serializable;

class SetMessageHandler extends Handler
{
	final SetActivity setActivity;

	SetMessageHandler(SetActivity activity)
	{
		// The no-argument Handler constructor binds to the Looper of the creating thread, which
		// therefore must have one.
		super();
		this.setActivity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
		{
			if (setActivity.cameraAction.format())
			{
				Toast.makeText(setActivity, R.string.setting_formatted, Toast.LENGTH_SHORT)
						.show();
			}
			else
			{
				Toast.makeText(setActivity, R.string.dialog_failed, Toast.LENGTH_SHORT)
						.show();

			}
			break;
		}
		case 3:
		{
			setActivity.settingAdapter.notifyDataSetChanged();
			setActivity.updateSettingView();
			break;
		}
		case 2:
		{
			SettingEntity settingEntity = setActivity.settingItems.get(setActivity.selectedIndex);
			// The camera_clock option takes its result from clockValue; every other option takes
			// the optionList entry at selectedOptionIndex.
			if (setActivity.optionName.equals("camera_clock"))
				settingEntity.setResult(setActivity.clockValue);
			else
				settingEntity.setResult((String)setActivity.optionList.get(setActivity.selectedOptionIndex));
			// Removing and re-adding at selectedIndex keeps the row in its place; selectedIndex
			// must lie within settingItems or the earlier get throws.
			setActivity.settingItems.remove(setActivity.selectedIndex);
			setActivity.settingItems.add(setActivity.selectedIndex, settingEntity);
			setActivity.settingAdapter.notifyDataSetChanged();
			setActivity.showToast(R.string.setting_ok);
			break;
		}
		case 9:
		{
	        Intent intent = new Intent(setActivity.activity, DialogActivity.class);
	        intent.putExtra(AppConfig.optionNameKey, setActivity.optionName);
	        intent.putExtra(AppConfig.optionCurrentKey, setActivity.currentOption);
	        // The cast throws ClassCastException unless optionList's runtime class implements
	        // Serializable.
	        intent.putExtra(AppConfig.setOptionKey, (Serializable)setActivity.optionList);
	        setActivity.startActivityForResult(intent,1);
			break;
		}
		}
	}
}
