/*
 * Dialog button listener that keeps the preview activity, while its click handler performs no
 * action at all.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;
	DismissClickListener(PreviewActivity previewActivity) { preview = previewActivity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
