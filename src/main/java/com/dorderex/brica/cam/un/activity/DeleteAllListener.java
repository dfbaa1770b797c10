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
		// Commands go out 100 ms apart on the click's thread, so the click takes 100 ms per
		// selected item.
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

		outer.refreshViews();
		// Makes the next 102 message rewrite the selection count.
		ImagePagerFragment.needRefresh = true;
		outer.requestMovieList();
	}

}
