/*
 * Negative button of the confirmation that showDeleteConfirm builds; onClick is empty, so no
 * command is sent.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
	final ImagePagerFragment outer;

	DeleteCancelListener2(ImagePagerFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
