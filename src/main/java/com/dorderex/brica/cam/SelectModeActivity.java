/*
 * Lets the user pick a capture mode and returns it to the caller. The code from the selectmode
 * extra is highlighted on entry, and a tap on a mode icon finishes the screen with that mode's
 * code under AppConfig.modeKey. Codes run from 1 to 10, and the same code-to-view mapping appears
 * in highlightSelected, onClick and resetIcons, so a new mode must be added to all three. The loop
 * and slow rows are hidden when views are bound, so codes 9 and 10 can be highlighted on entry but
 * cannot be tapped.
 */
package com.dorderex.brica.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

/**
 * 模式选择 录像 延时录像 等等
 */
public class SelectModeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 录像 模式 显示和选中模式显示
	 */
	private ImageView videoIcon, timeLapseIcon;
	private ImageView editIcon, freedomIcon;
	private ImageView slowIcon, loopIcon;
	private ImageView photoIcon, burstIcon, selfTimerIcon, photoBurstIcon;
	private SelectModeActivity self;
	/**
	 * 录像 模式 显示和选中模式 标签显示
	 */
	private TextView videoLabel, timeLapseLabel;
	private TextView editLabel, freedomLabel;
	private TextView slowLabel, loopLabel;
	private TextView photoLabel, burstLabel, selfTimerLabel, photoBurstLabel;
	/**
	 * Defaults to 0 when the extra is missing; 0 or any value outside 1 to 10 leaves every mode in
	 * its reset look.
	 */
	private int selectedMode;

	/**
	 * select_mode 初始化UI
	 */
	private void initialize() {
		// self must be set before setLabels and highlightSelected, which pass it to
		// ResourceHelper.
		self = this;
		((LinearLayout) findViewById(R.id.app_bg))
				.setBackgroundColor(getResources().getColor(
						CameraApplication.colorRes));
		// 传入模式标签
		Intent intent = getIntent();
		selectedMode = intent.getIntExtra("selectmode", 0);
		bindViews();
		setLabels();
	}

	/**
	 * 
	 * 返回选择的模式
	 * 
	 * @param mode
	 *            tag
	 */
	private void returnSelectedMode(int mode) {
		// The result code is AppConfig.delayShort, not RESULT_OK, so the caller has to compare
		// against that constant before reading modeKey.
		Intent intent = new Intent();
		intent.putExtra(AppConfig.modeKey, mode);
		setResult(AppConfig.delayShort, intent);
		finish();
	}

	private void bindViews() {
		// These two rows are hidden, yet their icons and labels are still bound below and still
		// get labels and listeners.
		findViewById(R.id.loop_ll).setVisibility(View.GONE);
		findViewById(R.id.slow_ll).setVisibility(View.GONE);

		photoLabel = (TextView) findViewById(R.id.photo_tv);
		burstLabel = (TextView) findViewById(R.id.burst_tv);
		selfTimerLabel = (TextView) findViewById(R.id.self_timer_tv);
		photoBurstLabel = (TextView) findViewById(R.id.photo_burst_tv);

		photoIcon = (ImageView) findViewById(R.id.photo_iv);
		burstIcon = (ImageView) findViewById(R.id.burst_iv);
		selfTimerIcon = (ImageView) findViewById(R.id.self_timer_iv);
		photoBurstIcon = (ImageView) findViewById(R.id.photo_burst_iv);

		videoIcon = (ImageView) findViewById(R.id.video_iv);
		timeLapseIcon = (ImageView) findViewById(R.id.time_lapse_iv);

		videoLabel = (TextView) findViewById(R.id.video_tv);
		timeLapseLabel = (TextView) findViewById(R.id.time_lapse_tv);

		slowIcon = (ImageView) findViewById(R.id.slow_iv);
		slowLabel = (TextView) findViewById(R.id.slow_tv);

		loopIcon = (ImageView) findViewById(R.id.loop_iv);
		loopLabel = (TextView) findViewById(R.id.loop_tv);

		editIcon = (ImageView) findViewById(R.id.edit_iv);
		freedomIcon = (ImageView) findViewById(R.id.freedom_iv);

		editLabel = (TextView) findViewById(R.id.edit_tv);
		freedomLabel = (TextView) findViewById(R.id.freedom_tv);
	}

	/**
	 * 
	 * setLabels 设置标签
	 */
	private void setLabels() {
		// Every label text comes from ResourceHelper.getString2 with this activity, in place of
		// the plain resource lookup.
		slowLabel.setText(ResourceHelper.getString2(self, R.string.slowmotion));
		videoLabel.setText(ResourceHelper.getString2(self, R.string.mode_video));
		timeLapseLabel
				.setText(ResourceHelper.getString2(self, R.string.mode_time_lapse));
		editLabel.setText(ResourceHelper.getString2(self, R.string.mode_edit));
		freedomLabel.setText(ResourceHelper.getString2(self, R.string.mode_freedom));
		loopLabel.setText(ResourceHelper
				.getString2(self, R.string.setting_video_loop));
		photoLabel.setText(ResourceHelper.getString2(self, R.string.mode_photo));
		burstLabel.setText(ResourceHelper.getString2(self, R.string.mode_burst));
		selfTimerLabel.setText(ResourceHelper.getString2(self,
				R.string.mode_self_timer));
		photoBurstLabel.setText(ResourceHelper.getString2(self,
				R.string.mode_photo_burst));

		// All ten icons share this activity as their click listener; onClick tells them apart by
		// view id.
		photoIcon.setOnClickListener(this);
		burstIcon.setOnClickListener(this);
		selfTimerIcon.setOnClickListener(this);
		photoBurstIcon.setOnClickListener(this);

		slowIcon.setOnClickListener(this);
		videoIcon.setOnClickListener(this);
		timeLapseIcon.setOnClickListener(this);

		editIcon.setOnClickListener(this);
		freedomIcon.setOnClickListener(this);

		loopIcon.setOnClickListener(this);

		// Highlighting runs last, after all labels and listeners are in place.
		highlightSelected();
	}

	/**
	 * 
	 * highlightSelected 选中模式高亮显示
	 */
	private void highlightSelected() {
		// Everything is reset first so that only one mode looks selected. For example,
		// selectedMode 4 turns only the burst icon to its pressed drawable and only the burst
		// label to the accent color.
		this.resetIcons();
		switch (selectedMode) {
		case 1: // 录像
			videoIcon.setImageResource(R.drawable.mode_video_press);
			videoLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 2: // 延时录像
			timeLapseIcon.setImageResource(R.drawable.mode_time_lapse_press);
			timeLapseLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 3: // 拍照
			photoIcon.setImageResource(R.drawable.mode_camera_press);
			photoLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 4: // 连拍
			burstIcon.setImageResource(R.drawable.mode_burst_press);
			burstLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 5: // 自拍
			selfTimerIcon.setImageResource(R.drawable.mode_self_timer_press);
			selfTimerLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 6: // 拍照连拍
			photoBurstIcon.setImageResource(R.drawable.mode_photo_burst_press);
			photoBurstLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 7: // 编辑
			editIcon.setImageResource(R.drawable.video_10_select);
			editLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 8: // 自由
			freedomIcon.setImageResource(R.drawable.video_free_select);
			freedomLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 9: // 慢动作
			slowIcon.setImageResource(R.drawable.video_low_action_select);
			slowLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;

		case 10: // 循环录像
			loopIcon.setImageResource(R.drawable.loop_video_active);
			loopLabel.setTextColor(ResourceHelper.getColor2(self,
					AppConfig.accentColorRes));
			break;
		}
	}

	/**
	 * 
	 * resetIcons 重置文字 图片显示颜色
	 */
	private void resetIcons() {
		// Each icon gets its unselected drawable and each label dark gray; these must mirror the
		// pressed drawables set in highlightSelected.
		videoIcon.setImageResource(R.drawable.iv_video);
		timeLapseIcon.setImageResource(R.drawable.iv_time_lapse);
		editIcon.setImageResource(R.drawable.video_10);
		freedomIcon.setImageResource(R.drawable.video_free);
		slowIcon.setImageResource(R.drawable.video_low_action);
		loopIcon.setImageResource(R.drawable.loop_video_disabled);
		photoIcon.setImageResource(R.drawable.iv_photo);
		burstIcon.setImageResource(R.drawable.iv_burst);
		selfTimerIcon.setImageResource(R.drawable.iv_self_timer);
		photoBurstIcon.setImageResource(R.drawable.iv_photo_burst);

		videoLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		timeLapseLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		editLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		freedomLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		slowLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		loopLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		photoLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		burstLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		selfTimerLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
		photoBurstLabel.setTextColor(ResourceHelper.getColor2(self,
				AppConfig.darkGrayColorRes));
	}

	/* Life cycle */

	@Override
	public void onClick(View v) {
		// Ids map to codes as follows: video 1, time lapse 2, photo 3, burst 4, self timer 5,
		// photo burst 6, edit 7, freedom 8, slow 9, loop 10. Any other id is ignored and the
		// screen stays open.
		switch (v.getId()) {
		case R.id.video_iv:
			returnSelectedMode(1);
			break;

		case R.id.time_lapse_iv:
			returnSelectedMode(2);
			break;

		case R.id.edit_iv:
			returnSelectedMode(7);
			break;

		case R.id.freedom_iv:
			returnSelectedMode(8);
			break;

		case R.id.photo_iv:
			returnSelectedMode(3);
			break;

		case R.id.burst_iv:
			returnSelectedMode(4);
			break;

		case R.id.self_timer_iv:
			returnSelectedMode(5);
			break;

		case R.id.photo_burst_iv:
			returnSelectedMode(6);
			break;

		case R.id.loop_iv:
			returnSelectedMode(10);
			break;

		case R.id.slow_iv:
			returnSelectedMode(9);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initialize, which finds its views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mode);
		initialize();
	}
}
