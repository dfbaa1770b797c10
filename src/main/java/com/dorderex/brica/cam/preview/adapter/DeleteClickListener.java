/*
 * Row click handler built in getView that holds that row's file state, name, path and index and
 * passes them to confirmDelete; the URL is read from fileState at click time, not when bound.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.view.View;

import com.dorderex.brica.cam.entity.FileState;

class DeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    private final FileState fileState;
    private final String fileName;
    private final String filePath;
    private final int position;


    DeleteClickListener(DownloadListAdapter adapter, FileState fileState, String fileName, String filePath, int position) {
        this.adapter = adapter;
        this.fileState = fileState;
        this.fileName = fileName;
        this.filePath = filePath;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.confirmDelete(fileState.getUrl(), fileName, filePath, position);
    }

}
