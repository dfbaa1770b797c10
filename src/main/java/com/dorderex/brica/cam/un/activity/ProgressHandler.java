/*
 * Drives the single-file download dialog. Each code 200 message adds arg1 to progressDialog, and
 * the dialog is dismissed once progress equals its max. Example: with max 1000, increments of 400,
 * 400 and 200 close it on the third message.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ProgressHandler extends Handler {
    final ImagePagerFragment outer;
    
    ProgressHandler(ImagePagerFragment fragment)
    {
       outer = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 200:
                String filePath = (String) msg.obj;
                int progress = msg.arg1;
                Log.e("", "ingFrag.getProgress() = "+outer.progressDialog.getProgress()+",Max = "+outer.progressDialog.getMax());
                outer.progressDialog.incrementProgressBy(progress);
                if (outer.progressDialog.getProgress() == outer.progressDialog
                        .getMax())
                {
                    outer.progressDialog.dismiss();
                }
                break;

            default:
                break;
        }
	}

}
