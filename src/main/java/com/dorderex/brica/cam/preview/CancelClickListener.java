/*
 * Dialog button listener that holds the preview activity, but its click handler takes no action.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;
	CancelClickListener(PreviewActivity previewActivity) { preview = previewActivity; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
