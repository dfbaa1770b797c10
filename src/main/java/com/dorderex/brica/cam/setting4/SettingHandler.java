/*
 * Handler that passes each message's what code to SettingView.showSettingDialog, so posting a code
 * opens that setting's dialog.
 */
package com.dorderex.brica.cam.setting4;

import android.os.Handler;
import android.os.Message;

public class SettingHandler extends Handler {

    final SettingView view;

    public SettingHandler(final SettingView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(final Message message) {
        view.showSettingDialog(message.what);
    }

}
