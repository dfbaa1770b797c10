/*
 * Shows the memory card state in the card info label by turning a status code string into a
 * localized message. It touches a view, so it must run on the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class CardInfoStateUpdater implements Runnable {
	final MenuActivity activity;
	private final String state;
	
	CardInfoStateUpdater(MenuActivity activity, String state) {
		this.activity = activity;
		this.state = state;
	}
	
	@Override
	public void run() {
		TextView view = (TextView)activity.findViewById(R.id.textView_card_info_state);
		// Codes "0", "1", "2" and "3024" through "3029" each pick one string resource; for
		// example, "3025" shows sd_unknownformat. Any other code, including an empty string,
		// leaves the label as it was. A null state throws NullPointerException, because a switch
		// on a String calls hashCode.
		switch (state) {
		case "0":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_removed));
			break;
		case "1":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_inserted));
			break;
		case "2":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_locked));
			break;
		case "3024":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_diskerror));
			break;
		case "3025":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_unknownformat));
			break;
		case "3026":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_unformatted));
			break;
		case "3027":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_notinit));
			break;
		case "3028":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_initOK));
			break;
		case "3029":
			view.setText(StorageUtil.getResourceString(activity.instance, R.string.sd_numFull));
			break;
		}
	}
}
