/*
 * Settings screen that shows the camera's reported values in a fixed order under four section
 * headers and routes taps on them. onCreate builds empty items and options lists, creates the
 * CameraClient and shows loading. Camera replies reach onSuccess, which builds a fresh ordered
 * list (command 3) or a filtered option list (command 9) and passes it to SettingHandler as a
 * message with the same number. A tap records selectedKey and selectedIndex, and a later result
 * from an option screen sends the chosen value for that remembered key.
 */
package com.dorderex.brica.cam.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.Activity.SettingAdapter;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener, ResponseListener {

	SettingActivity context;
	private String wifiPassword;
	/**
	 * Display order, rebuilt on every command 3 reply: each header's text followed by the setting
	 * names of that section.
	 */
	private List settingKeys = new ArrayList();
	SettingAdapter adapter;
	/**
	 * The list the adapter is built on; onSuccess fills a separate local list of the same name
	 * rather than this one.
	 */
	List<SettingEntity> items;
	List<String> options;
	String selectedKey = "";
	String selectedValue = "";
	private ListView settingList;
	int selectedIndex;
	int optionIndex;
	String pendingValue;
	CameraClient cameraConnection;
	/**
	 * Static, so the last chosen option is shared by every instance; loadSettings resets it to
	 * empty.
	 */
	public static String selectedOption;
	boolean loading;
	@SuppressLint("HandlerLeak")
	Handler handler = new SettingHandler(this);
	private LayoutInflater inflater;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code equal to AppConfig.delayMedium counts as a choice, and optionIndex
		// becomes -1 when the returned value is not in options. The value is sent for selectedKey,
		// the key of the last tapped row.
		if (resultCode == AppConfig.delayMedium) {
			selectedOption = data.getStringExtra(AppConfig.optionKey);
			optionIndex = options.indexOf(selectedOption);
			context.cameraConnection.sendTypedCommand(selectedKey,
					selectedOption);
		}
	}

	private void showTitle() {
		showTitleRes(R.string.setting, 0);
	}

	/**
	 * Runs before setupList, which builds the adapter on items, so both lists must exist first;
	 * stop is called on the client right after it is created.
	 */
	private void loadSettings() {
		loading = false;
		selectedOption = "";
		items = new ArrayList();
		options = new ArrayList();
		showLoading();
		cameraConnection = new CameraClient(this);
		cameraConnection.stop();
	}

	private void setupList() {
		settingList = (ListView) findViewById(R.id.setting_list);
		adapter = new SettingAdapter(items, context);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(this);
	}

	private void initialize() {
		context = this;
		inflater = LayoutInflater.from(this);
		CameraApplication.registerActivity(context);
		setAppBackground();
		showTitle();
		loadSettings();
		setupList();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_setting);
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	@Override
	public void onBroadcast(JSONObject jsonobject) {
	}

	@Override
	public void onError(CameraMessage cameramessage, JSONObject jsonobject) {
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent;
		selectedIndex = i;
		selectedKey = ((SettingEntity) items.get(selectedIndex)).getName();
		// Header rows are matched by their localized text, because the reply handler inserts them
		// with that text as their name.
		selectedValue = ((SettingEntity) items.get(selectedIndex)).getResult();
		// section headers are not clickable
		if (selectedKey
				.equals(ResourceHelper.getString2(context, R.string.setting_tab_video))
				|| selectedKey
						.equals(ResourceHelper.getString2(context, R.string.setting_tab_photo))
				|| selectedKey
						.equals(ResourceHelper.getString2(context, R.string.setting_tab_camera))
				|| selectedKey
						.equals(ResourceHelper.getString2(context, R.string.setting_tab_device)))
			return;
		// wifi_ssid opens WifiSettingActivity with the current SSID and the password from the last
		// settings reply, which is null if no wifi_password entry has arrived yet.
		if (selectedKey.equals("wifi_ssid")) {
			intent = new Intent(context, WifiSettingActivity.class);
			intent.putExtra(AppConfig.wifiNameKey,
					((SettingEntity) items.get(selectedIndex)).getResult());
			intent.putExtra(AppConfig.wifiPwdKey, wifiPassword);
			startActivity(intent);
			return;
		}
		if (selectedKey.equals("camera_clock")) {
			showCameraHintDialog();
			return;
		}
		// These rows are read-only; sw_version only shows a hint, and sdcard_need_format opens
		// SdCardSettingActivity.
		if (selectedKey.equals("hw_version")
				|| selectedKey.equals("serial_number"))
			return;
		if (selectedKey.equals("sw_version")) {
			showToast(R.string.setting_vision_hint);
			return;
		}
		if (selectedKey.equals("sdcard_need_format")) {
			openActivity(SdCardSettingActivity.class);
			return;
		}
		// The color row, added by the reply handler under a localized name, opens DialogActivity
		// in color mode; any other key is sent to the camera with sendSetting.
		if (selectedKey.equals(ResourceHelper.getString2(context,
				R.string.base_color))) {
			intent = new Intent(context, DialogActivity.class);
			intent.putExtra(AppConfig.optionColorKey, true);
			intent.putExtra(AppConfig.optionNameKey, selectedKey);
			startActivity(intent);
		} else {
			cameraConnection.sendSetting(selectedKey);
		}
	}

	private void showCameraHintDialog() {
		new AlertDialog.Builder(context).setMessage(R.string.setting_camera_hint)
				.setPositiveButton(R.string.ok,
						new SettingClockListener(this))
				.setNegativeButton(R.string.cancel,
						new SettingCancelListener(this)).create().show();
	}

	@Override
	public void onSuccess(CameraMessage cameramessage, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		switch (cameramessage.getCommand()) {
		case 2:
			MessageSender.send(2, null, handler);
			break;
		case 3:
			try {
				// Each array element is an object with one key, the setting name, whose value is
				// kept as text; if the array is missing, nothing is posted.
				JSONArray jsonarray2 = jsonobject.optJSONArray("param");
				if (jsonarray2 != null) {
					List list = new ArrayList();
					List list2 = new ArrayList();
					settingKeys.clear();
					// Built apart from the shown list, on this reply's thread; the handler puts it on screen.
					List<SettingEntity> items = new ArrayList<SettingEntity>();
					int i1 = 0;
					do {
						if (i1 >= jsonarray2.length())
							break;
						JSONObject jsonobject4 = jsonarray2.optJSONObject(i1);
						// Only the first key of each object is used, and any extra keys are
						// ignored.
						String s2 = jsonobject4.keys().next();
						String s3 = jsonobject4.optString(jsonobject4.keys().next());
						list2.add(s2);
						if (s2.equals("wifi_password"))
							wifiPassword = s3;
						// keep only the part between the first two underscores
						if (s2.equals("sw_version")) {
							try {
								// A value of X_12_Y yields 12. With only one underscore the second
								// substring throws and the text after that underscore is kept;
								// with no underscore the whole value is kept.
								s3 = s3.substring(s3.indexOf("_") + 1);
								s3 = s3.substring(0, s3.indexOf("_"));
							} catch (Exception exception2) {
								exception2.printStackTrace();
							}
						}
						// The format row shows no value.
						if (s2.equals("sdcard_need_format"))
							s3 = "";
						SettingEntity settingentity = new SettingEntity();
						settingentity.setName(s2);
						settingentity.setResult(s3);
						list.add(settingentity);
						i1++;
					} while (true);
					// display order, with section headers
					settingKeys
							.add(ResourceHelper.getString2(context, R.string.setting_tab_video));
					settingKeys.add("video_quality");
					settingKeys.add("video_stamp");
					settingKeys.add("video_resolution");
					settingKeys
							.add(ResourceHelper.getString2(context, R.string.setting_tab_photo));
					settingKeys.add("photo_size");
					settingKeys.add("photo_stamp");
					settingKeys
							.add(ResourceHelper.getString2(context, R.string.setting_tab_camera));
					settingKeys.add("buzzer_volume");
					settingKeys.add("wifi_ssid");
					settingKeys.add("led_mode");
					settingKeys.add("camera_clock");
					settingKeys
							.add(ResourceHelper.getString2(context, R.string.setting_tab_device));
					settingKeys.add("hw_version");
					settingKeys.add("serial_number");
					settingKeys.add("sw_version");
					settingKeys.add("sdcard_need_format");
					int j1 = 0;
					do {
						if (j1 >= settingKeys.size())
							break;
						String s1 = (String) settingKeys.get(j1);
						if (s1.equals(ResourceHelper.getString2(context,
								R.string.setting_tab_video))
								|| s1.equals(ResourceHelper.getString2(context,
										R.string.setting_tab_photo))
								|| s1.equals(ResourceHelper.getString2(context,
										R.string.setting_tab_camera))
								|| s1.equals(ResourceHelper.getString2(context,
										R.string.setting_tab_device))) {
							// Header rows always appear, even when the camera reported none of
							// their keys.
							items.add(new SettingEntity(s1, ""));
						} else {
							// A key the camera did not report is left out, a reported key that is
							// not in settingKeys is not shown, and for a duplicate name the first
							// entry wins.
							int k1 = list2.indexOf(s1);
							if (k1 >= 0)
								items.add((SettingEntity) list.get(k1));
						}
						j1++;
					} while (true);
					// After the ordered keys, the format row is appended when the camera did not
					// report it, and the color row is always appended.
					if (!list2.contains("sdcard_need_format"))
						items.add(new SettingEntity("sdcard_need_format", ""));
					items.add(new SettingEntity(ResourceHelper.getString2(
							context, R.string.base_color), ""));
					MessageSender.send(3, items, handler);
				}
			} catch (NumberFormatException numberformatexception1) {
				numberformatexception1.printStackTrace();
			}
			break;
		case 9:
			try {
				// Entries containing 240P or 480 120P are dropped; without an options array the
				// previous list is posted again unchanged.
				JSONArray jsonarray = jsonobject.optJSONArray("options");
				if (jsonarray != null) {
					options.clear();
					for (int l = 0; l < jsonarray.length(); l++) {
						String s = jsonarray.opt(l).toString();
						if (s.contains("240P") || s.contains("480 120P"))
							continue;
						options.add(s);
					}

				}
				// options is the same list object each time, so the handler receives the shared
				// field, not a copy.
				MessageSender.send(9, options, handler);
			} catch (NumberFormatException numberformatexception) {
				numberformatexception.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
