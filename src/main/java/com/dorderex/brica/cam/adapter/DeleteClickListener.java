/*
 * Opens the adapter's delete confirmation for one row when its delete area is tapped. It passes
 * along the item's URL, short name, full name and the position captured at bind time.
 */
package com.dorderex.brica.cam.adapter;

import android.view.View;

import com.dorderex.brica.cam.entity.FileState;

class DeleteClickListener implements View.OnClickListener {
    private final FileState state;
    private final String fileName;
    private final String filePath;
    private final int position;
    final CurrentItemAdapter owner;

    DeleteClickListener(CurrentItemAdapter owner, FileState state, String fileName,
                              String filePath, int position) {

        this.owner = owner;
        this.state = state;
        this.fileName = fileName;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(View mSource) {
        owner.showDeleteDialog(this.state.getUrl(), this.fileName, this.filePath, this.position);
    }

}
