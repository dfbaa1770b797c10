/*
 * Last UI step of each heartbeat. It redraws the record button and timer from recording, then
 * shows either the free-capture text or the formatted maximum recording time, depending on
 * currentMode. In currentMode 1 it also settles modeType from loopRecDefaultValue, which
 * ModeTextUpdater may just have set. It then labels the mode through OptionLabels.modeKeys.
 */
package com.tortetec.example;

import android.view.View;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.OptionLabels;

class StatusRefresher implements Runnable {

    StatusRefresher(VideoHeartbeatTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(!outer.activity.recording){
            outer.activity.recording_Time.setVisibility(View.INVISIBLE);
            outer.activity.btn_record.setImageResource(R.drawable.iv_video_start);
        }else{
            outer.activity.recording_Time.setVisibility(View.VISIBLE);
            outer.activity.recording_Time.setText("00:00:00");
            outer.activity.btn_record.setImageResource(R.drawable.iv_video_stop);
            // The Recording text is overwritten on the same pass whenever currentMode is 0 or 1.
            outer.activity.maxRecord_Time.setText(StorageUtil.getResourceString(outer.activity._this,R.string.Recording));
        }

        // CurrentMode 0 shows curSize2, the heartbeat's command 1003 value, without formatting.
        if(outer.activity.currentMode==0){
            outer.activity.maxRecord_Time.setText(outer.activity.curSize2);
        }else if(outer.activity.currentMode==1){
            // ModeType 7 and 8 are kept and index modeKeys at 6 and 7; any other modeType is
            // recomputed from the loop label below.
            if (outer.activity.modeType == 7 || outer.activity.modeType == 8 ) {
                outer.activity.delay_status_layout.setVisibility(View.GONE);
                outer.activity.current_modle.setText(OptionLabels.localize(outer.activity._this,OptionLabels.modeKeys[outer.activity.modeType - 1]));
                // CurSize is treated as a seconds count and split into hours, minutes and seconds,
                // so 3725 gives 01:02:05; hours are not wrapped, so 360000 gives 100:00:00.
                int time = Integer.valueOf(outer.activity.curSize);
                outer.activity.maxRecord_Time.setText(String.format("%02d", time / 3600) + ":" + String.format("%02d", (time / 60) % 60) + ":" + String.format("%02d", time % 60));
            } else {
                // Only the exact labels "OFF" and "off" choose modeType 1 and modeKeys[0]; any
                // other label shows delayText and chooses modeType 2 and modeKeys[9].
                if (outer.activity.loopRecDefaultValue.equals("OFF") || outer.activity.loopRecDefaultValue.equals("off")) {
                    outer.activity.modeType = 1;
                    outer.activity.delay_status_layout.setVisibility(View.GONE);
                    outer.activity.current_modle.setText(OptionLabels.localize(outer.activity._this,OptionLabels.modeKeys[0]));
                } else {
                    outer.activity.delay_status_layout.setVisibility(View.VISIBLE);
                    String str = OptionLabels.localize(outer.activity._this,outer.activity.loopRecDefaultValue);
                    if(str.equals(""))outer.activity.delayText.setText(outer.activity.loopRecDefaultValue);
                    else outer.activity.delayText.setText(str);
                    outer.activity.modeType = 2;
                    outer.activity.current_modle.setText(OptionLabels.localize(outer.activity._this,OptionLabels.modeKeys[9]));
                }
                // Same seconds-to-time formatting as in the 7/8 branch above.
                int time = Integer.valueOf(outer.activity.curSize);
                outer.activity.maxRecord_Time.setText(String.format("%02d", time / 3600) + ":" + String.format("%02d", (time / 60) % 60) + ":" + String.format("%02d", time % 60));
            }
        }
    }

    final VideoHeartbeatTask outer;
}
