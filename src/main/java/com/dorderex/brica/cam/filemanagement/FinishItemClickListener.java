/*
 * Opens a finished download when it is tapped. The file name is read from the row's text view,
 * joined to a fixed storage folder, and routed by its extension to a video player or a photo
 * viewer.
 */
package com.dorderex.brica.cam.filemanagement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;

import java.io.File;

class FinishItemClickListener implements AdapterView.OnItemClickListener {
    final FinishActivity activity;

    FinishItemClickListener( FinishActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                    int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.local_filename);
        // Trimmed so that stray whitespace in the row text does not end up in the path or break
        // the extension checks.
        String posName = tv.getText().toString().trim();
        String videoPath = "/mnt/sdcard/DCIM/BPRO5/";
        File file = new File(videoPath + posName);
        // The extension match is case-sensitive: "clip.MP4" plays, while "clip.mp4" or "photo.JPG"
        // match neither branch and the tap does nothing.
        if (posName.endsWith(".MP4")) {
            if (!file.isDirectory()) {
                Intent intent = new Intent(activity.activity,
                                VideoViewBuffer.class);
                intent.putExtra("url", file.toString());
                intent.putExtra("titlename", posName);
                intent.putExtra("load", "Library");
                activity.startActivity(intent);

            }
        } else if (posName.endsWith(".jpg")) {
            Intent intent = new Intent(activity.activity,
                            PhotoViewActivity.class);
            intent.putExtra("url", file.toString());
            activity.startActivity(intent);
        }
    }
}
