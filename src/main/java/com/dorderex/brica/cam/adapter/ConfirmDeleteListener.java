/*
 * Carries out a confirmed delete of one download row. It starts DownloadService with the file's
 * URL and a delete flag, drops the row from the adapter's list, removes the local file and then
 * refreshes the list. All state comes from the adapter and the values captured when the dialog was
 * built.
 */
package com.dorderex.brica.cam.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final String url;
    private final int position;
    private final String fileName;
    final CurrentItemAdapter owner;

    ConfirmDeleteListener(CurrentItemAdapter owner, String url, int position,
                                 String fileName) {

        this.owner = owner;
        this.url = url;
        this.position = position;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("fileUrl", this.url);
        intent.putExtra("flag", "delete");
        intent.setClass(owner.context, DownloadService.class);
        owner.context.startService(intent);
        // The position was captured when the row was bound. Being an int, it selects
        // List.remove(int), so the row is removed by index, not by value.
        owner.items.remove(this.position);
        // This fileName is the item's full name that showDeleteDialog passes in, not the trimmed
        // one. It is appended as given to a fixed directory.
        File delFile = new File("/mnt/sdcard/DCIM/BPRO5/" + this.fileName);
        // The toast appears only when File.delete reports success. A failed delete is silent.
        if (delFile.delete()) {
            Toast.makeText(owner.context,
                    ResourceHelper.getString2(owner.context,R.string.fileisdelete),
                    Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the file was deleted, because the row has already left the list.
        owner.notifyDataSetChanged();

    }

}
