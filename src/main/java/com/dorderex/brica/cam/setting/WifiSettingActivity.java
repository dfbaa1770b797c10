/*
 * Screen for changing the camera's Wi-Fi name and password. It fills two fields from the launching
 * intent, and the title-bar save button opens a confirmation dialog whose confirm handler sends
 * wifi_ssid. Each reply reaching onSuccess with a non-null JSON body is forwarded to
 * WifiSettingHandler, using the reply's command as the message code. That handler sends the
 * password, stores both values and exits the app. An icon toggles whether the password field shows
 * plain text.
 */
package com.dorderex.brica.cam.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import org.json.JSONObject;

public class WifiSettingActivity extends BaseActivity implements
		ResponseListener, View.OnClickListener {

	/**
	 * The handler is built as a field initializer, so it exists before onCreate. SuppressLint
	 * silences lint's warning about a non-static Handler holding the activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WifiSettingHandler(this);

	WifiSettingActivity activity;
	private ImageView showPwdIcon;
	private String ssid, password;
	private boolean pwdVisible;

	private TextView titleSave;
	EditText ssidInput;
	EditText pwdInput;
	CameraClient connector;

	/**
	 * newSsid and newPassword hold the values being sent. saved stays false until wifi_password
	 * has been sent, which lets WifiSettingHandler tell the reply to the SSID from the reply to
	 * the password.
	 */
	String newSsid;
	String newPassword;
	boolean saved;

	/**
	 * Views must be bound before populate writes the intent's SSID and password into them.
	 */
	private void initialize() {
		activity = this;
		CameraApplication.registerActivity(activity);
		Intent intent = getIntent();
		// A missing extra gives null, which the EditText shows as empty.
		ssid = intent.getStringExtra(AppConfig.wifiNameKey);
		password = intent.getStringExtra(AppConfig.wifiPwdKey);
		setAppBackground();
		showTitle();
		bindViews();
		populate();
	}

	/** 设置界面显示的标题 */
	private void showTitle() {
		showTitle(ResourceHelper.getString2(activity, R.string.wifi_set), 0);
	}

	/** 设置界面显示view内容 */
	private void bindViews() {
		titleSave = (TextView) findViewById(R.id.title_save);
		ssidInput = (EditText) findViewById(R.id.wifi_name);
		pwdInput = (EditText) findViewById(R.id.wifi_pwd);
		showPwdIcon = (ImageView) findViewById(R.id.show_pwd);
	}

	private void populate() {
		connector = new CameraClient(this);
		ssidInput.setText(ssid);
		pwdInput.setText(password);

		// Both the save button and the password icon route to this activity's onClick.
		titleSave.setVisibility(View.VISIBLE);
		titleSave.setOnClickListener(this);

		showPwdIcon.setOnClickListener(this);
	}

	/**
	 * 显示保存界面
	 */
	private void showSaveDialog() {
		// The positive button runs WifiSaveListener and the negative runs WifiCancelListener,
		// which adds nothing to the dialog's own dismissal.
		new AlertDialog.Builder(activity)
				.setMessage(
						ResourceHelper.getString2(activity,
								R.string.wifi_set_sure))
				.setPositiveButton(
						ResourceHelper.getString2(activity, R.string.ok),
						new WifiSaveListener(this))
				.setNegativeButton(
						ResourceHelper.getString2(activity, R.string.cancel),
						new WifiCancelListener(this)).create().show();
	}

	@Override
	public void onError(CameraMessage message, JSONObject json) {
	}

	@Override
	public void onBroadcast(JSONObject json) {
	}

	@Override
	public void onSuccess(CameraMessage message, JSONObject json) {
		// A null JSON body is ignored. Otherwise the reply's command becomes the handler message
		// code, so a reply with command 2 drives the save steps.
		boolean success = json != null;
		if (success)
			MessageSender.sendMessage(message.getCommand(), null, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_save:

			showSaveDialog();
			break;
		case R.id.show_pwd:
			// pwdVisible starts false, so the first tap reveals the password and shows radio_chk,
			// and the second tap hides it again.
			if (!pwdVisible) {
				pwdInput.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				showPwdIcon.setImageResource(R.drawable.radio_chk);
			} else {
				pwdInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				showPwdIcon.setImageResource(R.drawable.radio_nor);
			}
			pwdInput.postInvalidate();
			// The flag is flipped after the change so it matches what the field now shows.
			pwdVisible = !pwdVisible;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialize, because bindViews looks up views by id.
		setContentView(R.layout.activity_setting_wifi);
		initialize();
	}
}
