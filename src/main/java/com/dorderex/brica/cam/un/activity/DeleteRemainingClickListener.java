/*
 * Deletes the local files of the selected items from currentIndex to the end of the list, then
 * hides the download panel. loadFlag is set first, which makes DownloadHandler drop any later
 * progress messages.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

class DeleteRemainingClickListener implements View.OnClickListener {
	final MovieListActivity outer;

	DeleteRemainingClickListener(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.loadFlag = true;
		// Starting at currentIndex keeps the items before it; if currentIndex is at or past the
		// size, nothing is removed.
		for (int i = outer.currentIndex; i < outer.selectedItems.size(); i++) {
			// remove the files of downloads that did not finish
			String fileName = ((DownloadFileEntity) outer.selectedItems
					.get(i)).getFileName();
			String folder = Environment
					.getExternalStorageDirectory().toString()
					+ "/DCIM/BPRO5/";
			File delFile = new File(folder + fileName);
			// Skips any name that resolves outside the BPRO5 folder, such as one containing "../".
			if (!isInsideFolder(new File(folder), delFile)) {
				continue;
			}
			try {
				delFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		outer.downloadPanel.setVisibility(View.GONE);
	}

	/**
	 * A trailing separator is added so that a sibling such as BPRO5x does not count as inside; any
	 * IOException gives false.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
