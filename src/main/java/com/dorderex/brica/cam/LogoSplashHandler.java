/*
 * Main-thread handler for the splash activity: a message with what 666 hides its loading
 * indicator, and every other code is dropped.
 */
package com.dorderex.brica.cam;

import android.os.Handler;
import android.os.Message;

class LogoSplashHandler extends Handler {
    final LogoSplashActivity activity;
    LogoSplashHandler(LogoSplashActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 666:
                this.activity.hideLoading();
                return;
            default:
                return;
        }
    }
}
