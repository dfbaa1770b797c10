/*
 * Handles the gallery's delete button. With an empty selection it only shows a toast. Otherwise it
 * sets the shared static pendingAction to 2 and shows a non-cancelable confirmation dialog. The
 * cancel label sits on the positive button and the delete label on the negative one, so
 * DeleteConfirmListener starts the work and DeleteDialogDismissListener only closes the dialog.
 */
package com.dorderex.brica.cam.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

class DeleteButtonListener implements View.OnClickListener {

    final PbMainActivity activity;

    DeleteButtonListener(PbMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.selectedFiles.isEmpty()) {
            Toast.makeText(this.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else {
            PbMainActivity.pendingAction = 2;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.activity);
            builder.setCancelable(false);
            // $1$ takes the selection size; with 3 files selected the message shows 3.
            String s = this.activity.resources.getString(R.string.gallery_delete_des).replace("$1$", String.valueOf(this.activity.selectedFiles.size()));
            builder.setMessage(s);
            builder.setPositiveButton(this.activity.resources.getString(R.string.gallery_cancel),
                    new DeleteDialogDismissListener(this));
            builder.setNegativeButton(this.activity.resources.getString(R.string.gallery_delete),
                    new DeleteConfirmListener(this));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        }
    }
}
