package com.tortetec.example;

import android.view.View;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.OptionLabels;

/**
 * Shows the values gathered by VideoHeartbeatTask on the record views; runs on the UI thread.
 */
class StatusRefresher implements Runnable {

    StatusRefresher(VideoHeartbeatTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(!outer.activity.recording){
            outer.activity.recordTimeText.setVisibility(View.INVISIBLE);
            outer.activity.recordButton.setImageResource(R.drawable.iv_video_start);
        }else{
            outer.activity.recordTimeText.setVisibility(View.VISIBLE);
            outer.activity.recordTimeText.setText("00:00:00");
            outer.activity.recordButton.setImageResource(R.drawable.iv_video_stop);
            // Modes 0 and 1 overwrite this text below, so the Recording label stays only in other
            // modes.
            outer.activity.maxRecordTimeText.setText(StorageUtil.getResourceString(outer.activity.context,R.string.Recording));
        }

        if(outer.activity.mode==0){
            outer.activity.maxRecordTimeText.setText(outer.activity.freeCaptureNum);
        }else if(outer.activity.mode==1){
            if (outer.activity.recState == 7 || outer.activity.recState == 8 ) {
                outer.activity.delayStatusLayout.setVisibility(View.GONE);
                // modeKeys is indexed by recState - 1, so states 7 and 8 read entries 6 and 7.
                outer.activity.currentModeText.setText(OptionLabels.localize(outer.activity.context,OptionLabels.modeKeys[outer.activity.recState - 1]));
                // maxRecordTime is whole seconds, e.g. 3725 gives 01:02:05; hours are not capped
                // at two digits, and a null or non-numeric value throws NumberFormatException.
                int time = Integer.valueOf(outer.activity.maxRecordTime);
                outer.activity.maxRecordTimeText.setText(String.format("%02d", time / 3600) + ":" + String.format("%02d", (time / 60) % 60) + ":" + String.format("%02d", time % 60));
            } else {
                // Both spellings of OFF mean no delay and force recState 1.
                if (outer.activity.currentSetting.equals("OFF") || outer.activity.currentSetting.equals("off")) {
                    outer.activity.recState = 1;
                    outer.activity.delayStatusLayout.setVisibility(View.GONE);
                    outer.activity.currentModeText.setText(OptionLabels.localize(outer.activity.context,OptionLabels.modeKeys[0]));
                } else {
                    outer.activity.delayStatusLayout.setVisibility(View.VISIBLE);
                    String str = OptionLabels.localize(outer.activity.context,outer.activity.currentSetting);
                    if(str.equals(""))outer.activity.delayText.setText(outer.activity.currentSetting);
                    else outer.activity.delayText.setText(str);
                    // Any other setting forces recState 2, the same state ModeTextUpdater sets for
                    // a non-zero value.
                    outer.activity.recState = 2;
                    outer.activity.currentModeText.setText(OptionLabels.localize(outer.activity.context,OptionLabels.modeKeys[9]));
                }
                int time = Integer.valueOf(outer.activity.maxRecordTime);
                outer.activity.maxRecordTimeText.setText(String.format("%02d", time / 3600) + ":" + String.format("%02d", (time / 60) % 60) + ":" + String.format("%02d", time % 60));
            }
        }
    }

    final VideoHeartbeatTask outer;
}
