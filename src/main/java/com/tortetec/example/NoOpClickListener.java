/*
 * Dialog button handler whose onClick does nothing, so the button adds no action beyond the
 * dialog's own handling.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class NoOpClickListener implements android.content.DialogInterface.OnClickListener
{
    final VideoActivity activity;

    NoOpClickListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
