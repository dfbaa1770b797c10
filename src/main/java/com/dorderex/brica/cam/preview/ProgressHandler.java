/*
 * Handler that maps message codes to the activity's loading UI: 1 advances progressDialog, 2 hides
 * loading, 3 reapplies the surface layout, 4 shows loading.
 */
package com.dorderex.brica.cam.preview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ProgressHandler extends Handler {

    final PreviewActivity activity;

    ProgressHandler(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = 0;
        switch (msg.what) {
            case 1:
                // Progress and max are logged before the increment, so the log shows the old
                // value.
                Log.e("", "ingFrag.getProgress() mHandler = "
                                + activity.progressDialog.getProgress()
                                + ",Max = "
                                + activity.progressDialog.getMax());
                String text = (String) msg.obj;
                // arg1 is a delta, not an absolute value: two messages with arg1 5 move the bar by
                // 10.
                count = msg.arg1;
                activity.progressDialog.incrementProgressBy(count);
                activity.progressDialog.getProgress();
                activity.progressDialog.getMax();
                break;
            case 2:
                activity.hideLoading();
                break;
            case 3:
                activity.applySurfaceLayout();
                break;
            case 4:
                activity.showLoading();
                break;
            default:
                break;
        }
    }

}
