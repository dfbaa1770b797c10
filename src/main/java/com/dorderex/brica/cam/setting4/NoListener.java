/*
 * No-button handler of the format prompt; it does nothing, and the dialog closes through
 * AlertDialog's default button behavior.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class NoListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    NoListener(final SettingView view) {
        this.view = view;
    }

    public void onClick(final DialogInterface dialog, final int which) {

    }
}
