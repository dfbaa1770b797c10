/*
 * Shows the camera's SD card screen: a format hint, the space and percent views, and a format
 * button that goes through a confirmation dialog. It then starts the card-state check by posting
 * message 1 and starting SdCardCheckThread. Camera replies arrive in onSuccess, which stores
 * values in shared fields and posts a message with the same command number to SdCardHandler for
 * the screen work.
 */
package com.dorderex.brica.cam.setting3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import org.json.JSONObject;

public class SdCardSettingActivity extends BaseActivity implements
		ResponseListener {

	SdCardSettingActivity self;
	ProgressBar progressBar;

	CameraClient connection;
	String statusText = "";
	String hintText = "";
	String versionText = "";
	private RelativeLayout formatButton;
	TextView spaceText;
	TextView percentText;

	long freeKb;
	long totalKb;
	long usedKb;
	boolean cardInserted;
	/**
	 * Picks which field a command 5 reply fills: freeKb when false, totalKb when true.
	 */
	boolean isTotalPhase;
	/**
	 * Created as a field initializer, so it exists before onCreate and before any reply or thread
	 * can post to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SdCardHandler(this);

	private void initialize() {
		// self must be set first, since the title and dialog helpers pass it as the context.
		self = this;
		setAppBackground();
		showFormatHint();
		bindViews();
		loadCardState();
	}

	private void showFormatHint() {
		showTitle(
				ResourceHelper.getString2(self, R.string.sdcard_need_format), 0);
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		formatButton = (RelativeLayout) findViewById(R.id.sendformat);
		spaceText = (TextView) findViewById(R.id.space);
		percentText = (TextView) findViewById(R.id.percent);
		formatButton.setOnClickListener(new SdCardClickListener(this));
	}

	/** 加载SD卡状态信息* */
	private void loadCardState() {
		connection = new CameraClient(this);
		// The card is assumed inserted until a command 1 reply says otherwise, and message 1 is
		// posted before the check thread starts.
		cardInserted = true;
		MessageSender.send(1, null, handler);
		new SdCardCheckThread(this).start();
	}

	final void showFormatDialog() {
		new AlertDialog.Builder(self)
				.setMessage(
						ResourceHelper.getString2(self,
								R.string.sdcard_format_msg))
				.setPositiveButton(
						ResourceHelper.getString2(self, R.string.ok),
						new SdCardFormatListener(this))
				.setNegativeButton(
						ResourceHelper.getString2(self, R.string.cancel),
						new SdCardCancelListener(this)).create().show();
	}

	@Override
	public void onError(CameraMessage message, JSONObject data) {
	}

	@Override
	public void onBroadcast(JSONObject message) {
	}

	@Override
	public void onSuccess(CameraMessage message, JSONObject data) {
		// Replies without data are dropped, so no message reaches the handler for them; a missing
		// param in a command 5 reply is stored as 0.
		if (data != null) {
			switch (message.getCommand()) {
			case 5:
				if (!isTotalPhase) {
					freeKb = data.optLong("param");
				} else {
					totalKb = data.optLong("param");
				}
				MessageSender.send(5, null, handler);

				break;
			case 4:
				MessageSender.send(4, null, handler);
				break;
			case 1:
				// Any param other than exactly "insert", including a missing one read as an empty
				// string, marks the card absent.
				cardInserted = data.optString("param").equals("insert");
				MessageSender
						.send(1, null, handler);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_setting_sdcard);
		initialize();
	}

}
