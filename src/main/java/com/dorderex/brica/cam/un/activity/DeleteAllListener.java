package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DeleteAllListener implements DialogInterface.OnClickListener {
	final MovieListActivity outer;

	DeleteAllListener(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		outer.fileIndex = 0;
		outer.prepareBatchDelete();
		// Commands go out 100 ms apart on a thread of their own, so the screen does not freeze; the
		// list is asked for again after the last.
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < outer.selectedItems.size(); i++) {
					DownloadFileEntity item = (DownloadFileEntity) outer.selectedItems
							.get(i);
					outer
							.sendFileCommand(
									41004,
									item.getFilePath());
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				// Makes the next 102 message rewrite the selection count.
				ImagePagerFragment.needRefresh = true;
				outer.requestMovieList();
			}
		}.start();

		outer.refreshViews();
	}

}
