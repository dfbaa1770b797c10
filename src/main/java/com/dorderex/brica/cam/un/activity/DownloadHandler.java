/*
 * Tracks a batch download. Each code 200 message carries a byte increment for the item at
 * currentIndex; the handler adds it and refreshes the download list. When the item is complete,
 * the handler scans it into the media store, advances currentIndex and asks the activity for the
 * next download. The panel text shows the done and remaining counts. The panel hides when every
 * item is done or when an exception occurs.
 */
package com.dorderex.brica.cam.un.activity;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadHandler extends Handler {
    final MovieListActivity outer;
    
    DownloadHandler(MovieListActivity activity)
    {
       outer = activity;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 200:
                // DeleteRemainingClickListener sets loadFlag, and after that any late progress
                // messages are dropped.
                if (outer.loadFlag)
                    break;
                try
                {
                    String filePath = (String) msg.obj;
                    // arg1 is an increment: it is added to completeBytes rather than replacing it.
                    int progress = msg.arg1;
                    DownloadFileEntity item = (DownloadFileEntity) outer.selectedItems
                            .get(outer.currentIndex);
                    item.setCompleteBytes(item
                            .getCompleteBytes() + progress);
                    outer.downloadAdapter.setItems(outer.selectedItems);
                    outer.downloadAdapter.notifyDataSetChanged();
                    // Completion allows a one-byte difference either way: for a 1000-byte file,
                    // 999, 1000 or 1001 complete bytes all count as done.
                    if (item.getCompleteBytes() == item
                            .getFileBytes()
                            || item.getCompleteBytes() == item
                                    .getFileBytes() + 1
                            || item.getCompleteBytes() + 1 == item
                                    .getFileBytes())
                    {
                        // Scans the finished file under the external storage directory so it
                        // appears in the media store.
                        MediaScannerConnection.scanFile(
                                outer.getApplicationContext(),
                                new String[]
                                { Environment.getExternalStorageDirectory().getPath()
                                        + "/DCIM/BPRO5/"
                                        + item.getFileName() }, null,
                                null);
                        // The index moves before downloadSelected is called, so that call sees the
                        // next item.
                        outer.currentIndex++;
                        outer.downloadSelected();
                    }
                    // At 3 of 3 the panel hides; at 1 of 3, $1$ becomes 1 and $2$ becomes 2.
                    if (outer.selectedItems.size() <= outer.currentIndex)
                    {
                        outer.downloadPanel.setVisibility(View.GONE);
                    }
                    else
                    {
                        outer.downloadMessage.setText(ResourceHelper
                                .getString2(outer.self,
                                        R.string.download_progress)
                                .replace("$1$",
                                        outer.currentIndex + "")
                                .replace(
                                        "$2$",
                                        (outer.selectedItems.size() - outer.currentIndex)
                                                + ""));
                    }
                }
                catch (Exception e)
                {
                    // Any failure, such as currentIndex past the end of selectedItems, hides the
                    // panel instead of leaving stale progress on screen.
                    e.printStackTrace();
                    outer.downloadPanel.setVisibility(View.GONE);
                }
                break;
		default:
			break;
        }
	}
}
