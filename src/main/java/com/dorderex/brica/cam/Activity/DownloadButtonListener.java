/*
 * Handles the gallery's download button by showing a non-cancelable confirmation dialog whose
 * message carries a file count and a size figure. When the static mode is 1, it queues every
 * fileList entry into downloadList and confirms through DownloadStartListener. In any other mode,
 * it offers only selectedFiles and confirms through DownloadSelectedStartListener, which fills
 * downloadList after the user agrees. Both paths set pendingAction to 4 before the dialog appears,
 * and an empty source list only produces a toast.
 */
package com.dorderex.brica.cam.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

import java.text.DecimalFormat;

class DownloadButtonListener implements View.OnClickListener {

    final PbMainActivity activity;

    DownloadButtonListener(PbMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DecimalFormat decimalformat;
        AlertDialog alertdialog;
        String s;
        long l;
        Logger.log("[Normal] -- PbMainActivity: ", (new StringBuilder()).append("press downPhotoBtn").append("......").toString());
        // In mode 1 the whole file list is offered, whatever selectedFiles holds.
        if(PbMainActivity.mode == 1) {
            long l2;
            long l3;
            if(activity.fileList.size() > 0) {
                PbMainActivity.pendingAction = 4;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setCancelable(false);
                // downloadList is rebuilt before the dialog is shown, so DownloadStartListener
                // later uses it exactly as it stands here, matching fileList at click time.
                activity.downloadList.clear();
                for(int i = 0; i < activity.fileList.size(); i++)
                    activity.downloadList.add((d)activity.fileList.get(i));

                // The f() values are summed in bytes, and the total is converted to megabytes only
                // when it is shown, so files under one megabyte still count.
                l2 = 0L;
                for(int j = 0; j < activity.downloadList.size(); j++)
                    l2 += ((d)activity.downloadList.get(j)).f();

                l3 = l2;
                decimalformat = new DecimalFormat("#.##");
                // $1$ takes the number of queued files; with 12 files in fileList the message
                // shows 12.
                s = activity.resources.getString(R.string.gallery_download_with_vid_msg).replace("$1$",
                        String.valueOf(activity.downloadList.size()));
                // The sum in megabytes is divided by 60 and printed with at most two decimals, so
                // 90 megabytes gives "1.5" and 100 gives "1.67".
                s = s.replace("$2$",decimalformat.format((double)l3 / 1024D / 1024D / 60D));
                builder.setMessage(s);
                builder.setPositiveButton(activity.resources.getString(R.string.gallery_cancel),
                        new DownloadDialogDismissListener(this));
                // As in the delete dialog, cancel is the positive button and download the negative
                // one.
                builder.setNegativeButton(activity.resources
                                .getString(R.string.gallery_download),
                        new DownloadStartListener(this));
                alertdialog = builder.create();
                alertdialog.show();
            } else {
                Toast.makeText(activity, R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
            }
        } else if(!activity.selectedFiles.isEmpty()) {
            PbMainActivity.pendingAction = 4;
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity);
            builder1.setCancelable(false);
            long l1 = 0L;
            // This is the same byte sum as above, taken over selectedFiles only.
            for(int k = 0; k < activity.selectedFiles.size(); k++)
                l1 += ((d)activity.selectedFiles.get(k)).f();

            l = l1;
            decimalformat = new DecimalFormat("#.##");
            s = activity.resources.getString(R.string.gallery_download_with_vid_msg).replace("$1$",
                    String.valueOf(activity.selectedFiles.size()));
            // This uses the same formatting as the whole-list path; a selection whose f() values
            // are all 0 shows "0".
            s = s.replace("$2$",decimalformat.format((double)l / 1024D / 1024D / 60D));
            builder1.setMessage(s);
            builder1.setPositiveButton(activity.resources.getString(R.string.gallery_cancel),
                    new DownloadAllDismissListener(this));
            builder1.setNegativeButton(activity.resources
                            .getString(R.string.gallery_download),
                    new DownloadSelectedStartListener(this));
            alertdialog = builder1.create();
            alertdialog.show();
        } else {
            Toast.makeText(activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        }

    }
}
