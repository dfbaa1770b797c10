/*
 * Drops one deleted file from FileListActivity's lists on the UI thread, picking tempItems or
 * tempFiles by its path.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.entity.VideoEntity;

class RemoveFileFromListRunnable implements Runnable {

    RemoveFileFromListRunnable(DeleteFilesRunnable outer, VideoEntity file) {
        this.outer = outer;
        this.file = file;
    }

    public void run() {
        // Paths containing "JPG" or "jpg" anywhere, such as IMG.JPG, go to tempFiles, and all
        // others go to tempItems; "Jpg" does not match.
        if (!this.file.getPath().toString().contains("JPG") && !this.file.getPath().toString().contains("jpg")) {
            outer.outer.activity.tempItems.remove(this.file);
        } else {
            outer.outer.activity.tempFiles.remove(this.file);
        }

        outer.outer.activity.selected.remove(this.file);
        outer.outer.activity.files.remove(this.file);
    }

    final DeleteFilesRunnable outer;
    private final VideoEntity file;
}
