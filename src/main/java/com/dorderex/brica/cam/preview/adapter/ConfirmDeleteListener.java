/*
 * Positive button of the delete prompt: asks DownloadService to delete the file by URL, drops the
 * row from the adapter's list, removes the local copy and refreshes the list.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DownloadListAdapter adapter;
    private final String url;
    private final int position;
    private final String filePath;


    ConfirmDeleteListener(DownloadListAdapter adapter, String url, int position, String filePath) {
        this.adapter = adapter;
        this.url = url;
        this.position = position;
        this.filePath = filePath;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("fileUrl", url);

        intent.putExtra("flag", "delete");
        intent.setClass(adapter.context, DownloadService.class);
        adapter.context.startService(intent);

        // position is the index captured when the row was bound; the notifyDataSetChanged below
        // rebinds rows with fresh indices.
        adapter.items.remove(position);
        File file = new File((new StringBuilder("/mnt/sdcard/DCIM/BPRO5/")).append(filePath).toString());
        // The toast appears only when the local file was really removed.
        if (file.delete()) {
            Toast.makeText(adapter.context, ResourceHelper.getString2(adapter.context, R.string.fileisdelete), Toast.LENGTH_SHORT)
                    .show();
        }
        adapter.notifyDataSetChanged();
    }

}
