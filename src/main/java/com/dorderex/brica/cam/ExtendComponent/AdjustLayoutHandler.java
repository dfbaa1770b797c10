/*
 * Runs the preview layout fix on the thread that owns this handler: message code 1 fits the
 * preview to its parent's current size and sets layoutAdjusted; any other code is ignored.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.util.Logger;

class AdjustLayoutHandler extends Handler {
    final PreviewH264 preview;

    AdjustLayoutHandler(PreviewH264 preview) {
        this.preview = preview;

    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                preview.adjustLayout(preview.parentView.getWidth(), preview.parentView.getHeight());
                // Set after adjustLayout returns, even when it returned early because the video
                // size was not known yet.
                preview.layoutAdjusted = true;
                Logger.log("[Normal] -- Preview: ", "end message ADJUST_LAYOUT_H264");

                break;
            default:
                break;
        }
    }

}
