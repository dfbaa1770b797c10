/*
 * Shows or hides the activity's connection-failure dialog, depending on the show flag given at
 * construction.
 */
package com.tortetec.example;

class ConnectionFailTask implements Runnable {
    private final boolean show;
    final VideoActivity activity;

    ConnectionFailTask(VideoActivity act, boolean show2) {
        this.activity = act;
        this.show = show2;
    }

    @Override
    public void run() {
        if (this.show) {
            // connectionFailShown keeps repeated show requests from showing the dialog again. It
            // stays true until a hide request resets it.
            if (!this.activity.connectionFailShown) {
                this.activity.connectionFailShown = true;
                this.activity.progressDialog.setMessage("Connection Fail!!!");
                // The dialog can't be cancelled by the user, so only a hide request dismisses it.
                this.activity.progressDialog.setCancelable(false);
                this.activity.progressDialog.show();
                return;
            }
            return;
        }
        this.activity.connectionFailShown = false;
        this.activity.progressDialog.dismiss();
    }
}
