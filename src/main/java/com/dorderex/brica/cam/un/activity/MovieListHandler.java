/*
 * Runs on the activity's handler. Code 103 forwards a control message to the device. Code 102
 * refreshes the views and grid and calls downloadCurrent. When ImagePagerFragment.needRefresh is
 * set, code 102 also shows the updated selection count and clears the flag, so the count is shown
 * once per set.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.dorderex.brica.cam.R;

class MovieListHandler extends Handler {
    final MovieListActivity outer;
    
    MovieListHandler(MovieListActivity activity)
    {
       outer = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			// 发送IOCtrl消息
			IOCtrlMessage ioCtrlMessage = (IOCtrlMessage) msg.obj;
			outer.sendIOCtrlMessage(ioCtrlMessage);
			break;
		case 102:
			outer.refreshViews();
			outer.gridAdapter.notifyDataSetChanged();
			outer.downloadCurrent();
			// ActionHandler's DELETE case and the delete-all thread set needRefresh, and it is
			// cleared only here.
			if (ImagePagerFragment.needRefresh) {
				String countMessage = outer.resources
						.getString(R.string.gallery_selection_count);
				countMessage = countMessage.replace("$1$",
						String.valueOf(outer.selectedItems.size()));
				countMessage = countMessage.replace("$2$",
						String.valueOf(MovieListActivity.movieList.size()));
				outer.selectionCountText.setVisibility(View.VISIBLE);
				outer.selectionCountText.setText(countMessage);
				ImagePagerFragment.needRefresh = false;
			}
			break;
		default:
		}
	}
}
