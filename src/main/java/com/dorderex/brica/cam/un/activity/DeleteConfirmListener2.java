/*
 * Positive button of the delete confirmation. It clears photoEnabled, shows a toast and a loading
 * indicator, and sends command 41004 with the current item's file path. It then starts
 * DeleteWaitThread, which waits for photoEnabled to come back before posting DELETE.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final ImagePagerFragment outer;

	DeleteConfirmListener2(ImagePagerFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Cleared before the command goes out, so DeleteWaitThread blocks until the flag is set
		// true again.
		CameraApplication.photoEnabled = false;
		outer.showToast(ResourceHelper.getString2(ImagePagerFragment.activity,
				R.string.deleting));
		outer.showLoading();
		DownloadFileEntity item = (DownloadFileEntity) ImagePagerFragment.items
				.get(ImagePagerFragment.position);
		outer.sendFileCommand(
				41004,
				item.getFilePath());
		(new DeleteWaitThread(this)).start();
	}
}
