/*
 * Reacts to a switch change only while the activity's loaded flag is set: it shows progress and
 * runs DateImprintToggleTask on a new thread. isChecked is ignored.
 */
package com.tortetec.example;

import android.widget.CompoundButton;

class DateImprintToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MenuActivity activity;

    DateImprintToggleListener(MenuActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.activity.loaded) {
            this.activity.showProgress(true);
            new Thread(new DateImprintToggleTask(this)).start();
        }
    }
}
