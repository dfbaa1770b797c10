/*
 * Shows ten capture mode icons with labels, highlights the mode passed in the selectmode extra,
 * and returns the tapped mode as an activity result. onCreate inflates the layout, then initialize
 * looks up the views, fills the labels, registers click listeners, resets every icon to its
 * inactive look and highlights the current mode. A tap maps the icon's view id to a mode number
 * from 1 to 10 and finishes with that number stored under AppConfig.modeKey and result code
 * AppConfig.delayShort.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

/**
 * The numbers used for the highlight in setListeneres and those returned from onClick are the
 * same, so passing back a returned value highlights the icon that was tapped.
 */
public class SelectModeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Holds this instance, used as the Context for every string and colour lookup.
     */
    private SelectModeActivity activity;
    private ImageView photoImage;

    /**
     * Bound to video_iv, time_lapse_iv, edit_iv, freedom_iv and slow_iv, the icons for modes 1, 2,
     * 7, 8 and 9.
     */
    private ImageView video5Image, timelapseImage, video10Image, videoFreeImage,
            videoLowActionImage;

    private ImageView loopImage;
    private ImageView photoBurstImage;
    private TextView photoText;

    private TextView loopText;
    private TextView video5Text, timelapseText, video10Text, videoFreeText,
            videoLowActionText;
    private TextView photoBurstText;

    private ImageView burstImage;
    private ImageView selfTimerImage;
    private TextView burstText;
    private TextView selfTimerText;
    /**
     * Mode to highlight; 0 when the extra is absent, which matches no case so every icon stays
     * inactive.
     */
    private int mode;
    /**
     * Order matters: views must be looked up before setListeneres dereferences them, and mode must
     * be read before its highlight is applied.
     */
    private void initialize() {
        activity = this;
        LinearLayout bg = (LinearLayout) findViewById(R.id.app_bg);
        // The background colour comes from the application-wide colour resource.
        bg.setBackgroundColor(getResources().getColor(CameraApplication.colorRes));
        mode = getIntent().getIntExtra("selectmode", 0);
        initImageViews();
        setListeneres();
    }

    private void initImageViews() {
        // The loop and slow-motion containers are made visible here whatever their visibility in
        // the layout.
        findViewById(R.id.loop_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.slow_ll).setVisibility(View.VISIBLE);
        photoText = (TextView) findViewById(R.id.photo_tv);
        
        
        burstText = (TextView) findViewById(R.id.burst_tv);
        selfTimerText = (TextView) findViewById(R.id.self_timer_tv);
        photoBurstText = (TextView) findViewById(R.id.photo_burst_tv);
        
        // Only these image views get click listeners later; the text views are display only, so
        // tapping a label returns nothing.
        photoImage = (ImageView) findViewById(R.id.photo_iv);
        burstImage = (ImageView) findViewById(R.id.burst_iv);
        selfTimerImage = (ImageView) findViewById(R.id.self_timer_iv);
        photoBurstImage = (ImageView) findViewById(R.id.photo_burst_iv);
        video5Image = (ImageView) findViewById(R.id.video_iv);
        timelapseImage = (ImageView) findViewById(R.id.time_lapse_iv);
        video5Text = (TextView) findViewById(R.id.video_tv);
        timelapseText = (TextView) findViewById(R.id.time_lapse_tv);
        videoLowActionImage=(ImageView) findViewById(R.id.slow_iv);
        videoLowActionText=(TextView) findViewById(R.id.slow_tv);
        
        loopImage = (ImageView) findViewById(R.id.loop_iv);
        loopText = (TextView) findViewById(R.id.loop_tv);
        
        video10Image = (ImageView) findViewById(R.id.edit_iv);
        videoFreeImage = (ImageView) findViewById(R.id.freedom_iv);
        video10Text = (TextView) findViewById(R.id.edit_tv);
        videoFreeText = (TextView) findViewById(R.id.freedom_tv);
    }

    /**
     * Besides registering this activity as the click listener on all ten icons, it fills each
     * label through ResourceHelper.getString2 and then applies the highlight.
     */
    private void setListeneres() {
        videoLowActionText.setText(ResourceHelper.getString2(activity,
                R.string.slowmotion));
        video5Text.setText(ResourceHelper.getString2(activity,
                R.string.mode_video));
        timelapseText.setText(ResourceHelper.getString2(activity,
                R.string.mode_time_lapse));
        video10Text.setText(ResourceHelper.getString2(activity,
                R.string.mode_edit));
        videoFreeText.setText(ResourceHelper.getString2(activity,
                R.string.mode_freedom));
        
        loopText.setText(ResourceHelper.getString2(activity, R.string.setting_video_loop));
        photoText.setText(ResourceHelper.getString2(activity,
                R.string.mode_photo));
        burstText.setText(ResourceHelper.getString2(activity,
                R.string.mode_burst));
        selfTimerText.setText(ResourceHelper.getString2(activity,
                R.string.mode_self_timer));
        photoBurstText.setText(ResourceHelper.getString2(activity,
                R.string.mode_photo_burst));
        photoImage.setOnClickListener(this);
        burstImage.setOnClickListener(this);
        selfTimerImage.setOnClickListener(this);
        photoBurstImage.setOnClickListener(this);
        videoLowActionImage.setOnClickListener(this);
        video5Image.setOnClickListener(this);
        timelapseImage.setOnClickListener(this);
        video10Image.setOnClickListener(this);
        
        videoFreeImage.setOnClickListener(this);
        loopImage.setOnClickListener(this);
        // Every icon is reset first so that after the switch only the selected one shows the
        // pressed drawable and accent colour.
        resetModeViews();
//        for active mode
        switch (mode) {
		// For example mode 7 gives the edit icon its video_10_select drawable and its label the
		// accent colour.
		case 1:
			video5Image.setImageResource(R.drawable.mode_video_press);
			video5Text.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 2:
			timelapseImage.setImageResource(R.drawable.mode_time_lapse_press);
			timelapseText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 3:
			photoImage.setImageResource(R.drawable.mode_camera_press);
			photoText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 4:
			burstImage.setImageResource(R.drawable.mode_burst_press);
			burstText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 5:
			selfTimerImage.setImageResource(R.drawable.mode_self_timer_press);
			selfTimerText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 6:
			photoBurstImage.setImageResource(R.drawable.mode_photo_burst_press);
			photoBurstText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 7:
			video10Image.setImageResource(R.drawable.video_10_select);
			video10Text.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 8:
			videoFreeImage.setImageResource(R.drawable.video_free_select);
			videoFreeText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 9:
			videoLowActionImage.setImageResource(R.drawable.video_low_action_select);
			videoLowActionText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		case 10:
			loopImage.setImageResource(R.drawable.loop_video_active);
			loopText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
			break;
		// Any other value, including 0, leaves every icon inactive.
		default:
		
		}
    }

    // resets every mode icon and label to its inactive look
    private void resetModeViews() {
        video5Image.setImageResource(R.drawable.iv_video);
        timelapseImage.setImageResource(R.drawable.iv_time_lapse);
        video10Image.setImageResource(R.drawable.video_10);
        videoFreeImage.setImageResource(R.drawable.video_free);
        videoLowActionImage.setImageResource(R.drawable.video_low_action);
        loopImage.setImageResource(R.drawable.loop_video_disabled);
        photoImage.setImageResource(R.drawable.iv_photo);
        burstImage.setImageResource(R.drawable.iv_burst);
        selfTimerImage.setImageResource(R.drawable.iv_self_timer);
        photoBurstImage.setImageResource(R.drawable.iv_photo_burst);
        video5Text.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        timelapseText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        video10Text.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        videoFreeText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        videoLowActionText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        loopText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        photoText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        burstText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        selfTimerText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
        photoBurstText.setTextColor(ResourceHelper.getColor2(activity, AppConfig.darkGrayColorRes));
    }

    /**
     * Stores the mode under AppConfig.modeKey, sets AppConfig.delayShort as the result code and
     * finishes, so the caller receives both in onActivityResult.
     */
    private void reseturn(int key){
    	Intent intent=new Intent();
    	intent.putExtra(AppConfig.modeKey, key);
    	setResult(AppConfig.delayShort, intent);
    	finish();
    }
    @Override
    public void onClick(View view) {
        // Each icon id returns its mode number: video 1, time-lapse 2, photo 3, burst 4,
        // self-timer 5, photo burst 6, edit 7, freedom 8, slow motion 9, loop 10.
        switch (view.getId()) {
            case R.id.video_iv:
            	reseturn(1);
                break;
            case R.id.time_lapse_iv:
            	reseturn(2);
                break;
            case R.id.edit_iv:
            	reseturn(7);
                break;
            case R.id.freedom_iv:
            	reseturn(8);
                break;
            case R.id.photo_iv:
            	reseturn(3);
                break;
            case R.id.burst_iv:
            	reseturn(4);
                break;
            case R.id.self_timer_iv:
            	reseturn(5);
                break;
            case R.id.photo_burst_iv:
           	reseturn(6);
                break;
                
            case R.id.loop_iv:
            	reseturn(10);
                break;
            case R.id.slow_iv:
            	reseturn(9);
                break;
            // Other ids are ignored and the activity stays open.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);
        // Must run after setContentView, because initialize looks up views in the inflated
        // layout.
        initialize();
    }
}
