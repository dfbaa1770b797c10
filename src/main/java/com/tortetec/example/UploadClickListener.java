/*
 * Dialog button handler that opens UploadActivity and finishes this activity, so going back from
 * the upload screen does not return here.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.brica.cam.UploadActivity;

class UploadClickListener implements android.content.DialogInterface.OnClickListener
{
    final VideoActivity activity;

    UploadClickListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        Intent it = new Intent(activity._this, UploadActivity.class);
        activity.startActivity(it);
        activity.finish();
    }
}
