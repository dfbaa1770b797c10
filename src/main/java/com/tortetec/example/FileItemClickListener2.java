/*
 * Handles taps on file grid items. In selection mode 2 a tap toggles the item's selection.
 * Otherwise a JPG name opens GalleryUrlActivity, an MP4 or MOV name opens VideoViewBuffer, and any
 * other name is ignored.
 */
package com.tortetec.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;
import com.dorderex.brica.cam.touchgallery.GalleryUrlActivity;
import com.tortetec.data.StorageUtil;

import java.io.Serializable;

class FileItemClickListener2 implements AdapterView.OnItemClickListener {
    final FileListActivity activity;

    FileItemClickListener2(FileListActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
        if (FileListActivity.currentMode == 2) {
            this.activity.toggleSelection(view, itemPosition);
            return;
        }
        VideoEntity video = (VideoEntity) this.activity.files.get(itemPosition);
        // The image check runs first, so a name matching both an image word and a video word opens
        // the gallery.
        if (StorageUtil.matchesWord(video.getName(), "JPG") || StorageUtil.matchesWord(video.getName(), "jpg")) {
            Intent intent2 = new Intent(this.activity, GalleryUrlActivity.class);
            Bundle b = new Bundle();
            // The whole file list is passed, with the tapped position, so the gallery can start
            // there. The cast throws ClassCastException if the list isn't Serializable.
            b.putSerializable("listData", (Serializable) this.activity.files);
            b.putString("name", video.getName());
            b.putString("url", video.getUrl());
            b.putInt("position", itemPosition);
            intent2.putExtras(b);
            this.activity.startActivity(intent2);
        } else if (StorageUtil.matchesWord(video.getName(), "MP4") || StorageUtil.matchesWord(video.getName(), "mp4") || StorageUtil.matchesWord(video.getName(), "MOV")) {
            // The player receives only the name, under the key titlename, and the URL; no list or
            // position is passed.
            Intent intent3 = new Intent(this.activity, VideoViewBuffer.class);
            Bundle b = new Bundle();
            b.putString("titlename", video.getName());
            b.putString("url", video.getUrl());
            intent3.putExtras(b);
            this.activity.startActivity(intent3);
        }
    }
}
