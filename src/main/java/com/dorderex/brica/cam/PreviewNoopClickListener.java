/*
 * Dialog button handler whose onClick is empty, so clicking its button runs no code from this
 * class.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class PreviewNoopClickListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;

    PreviewNoopClickListener(PreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
