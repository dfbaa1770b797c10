/*
 * Lets the user pick a capture mode from a grid of icon and label pairs and hands the choice back
 * to the caller. onCreate sets the layout, and initialize then reads the current mode from the
 * "selectmode" extra, binds the views, sets labels and listeners, and highlights that mode. A tap
 * returns the mode number under AppConfig.modeKey and finishes the activity. Both the highlight
 * and the click handler use the same numbers, 1 to 8 and 10, for the same icons. Time lapse can
 * only be chosen while the video resolution allows it; otherwise a toast appears and the screen
 * stays open.
 */
package com.dorderex.brica.cam.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

public class SelectModeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * One icon per mode; each icon is the click target for choosing that mode.
	 */
	private ImageView videoImage, photoImage, editImage, freedomImage, loopImage,
			timeLapseImage, burstImage, selfTimerImage, photoBurstImage;
	/**
	 * The labels paired with the icons; they turn to the accent colour when their mode is
	 * selected.
	 */
	private TextView videoText, editText, photoText, freedomText, loopText,
			timeLapseText, burstText, selfTimerText, photoBurstText;
	/**
	 * Self reference, set in initialize, used as the Context for string and colour lookups.
	 */
	private SelectModeActivity activity;
	private int mode;

	private void initialize() {
		activity = this;
		// A missing extra gives 0, which matches no highlight case, so every icon stays in its
		// idle state.
		mode = this.getIntent().getIntExtra("selectmode", 0);
		setAppBackground();
		// Views are bound before setup because setupViews and the highlight dereference these
		// fields.
		bindViews();
		setupViews();
	}

	/**
	 * The mode number travels under AppConfig.modeKey with result code AppConfig.delayShort, so
	 * the caller's result handler has to test for that code.
	 */
	private void returnMode(int md) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra(AppConfig.modeKey, md);
		this.setResult(AppConfig.delayShort, returnIntent);
		this.finish();
	}

	private void bindViews() {
		// The loop row is shown and the slow row hidden; the slow icon gets no listener, so it can
		// never return a mode.
		findViewById(R.id.loop_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.slow_ll).setVisibility(View.GONE);
		photoText = ((TextView) findViewById(R.id.photo_tv));
		burstText = ((TextView) findViewById(R.id.burst_tv));
		selfTimerText = ((TextView) findViewById(R.id.self_timer_tv));
		photoBurstText = ((TextView) findViewById(R.id.photo_burst_tv));

		photoImage = ((ImageView) findViewById(R.id.photo_iv));
		burstImage = ((ImageView) findViewById(R.id.burst_iv));
		selfTimerImage = ((ImageView) findViewById(R.id.self_timer_iv));
		photoBurstImage = ((ImageView) findViewById(R.id.photo_burst_iv));

		loopImage = ((ImageView) findViewById(R.id.loop_iv));
		loopText = ((TextView) findViewById(R.id.loop_tv));

		videoImage = ((ImageView) findViewById(R.id.video_iv));
		timeLapseImage = ((ImageView) findViewById(R.id.time_lapse_iv));

		videoText = ((TextView) findViewById(R.id.video_tv));
		timeLapseText = ((TextView) findViewById(R.id.time_lapse_tv));

		editImage = ((ImageView) findViewById(R.id.edit_iv));
		editText = ((TextView) findViewById(R.id.edit_tv));
		freedomImage = ((ImageView) findViewById(R.id.freedom_iv));
		freedomText = ((TextView) findViewById(R.id.freedom_tv));
		
		findViewById(R.id.slow_iv).setVisibility(View.GONE);
	}

	private void setupViews() {
		videoText.setText(ResourceHelper.getString2(activity, R.string.mode_video));
		timeLapseText.setText(ResourceHelper.getString2(activity, R.string.mode_time_lapse));
		editText.setText(ResourceHelper.getString2(activity, R.string.mode_edit));
		freedomText.setText(ResourceHelper.getString2(activity, R.string.mode_freedom));
		photoText.setText(ResourceHelper.getString2(activity, R.string.mode_photo));
		burstText.setText(ResourceHelper.getString2(activity, R.string.mode_burst));
		selfTimerText.setText(ResourceHelper.getString2(activity, R.string.mode_self_timer));
		photoBurstText.setText(ResourceHelper.getString2(activity, R.string.mode_photo_burst));
		loopText.setText(ResourceHelper.getString2(activity, R.string.setting_video_loop));

		photoImage.setOnClickListener(this);
		burstImage.setOnClickListener(this);
		selfTimerImage.setOnClickListener(this);
		photoBurstImage.setOnClickListener(this);

		videoImage.setOnClickListener(this);
		timeLapseImage.setOnClickListener(this);

		loopImage.setOnClickListener(this);
		editImage.setOnClickListener(this);
		freedomImage.setOnClickListener(this);

		// Runs after the listeners are attached, so the screen opens with the current mode already
		// marked.
		this.highlightSelectedMode();
	}

	/**
	 * Every icon is reset first, so at most one pair carries the pressed drawable and accent
	 * colour; mode 9 or any value outside 1 to 8 and 10 leaves all idle.
	 */
	private void highlightSelectedMode() {
		this.resetModeIcons();
		switch (mode) {
		case 1:
			videoImage.setImageResource(R.drawable.mode_video_press);
			videoText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 2:
			timeLapseImage.setImageResource(R.drawable.mode_time_lapse_press);
			timeLapseText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 3:
			photoImage.setImageResource(R.drawable.mode_camera_press);
			photoText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 4:
			burstImage.setImageResource(R.drawable.mode_burst_press);
			burstText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 5:
			selfTimerImage
					.setImageResource(R.drawable.mode_self_timer_press);
			selfTimerText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 6:
			photoBurstImage
					.setImageResource(R.drawable.mode_photo_burst_press);
			photoBurstText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 7:
			editImage.setImageResource(R.drawable.video_10_select);
			editText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 8:
			freedomImage.setImageResource(R.drawable.video_free_select);
			freedomText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		case 10:
			loopImage.setImageResource(R.drawable.loop_video_active);
			loopText.setTextColor(ResourceHelper.getColor2(activity,
					AppConfig.accentColorRes));
			break;
		default:
			break;
		}
	}

	/**
	 * Gives all nine icons their idle drawable and all nine labels dark gray, undoing any earlier
	 * highlight.
	 */
	private void resetModeIcons() {
		videoImage.setImageResource(R.drawable.iv_video);
		timeLapseImage.setImageResource(R.drawable.iv_time_lapse);
		editImage.setImageResource(R.drawable.click_video_10_disable);
		freedomImage.setImageResource(R.drawable.click_video_free_disable);
		loopImage.setImageResource(R.drawable.click_video_loop_disable);

		photoImage.setImageResource(R.drawable.iv_photo);
		burstImage.setImageResource(R.drawable.iv_burst);
		selfTimerImage.setImageResource(R.drawable.iv_self_timer);
		photoBurstImage.setImageResource(R.drawable.iv_photo_burst);

		loopText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		videoText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		timeLapseText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		editText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		freedomText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		photoText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		burstText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		selfTimerText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
		photoBurstText.setTextColor(ResourceHelper.getColor2(activity,
				AppConfig.darkGrayColorRes));
	}

	@Override
	public void onClick(View v) {
		// Each icon returns the same number highlightSelectedMode uses for it: video 1, time lapse
		// 2, photo 3, burst 4, self timer 5, photo burst 6, edit 7, freedom 8, loop 10.
		switch (v.getId()) {
		case R.id.video_iv:
			returnMode(1);
			break;
		case R.id.time_lapse_iv:
			// Time lapse is returned only when the resolution string contains "30P" and not
			// "SuperView"; otherwise a toast explains the limit and nothing is returned.
			if (ConnectActivity.cameraSettings.getVideoResolution().contains("30P")
					&& !ConnectActivity.cameraSettings.getVideoResolution().contains("SuperView")) {
				returnMode(2);
			} else
				Toast.makeText(activity,
						ResourceHelper.getString2(activity, R.string.timelapse_limit),
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.edit_iv:
			returnMode(7);
			break;
		case R.id.freedom_iv:
			returnMode(8);
			break;
		case R.id.photo_iv:
			this.returnMode(3);
			break;
		case R.id.burst_iv:
			this.returnMode(4);
			break;
		case R.id.self_timer_iv:
			this.returnMode(5);
			break;
		case R.id.photo_burst_iv:
			this.returnMode(6);
			break;
		case R.id.loop_iv:
			this.returnMode(10);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initialize, since bindViews looks up its views by id.
		setContentView(R.layout.activity_select_mode);
		this.initialize();
	}
}
