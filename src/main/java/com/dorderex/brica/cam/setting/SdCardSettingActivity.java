/*
 * Screen for the camera's SD card: it checks whether a card is inserted, reads free and total
 * space, and offers formatting behind a confirmation dialog. Camera replies arrive in onSuccess,
 * which stores their values in the fields and posts a message with the same command number to
 * SdCardSettingHandler. SdCardCheckThread is started only after the camera client exists.
 */
package com.dorderex.brica.cam.setting;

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

	TextView spaceText;
	TextView percentText;
	SdCardSettingActivity context;
	boolean isTotalPhase;
	private RelativeLayout formatLayout;
	ProgressBar progressBar;
	CameraClient cameraConnection;
	boolean sdCardInserted;
	long freeKb;
	long totalKb;
	String spaceInfo = "";
	String percentInfo = "";
	String formatInfo = "";
	long usedKb;
	@SuppressLint("HandlerLeak")
	Handler handler = new SdCardSettingHandler(this);

	final void showFormatDialog() {
		new AlertDialog.Builder(context).setMessage(
				ResourceHelper.getString2(context, R.string.sdcard_format_msg))
				.setPositiveButton(
						ResourceHelper.getString2(context, R.string.ok),
						new SdCardFormatListener(this)).setNegativeButton(
						ResourceHelper.getString2(context, R.string.cancel),
						new SdCardCancelListener(this)).create().show();
	}

	private void showFormatHint() {
		showTitle(ResourceHelper.getString2(context, R.string.sdcard_need_format), 0);
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		formatLayout = (RelativeLayout) findViewById(R.id.sendformat);
		spaceText = (TextView) findViewById(R.id.space);
		percentText = (TextView) findViewById(R.id.percent);
		formatLayout.setOnClickListener(new SdCardClickListener(this));
	}

	/**
	 * sdCardInserted starts as true and message 1 is posted before any reply, so the handler runs
	 * once before the camera has answered.
	 */
	private void connectCamera() {
		cameraConnection = new CameraClient(this);
		sdCardInserted = true;
		MessageSender.send(1, null, handler);
		(new SdCardCheckThread(this)).start();
	}

	private void initialize() {
		// context is set first because showFormatHint and the format dialog both read it.
		context = this;
		setAppBackground();
		showFormatHint();
		bindViews();
		connectCamera();
	}

	@Override
	public void onBroadcast(JSONObject jsonobject) {
	}

	@Override
	public void onError(CameraMessage cameramessage, JSONObject jsonobject) {
	}

	@Override
	public void onSuccess(CameraMessage cameramessage, JSONObject jsonobject) {
		// A null body posts no message; onError and onBroadcast post nothing either.
		if (jsonobject == null)
			return;
		switch (cameramessage.getCommand()) {
		case 1:
			// Any param other than insert marks the card as absent, including a missing param,
			// which reads as an empty string.
			sdCardInserted = jsonobject.optString("param").equals("insert");
			MessageSender.send(1, null, handler);
			return;
		case 4:
			MessageSender.send(4, null, handler);
			return;
		case 5:
			// The same command fills either freeKb or totalKb, so isTotalPhase must be set
			// before each request. A missing param gives 0.
			if (!isTotalPhase)
				freeKb = jsonobject.optLong("param");
			else
				totalKb = jsonobject.optLong("param");
			MessageSender.send(5, null, handler);
			return;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_setting_sdcard);
		initialize();
	}
}
