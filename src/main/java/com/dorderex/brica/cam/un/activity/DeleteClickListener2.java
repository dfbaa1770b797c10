/*
 * Delete button handler set in onCreateView that only opens the confirmation dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
	final ImagePagerFragment outer;

	DeleteClickListener2(ImagePagerFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		outer.showDeleteConfirm();
	}
}
