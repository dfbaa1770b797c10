/*
 * Runs when the splash animation ends. It first shows loading. If the app is not yet initialized
 * or startConnect is false, it hides loading again and replaces the splash activity with
 * ConnectActivity. The start and repeat callbacks are empty.
 */
package com.dorderex.brica.cam;

import android.content.Intent;
import android.view.animation.Animation;

class LogoSplashAnimationListener implements Animation.AnimationListener {
    final LogoSplashActivity activity;
    private final boolean startConnect;
    LogoSplashAnimationListener(LogoSplashActivity activity, boolean startConnect) {
        this.activity = activity;
        this.startConnect = startConnect;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showLoading();
        // Only when initialized and startConnect are both true does the splash stay open, with
        // loading still shown.
        if (!CameraApplication.initialized || !startConnect) {
            activity.hideLoading();
            Intent intentC = new Intent(activity, ConnectActivity.class);
            activity.startActivity(intentC);
            activity.finish();
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
