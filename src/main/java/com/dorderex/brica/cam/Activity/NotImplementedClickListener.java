/*
 * Placeholder click handler for the photo viewer that only shows a short function_not_impl toast
 * and changes no activity state.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

class NotImplementedClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    NotImplementedClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Toast.makeText(activity, R.string.function_not_impl, Toast.LENGTH_SHORT).show();
    }
}
