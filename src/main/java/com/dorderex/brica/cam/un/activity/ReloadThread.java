/*
 * Waits until CameraApplication.photoEnabled is true, polling every 200 ms, then rebuilds the
 * activity's lists. It clears all four lists and the selection index, sorts
 * CameraApplication.resolutions by path suffix into mp4 and jpg lists, and posts code 102 to the
 * command handler.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class ReloadThread extends Thread {
	final MovieListActivity outer;

	ReloadThread(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void run() {
		while (!CameraApplication.photoEnabled) {
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		MovieListActivity.selectedIndex = 0;
		outer.downloadedList.clear();
		outer.pendingList.clear();
		outer.selectedItems.clear();
		MovieListActivity.movieList.clear();
		for (int i = 0; i < CameraApplication.resolutions.size(); i++) {
			String filePath = ((DownloadFileEntity) CameraApplication.resolutions
					.get(i)).getFilePath();
			// Entries that end in neither mp4 nor jpg are left out of every list.
			if (filePath.endsWith("mp4")) {
				outer.downloadedList.add((DownloadFileEntity) CameraApplication.resolutions
						.get(i));
			} else if (filePath.endsWith("jpg")) {
				outer.pendingList.add((DownloadFileEntity) CameraApplication.resolutions
						.get(i));
			}
		}
		// Resolutions [a.mp4, b.jpg, c.jpg] give movieList [b.jpg, c.jpg, a.mp4], photos first.
		MovieListActivity.movieList.addAll(outer.pendingList);
		MovieListActivity.movieList.addAll(outer.downloadedList);
		Message count = outer.commandHandler
				.obtainMessage();
		count.what = 102;
		outer.commandHandler.sendMessage(count);
	}
}
