/*
 * A mode picker that receives the current mode number in the "selectmode" extra, highlights that
 * mode's icon and label, and returns the tapped mode in the result intent before finishing.
 * initialize calls bindViews before setLabels because setLabels uses the view fields that
 * bindViews fills. setLabels ends by calling highlightSelected. highlightSelected first calls
 * resetIconColors to give every icon and label its unselected look, then accents at most one of
 * them.
 */
package com.tortetec.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

public class SelectModeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView videoIcon;
    private TextView videoLabel;

    private ImageView photoIcon;
    private TextView photoLabel;

    private ImageView loopIcon;
    private TextView loopLabel;

    private ImageView burstIcon;
    private TextView burstLabel;

    private ImageView selfTimerIcon;
    private TextView selfTimerLabel;

    private ImageView photoBurstIcon;
    private TextView photoBurstLabel;

    private ImageView timeLapseIcon;
    private TextView timeLapseLabel;

    private ImageView editIcon;
    private TextView editLabel;

    private ImageView freedomIcon;
    private TextView freedomLabel;

    /**
     * Mode number read from the launching intent. It is used only to decide which icon is
     * highlighted, and a tap never changes it.
     */
    private int selectedMode;

    /**
     * Holds this activity, used as the Context for every ResourceHelper lookup.
     */
    private SelectModeActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);
        initialize();
    }

    private void initialize(){
        activity = this;
        // Defaults to 0 when the extra is missing, and 0 matches no case in highlightSelected, so
        // nothing is highlighted.
        this.selectedMode = getIntent().getIntExtra("selectmode", 0);

        setAppBackground();
        bindViews();
        setLabels();
    }

    /**
     * The mode is stored under AppConfig.modeKey, and the result code is AppConfig.delayShort, so
     * the caller has to check for that code in its result handling.
     */
    private void returnMode(int targetMode){
        Intent intent = new Intent();
        intent.putExtra(AppConfig.modeKey, targetMode);
        setResult(AppConfig.delayShort, intent);
        finish();
    }

    /**
     * Only loop_ll is made visible, while edit, time-lapse, slow, auto, self-timer and burst rows
     * are set to GONE. Views inside hidden rows are still found, so later code can set their text,
     * icons and listeners without null checks.
     */
    private void bindViews(){
        findViewById(R.id.edit_lll).setVisibility(View.GONE);
        findViewById(R.id.timelapse_ll).setVisibility(View.GONE);
        findViewById(R.id.loop_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.slow_ll).setVisibility(View.GONE);

        findViewById(R.id.auto_ll).setVisibility(View.GONE);
        findViewById(R.id.self_ll).setVisibility(View.GONE);
        findViewById(R.id.burst_ll).setVisibility(View.GONE);

        photoLabel = (TextView) findViewById(R.id.photo_tv);

        burstLabel = (TextView) findViewById(R.id.burst_tv);
        selfTimerLabel = (TextView) findViewById(R.id.self_timer_tv);
        photoBurstLabel = (TextView) findViewById(R.id.photo_burst_tv);

        photoIcon = (ImageView) findViewById(R.id.photo_iv);
        burstIcon = (ImageView) findViewById(R.id.burst_iv);
        selfTimerIcon = (ImageView) findViewById(R.id.self_timer_iv);
        photoBurstIcon = (ImageView) findViewById(R.id.photo_burst_iv);

        loopIcon = (ImageView) findViewById(R.id.loop_iv);
        loopLabel = (TextView) findViewById(R.id.loop_tv);

        videoIcon = (ImageView) findViewById(R.id.video_iv);
        timeLapseIcon = (ImageView) findViewById(R.id.time_lapse_iv);

        videoLabel = (TextView) findViewById(R.id.video_tv);
        timeLapseLabel = (TextView) findViewById(R.id.time_lapse_tv);

        editIcon = (ImageView) findViewById(R.id.edit_iv);
        editLabel = (TextView) findViewById(R.id.edit_tv);

        freedomIcon = (ImageView) findViewById(R.id.freedom_iv);
        freedomLabel = (TextView) findViewById(R.id.freedom_tv);

        // The slow icon is hidden as well as its row. No field is bound for it, so nothing else
        // touches it.
        findViewById(R.id.slow_iv).setVisibility(View.GONE);
    }
    /**
     * Labels come from ResourceHelper.getString2. Every bound icon gets this activity as its click
     * listener, and the highlight is applied last, once all fields are set.
     */
    private void setLabels(){
        videoLabel.setText(ResourceHelper.getString2(activity, R.string.mode_video));
        timeLapseLabel.setText(ResourceHelper.getString2(activity, R.string.mode_time_lapse));
        editLabel.setText(ResourceHelper.getString2(activity, R.string.mode_edit));
        freedomLabel.setText(ResourceHelper.getString2(activity, R.string.mode_freedom));

        photoLabel.setText(ResourceHelper.getString2(activity, R.string.mode_photo));
        burstLabel.setText(ResourceHelper.getString2(activity, R.string.mode_burst));
        selfTimerLabel.setText(ResourceHelper.getString2(activity, R.string.mode_self_timer));
        photoBurstLabel.setText(ResourceHelper.getString2(activity, R.string.mode_photo_burst));
        loopLabel.setText(ResourceHelper.getString2(activity, R.string.setting_video_loop));

        photoIcon.setOnClickListener(this);
        burstIcon.setOnClickListener(this);
        selfTimerIcon.setOnClickListener(this);
        photoBurstIcon.setOnClickListener(this);

        videoIcon.setOnClickListener(this);
        timeLapseIcon.setOnClickListener(this);
        loopIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        freedomIcon.setOnClickListener(this);

        highlightSelected();
    }
    /**
     * Mode 1 accents video and 2 accents loop; 3 to 6 accent photo, burst, self timer and photo
     * burst; 7 and 8 accent edit and freedom. No case accents time lapse, and any other value
     * leaves everything unselected.
     */
    private void highlightSelected(){
        resetIconColors();
        switch (selectedMode){
            case 1:
                videoIcon.setImageResource(R.drawable.mode_video_press);
                videoLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 2:
                loopIcon.setImageResource(R.drawable.loop_video_active);
                loopLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 3:
                photoIcon.setImageResource(R.drawable.mode_camera_press);
                photoLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 4:
                burstIcon.setImageResource(R.drawable.mode_burst_press);
                burstLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 5:
                selfTimerIcon.setImageResource(R.drawable.mode_self_timer_press);
                selfTimerLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 6:
                photoBurstIcon.setImageResource(R.drawable.mode_photo_burst_press);
                photoBurstLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 7:
                editIcon.setImageResource(R.drawable.video_10_select);
                editLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
            case 8:
                freedomIcon.setImageResource(R.drawable.video_free_select);
                freedomLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
                break;
        }
    }
    /**
     * Gives all nine icons their unselected drawables and all nine labels the dark gray color, so
     * only the icon chosen afterwards stands out.
     */
    private void resetIconColors(){
        videoIcon.setImageResource(R.drawable.iv_video);
        timeLapseIcon.setImageResource(R.drawable.iv_time_lapse);
        editIcon.setImageResource(R.drawable.click_video_10_disable);
        freedomIcon.setImageResource(R.drawable.click_video_free_disable);
        loopIcon.setImageResource(R.drawable.click_video_loop_disable);
        photoIcon.setImageResource(R.drawable.iv_photo);
        burstIcon.setImageResource(R.drawable.iv_burst);
        selfTimerIcon.setImageResource(R.drawable.iv_self_timer);
        photoBurstIcon.setImageResource(R.drawable.iv_photo_burst);

        loopLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        videoLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        timeLapseLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        editLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        freedomLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));

        photoLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        burstLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        selfTimerLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        photoBurstLabel.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
    }

    @Override
    public void onClick(View view) {
        // Codes returned: video 1, time lapse 2, photo 3, burst 4, self timer 5, photo burst 6,
        // edit 7, freedom 8 and loop 10. A view whose id is not listed does nothing, and the
        // activity stays open.
        switch (view.getId()){
            case R.id.video_iv:
                returnMode(1);
                break;
            case R.id.time_lapse_iv:
                returnMode(2);
                break;
            case R.id.edit_iv:
                returnMode(7);
                break;
            case R.id.freedom_iv:
                returnMode(8);
                break;

            case R.id.photo_iv:
                returnMode(3);
                break;
            case R.id.burst_iv:
                returnMode(4);
                break;
            case R.id.self_timer_iv:
                returnMode(5);
                break;
            case R.id.photo_burst_iv:
                returnMode(6);
                break;
            case R.id.loop_iv:
                returnMode(10);
                break;
        }
    }
}
