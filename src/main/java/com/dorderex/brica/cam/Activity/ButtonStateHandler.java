/*
 * Swaps the photo button image only for message 2 while curMode is 8: arg1 of 1 sets btn_piv_pre
 * and any other arg1 sets btn_piv_nor. Other messages and modes leave the button unchanged.
 */
package com.dorderex.brica.cam.Activity;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;

class ButtonStateHandler extends Handler {
	final Main activity;

	ButtonStateHandler(Main act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		int msgArg1 = msg.arg1;

		switch (msgWhat) {
		case 2:
			if (activity.curMode == 8) {
				if (msgArg1 == 1) {
					activity.photoButton.setImageResource(R.drawable.btn_piv_pre);
				} else {
					activity.photoButton.setImageResource(R.drawable.btn_piv_nor);
				}
			}
			break;
		default:
			break;
		}
	}

}
