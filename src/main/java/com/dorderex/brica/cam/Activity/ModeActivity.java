/*
 * Shows the camera's capture modes as a grid and returns the one the user taps. onCreate inflates
 * the layout and then runs initialize, which applies the app background color, reads the current
 * mode code from the launching intent, and binds the views. Rows the connected camera does not
 * support are hidden. The current mode is marked by first resetting every icon and label, then
 * giving the one matching currentMode its pressed drawable and accent color. A tap sends a mode
 * code back to the caller as the activity result and closes the screen.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

public class ModeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reference to this activity, passed as the Context to ResourceHelper for every string and
     * color lookup.
     */
    private ModeActivity modeActivity;

    private ImageView videoIcon, timelapseIcon, editIcon, freedomIcon,
            photoIcon, burstIcon, selfTimerIcon, photoBurstIcon;
    private TextView videoLabel, timelapseLabel, editLabel, freedomLabel,
            photoLabel, burstLabel, selfTimerLabel, photoBurstLabel;
    /**
     * Mode code read from the "currentmode" extra. A missing extra gives 0, which matches no case
     * in highlightCurrentMode, so no mode is highlighted.
     */
    private int currentMode;

    /**
     * Must run after setContentView. bindViews has to come before setLabels, because setLabels and
     * the highlight it triggers use the view fields that bindViews assigns. The background comes
     * from the app-wide CameraApplication.colorRes, which ColorSetClickListener sets.
     */
    private void initialize() {
        modeActivity = this;
        LinearLayout appB = (LinearLayout) findViewById(R.id.app_bg);
        appB.setBackgroundColor(getResources().getColor(CameraApplication.colorRes));
        currentMode = getIntent().getIntExtra("currentmode", 0);
        bindViews();
        setLabels();
    }

    /**
     * The code goes into the result Intent under AppConfig.modeKey, and AppConfig.delayShort is
     * used as the result code. The activity finishes at once, so one tap both selects a mode and
     * closes the screen.
     */
    private void returnMode(int mode) {
        Intent intent = new Intent();
        intent.putExtra(AppConfig.modeKey, mode);
        setResult(AppConfig.delayShort, intent);
        this.finish();
    }

    private void bindViews() {
        // Unsupported rows are set to GONE, so they take up no space. Their icons are still looked
        // up and given listeners below; they are only hidden.
        if (!CameraController.getInstance().isPropertySupported(20504)) {
            findViewById(R.id.photo_burst_ll).setVisibility(View.GONE);
        }
        // When timelapse mode is missing, two rows are hidden: the timelapse row and the burst
        // row.
        if (!CameraController.getInstance().isModeSupported(com.icatch.wificam.a.b.i.ICH_MODE_TIMELAPSE)) {
            findViewById(R.id.video_timelapse_ll).setVisibility(View.GONE);
            findViewById(R.id.burst_ll).setVisibility(View.GONE);
        }
        photoLabel = (TextView) findViewById(R.id.photo_tv);
        burstLabel = (TextView) findViewById(R.id.burst_tv);
        selfTimerLabel = (TextView) findViewById(R.id.self_timer_tv);
        photoBurstLabel = (TextView) findViewById(R.id.photo_burst_tv);
        photoIcon = (ImageView) findViewById(R.id.photo_iv);
        burstIcon = (ImageView) findViewById(R.id.burst_iv);
        selfTimerIcon = (ImageView) findViewById(R.id.self_timer_iv);
        photoBurstIcon = (ImageView) findViewById(R.id.photo_burst_iv);
        videoIcon = (ImageView) findViewById(R.id.video_iv);
        timelapseIcon = (ImageView) findViewById(R.id.video_timelapse_iv);
        videoLabel = (TextView) findViewById(R.id.video_tv);
        timelapseLabel = (TextView) findViewById(R.id.video_timelapse_tv);
        editIcon = (ImageView) findViewById(R.id.edit_iv);
        freedomIcon = (ImageView) findViewById(R.id.freedom_iv);
        editLabel = (TextView) findViewById(R.id.edit_tv);
        freedomLabel = (TextView) findViewById(R.id.freedom_tv);
    }

    /**
     * Besides setting the label texts, this registers the activity as the click listener on all
     * eight icons and then applies the first highlight.
     */
    private void setLabels() {
        videoLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_video));
        timelapseLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_time_lapse));
        editLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_edit));
        freedomLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_freedom));
        photoLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_photo));
        burstLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_burst));
        selfTimerLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_self_timer));
        photoBurstLabel.setText(ResourceHelper.getString2(modeActivity, R.string.mode_photo_burst));
        photoIcon.setOnClickListener(this);
        burstIcon.setOnClickListener(this);
        selfTimerIcon.setOnClickListener(this);
        photoBurstIcon.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        timelapseIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        freedomIcon.setOnClickListener(this);
        highlightCurrentMode();
    }

    /**
     * Resetting first ensures that at most one mode is shown as selected. For example, currentMode
     * 5 gives the burst icon its pressed drawable and an accent-colored label, while the other
     * seven keep their normal drawable and dark gray text. An unknown code leaves all eight in
     * their normal state.
     */
    private void highlightCurrentMode() {
        resetModeColors();
        switch (currentMode) {
            case 4:
                videoIcon.setImageResource(R.drawable.mode_video_press);
                videoLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 2:
                timelapseIcon
                        .setImageResource(R.drawable.mode_time_lapse_press);
                timelapseLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 1:
                photoIcon.setImageResource(R.drawable.mode_camera_press);
                photoLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 5:
                burstIcon.setImageResource(R.drawable.mode_burst_press);
                burstLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 9:
                selfTimerIcon.setImageResource(R.drawable.mode_self_timer_press);
                selfTimerLabel
                        .setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 6:
                photoBurstIcon
                        .setImageResource(R.drawable.mode_photo_burst_press);
                photoBurstLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 7:
                editIcon
                        .setImageResource(R.drawable.video_10_select);
                editLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            case 8:
                freedomIcon
                        .setImageResource(R.drawable.video_free_select);
                freedomLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.accentColorRes));
                break;
            default:
                break;
        }
    }

    /**
     * Restores all eight icons to their unselected drawables and all eight labels to dark gray.
     * This undoes any earlier highlight before the new one is applied.
     */
    private void resetModeColors() {
        videoIcon.setImageResource(R.drawable.iv_video);
        timelapseIcon.setImageResource(R.drawable.iv_time_lapse);
        editIcon.setImageResource(R.drawable.video_10);
        freedomIcon.setImageResource(R.drawable.video_free);

        photoIcon.setImageResource(R.drawable.iv_photo);
        burstIcon.setImageResource(R.drawable.iv_burst);
        selfTimerIcon.setImageResource(R.drawable.iv_self_timer);
        photoBurstIcon.setImageResource(R.drawable.iv_photo_burst);
        videoLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        timelapseLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        editLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        freedomLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));

        photoLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        burstLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        selfTimerLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
        photoBurstLabel.setTextColor(ResourceHelper.getColor2(modeActivity, AppConfig.darkGrayColorRes));
    }

    @Override
    public void onClick(View v) {
        // Each icon id maps to a fixed code that is sent through returnMode. For example, tapping
        // the timelapse icon returns 2 and tapping the photo icon returns 3. Clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.video_iv:
                returnMode(1);
                break;
            case R.id.video_timelapse_iv:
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, since initialize looks up views by id.
        setContentView(R.layout.activity_mode);
        initialize();
    }
}
