package com.tortetec.example;

import android.widget.SeekBar;
import android.widget.Toast;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class MovieEvSeekListener implements SeekBar.OnSeekBarChangeListener {

    MovieEvSeekListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The EV is sent only when the user lets go, not on every change; while recording a toast
        // refuses it and the bar keeps its new position.
        if(!activity.recording) {
            (new Thread(new MovieEvSetter(this))).start();
        } else {
            Toast.makeText(activity, StorageUtil.getResourceString(activity._this, R.string.recording_msg1),Toast.LENGTH_SHORT).show();
        }

    }

    final VideoActivity activity;
}
