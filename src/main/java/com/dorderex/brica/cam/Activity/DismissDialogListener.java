/*
 * A dialog button handler that dismisses the dialog whose button was clicked, whatever button
 * index arrives in arg1.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class DismissDialogListener implements
        android.content.DialogInterface.OnClickListener
{
    final PbMainActivity activity;

    DismissDialogListener(PbMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.dismiss();
    }

}
