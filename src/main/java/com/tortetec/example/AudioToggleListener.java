/*
 * Reacts to a switch change only once the activity's loaded flag is set: it shows progress and
 * runs AudioToggleTask on a new thread. isChecked is ignored, since the task flips a stored flag.
 */
package com.tortetec.example;

import android.widget.CompoundButton;

class AudioToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    AudioToggleListener(MenuActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.activity.loaded) {
            this.activity.showProgress(true);
            new Thread(new AudioToggleTask(this)).start();
        }
    }
}
