/*
 * Handler that runs the storage format on message 1, shows a success or failure toast and forwards
 * 4119 or 4120 to the UI handler; other codes are ignored.
 */
package com.dorderex.brica.cam.setting4;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

class FormatResultHandler extends Handler {
    final SettingView view;

    FormatResultHandler(final SettingView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // The format runs synchronously on this handler's thread, which stays busy until
                // it returns.
                if (view.settingsStore.format()) {
                    Toast.makeText(view.context, R.string.setting_formatted,
                            Toast.LENGTH_SHORT).show();
                    view.uiHandler.obtainMessage(4119).sendToTarget();
                } else {
                    Toast.makeText(view.context, R.string.dialog_failed, Toast.LENGTH_SHORT)
                            .show();
                    view.uiHandler.obtainMessage(4120).sendToTarget();
                }
                break;
            default:
                break;
        }
    }
}
