/*
 * Asks for confirmation before formatting the memory card. Only OK, through
 * SdFormatConfirmListener, starts the format, and Cancel does nothing.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class SdFormatDialogListener implements View.OnClickListener {
	final MenuActivity activity;
	
	SdFormatDialogListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The warning is set as the title, so the dialog has no body text.
		builder.setTitle(StorageUtil.getResourceString(activity.instance, R.string.sd_format_msg));
		builder.setPositiveButton(StorageUtil.getResourceString(activity.instance, R.string.ok), new SdFormatConfirmListener(this));
		builder.setNegativeButton(StorageUtil.getResourceString(activity.instance, R.string.cancel), new SdFormatCancelListener(this));
		builder.show();
	}
}
