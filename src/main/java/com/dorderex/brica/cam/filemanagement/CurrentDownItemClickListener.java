/*
 * Forwards a tap on an in-progress download to the download service, with a "setState" flag and
 * the name stored at the tapped position as the file url.
 */
package com.dorderex.brica.cam.filemanagement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.FileState;

class CurrentDownItemClickListener implements AdapterView.OnItemClickListener {
    final CurrentDownActivity activity;

    CurrentDownItemClickListener( CurrentDownActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.local_filename);
        String posName = tv.getText().toString();
        Intent intent = new Intent();
        intent.setClass(activity, DownloadService.class);
        // The position indexes the activity's fileStates, the same list the adapter was built from
        // in onResume.
        intent.putExtra("fileUrl", ((FileState) activity.fileStates.get(position)).getName());
        intent.putExtra("flag", "setState");
        activity.startService(intent);
    }
}
