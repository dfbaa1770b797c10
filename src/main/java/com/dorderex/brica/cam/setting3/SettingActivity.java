/*
 * Settings screen for the connected camera. On create it registers a connectivity receiver and
 * runs it once. The camera's command 3 reply is parsed into SettingEntity rows under four section
 * headers and posted to SettingHandler, while command 9 replies carry a setting's option values.
 * Row taps open a Wi-Fi name or password dialog, a clock prompt, the SD card screen or a color
 * picker, or send the setting name to the camera. An option picked in another activity comes back
 * through onActivityResult and is sent as the new value.
 */
package com.dorderex.brica.cam.setting3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.preview.adapter.SettingAdapter;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ResponseListener {

	/**
	 * Static, so it outlives each instance; setupState empties it and onActivityResult fills it
	 * with the last option picked.
	 */
	public static String lastSelected;
	private LayoutInflater inflater;
	private ListView settingList;
	SettingAdapter settingAdapter;
	/**
	 * Holds the rows shown by settingAdapter, headers included; onItemClick reads names and values
	 * from it by position.
	 */
	List items;

	CameraClient connection;
	private int selectedPosition;
	Dialog dialog;
	/**
	 * Holds the option values from the latest command 9 reply; this same list object is cleared,
	 * refilled and handed to the handler.
	 */
	List options; // 选项列表
	private String wifiPassword;
	String ssid;
	boolean loaded;
	private boolean visible;
	private ConnectivityReceiver connectivityReceiver;
	private List tabTitles = new ArrayList();
	/**
	 * 1 edits the Wi-Fi name and 2 edits the password; showNameDialog reads it to pick which field
	 * to show.
	 */
	int editMode;

	private int valueIndex;
	String selectedName="";
	String selectedValue="";
	SettingActivity self;
	@SuppressLint("HandlerLeak")
	Handler handler = new SettingHandler(this);

	private void initialize() {
		// self is set before anything else, since registerActivity and later helpers use it as the
		// context.
		self = this;
		inflater = LayoutInflater.from(this);
		CameraApplication.registerActivity(self);
		setAppBackground();
		bindBackButton();
		// setupState must run before setupList because it creates items, which setupList gives to
		// SettingAdapter; if the two were swapped, the adapter would get null.
		setupState();
		setupList();
	}

	// show wifi's ssid and password
	private void showNameDialog(String oldValue) {
		String title = "";
		View setView = LayoutInflater.from(this).inflate(
				R.layout.camera_name_password_set_2, null);
		LinearLayout wifiNameLl = (LinearLayout) setView
				.findViewById(R.id.wifi_name_ll);
		EditText camera_name = (EditText) setView
				.findViewById(R.id.camera_name);
		LinearLayout wifiPasswordLayout = (LinearLayout) setView
				.findViewById(R.id.wifi_password_ll);
		EditText wifi_password = (EditText) setView
				.findViewById(R.id.wifi_password);
		// Mode 1 shows only the name field, filled with oldValue, and mode 2 shows only the
		// password field; any other mode leaves both rows visible and the title empty.
		if (editMode == 1) { // modify ssid
			wifiPasswordLayout.setVisibility(View.GONE);
			camera_name.setText(oldValue);
			title = ResourceHelper.getString2(self,
					R.string.camera_wifi_name_configuration);
		} else if (editMode == 2) {
			wifiNameLl.setVisibility(View.GONE);
			wifi_password.setText(oldValue);
			title = ResourceHelper.getString2(self,
					R.string.camera_wifi_pass_configuration);
		}

		// Both EditText views go to WifiDialogListener, including the hidden one.
		dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(setView)
				.setCancelable(true)
				.setPositiveButton(R.string.camera_configuration_set,
						new WifiDialogListener(this, camera_name,
								wifi_password)).create();
		dialog.show();
	}

	private void bindBackButton() {
		ImageView backIv = (ImageView) findViewById(R.id.title_back);
		backIv.setOnClickListener(new SettingFinishListener(this));
	}

	private void setupState() {
		loaded = false;
		lastSelected = "";
		items = new ArrayList();
		options = new ArrayList();
		showLoading();
		connection = new CameraClient(this);
		connection.stop();
		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered here and unregistered in onDestroy; the pair must stay matched, or
		// unregisterReceiver throws.
		registerReceiver(connectivityReceiver, filter);
		// Called directly with a null intent so the connectivity check runs once at start instead
		// of waiting for the first broadcast.
		connectivityReceiver.onReceive(this, null);
	}

	private void setupList() {
		settingList = (ListView) findViewById(R.id.setting_list);
		settingAdapter = new SettingAdapter(items, self);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(this);
	}

	private void showClockDialog() {
		new AlertDialog.Builder(self)
				.setMessage(R.string.setting_camera_hint)
				.setPositiveButton(R.string.ok, new ClockSyncListener(this))
				.setNegativeButton(R.string.cancel,
						new SettingDismissListener(this)).create().show();
	}

	@Override
	public void onError(CameraMessage message, JSONObject data) {
	}

	@Override
	public void onBroadcast(JSONObject message) {
	}

	@Override
	public void onSuccess(CameraMessage message, JSONObject data) {
		// Replies with null data are ignored. Command 2 always forwards, 9 forwards the option
		// list, and 3 forwards rows only when its param array exists.
		if (data != null) {
			switch (message.getCommand()) {
			case 2:
				MessageSender.send(2, null,
						handler);
				break;
			case 3: {
				/* refresh items */
				try {
					// param is an array of one-key objects, where each key is a setting name and
					// its value is that setting's current value.
					JSONArray array = data.optJSONArray("param");
					if (array != null) {
						List<SettingEntity> itemList = new ArrayList<SettingEntity>();
						List<String> nameList = new ArrayList<String>();
						tabTitles.clear();
						// Built apart from the shown list, on this reply's thread; the handler puts it on screen.
						List<SettingEntity> items = new ArrayList<SettingEntity>();
						for (int i = 0; i < array.length(); i++) {
							String name = "";
							String value = "";
							JSONObject obj = array.optJSONObject(i);
							// Only the first key of each object is read, so an object with more
							// keys contributes just that one.
							name = obj.keys().next();
							value = obj.optString(obj.keys().next());
							nameList.add(name);
							if (name.equals("wifi_password")) {
								this.wifiPassword = value;
							}
							// These known keys are also copied into the shared cameraSettings,
							// whose video resolution the timelapse check in onItemClick reads.
							if (name.equals("photo_size")) {
								ConnectActivity.cameraSettings.setPhotoSize(value);
							}
							if (name.equals("video_resolution")) {
								ConnectActivity.cameraSettings.setVideoResolution(value);
							}
							if (name.equals("video_timelapse")) {
								ConnectActivity.cameraSettings.setTimelapseVideo(value);
							}
							if (name.equals("Loop_Record")) {
								ConnectActivity.cameraSettings.setLoopVideo(value);
							}
							if (name.equals("photo_autoShoot")) {
								ConnectActivity.cameraSettings.setPreciseContTime(value);
							}
							if (name.equals("photo_selfTimer")) {
								ConnectActivity.cameraSettings.setPreciseSelftime(value);
							}
							if (name.equals("photo_burstRate")) {
								ConnectActivity.cameraSettings.setBurstCaptureNumber(value);
							}
							if (name.equals("sw_version")) {
								// Keeps the text between the first and second underscore, so
								// "AB_1.2_X" becomes "1.2". With one underscore the second
								// substring throws and value keeps the text after it; with none,
								// value is unchanged.
								try {
									value = value.substring(value
											.indexOf(("_")) + 1);
									value = value.substring(0,
											value.indexOf("_"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (name.equals("sdcard_need_format")) {
								// The format row shows no value text; tapping it opens
								// SdCardSettingActivity instead.
								value = "";
							}
							SettingEntity item = new SettingEntity();
							item.setName(name);
							item.setResult(value);
							itemList.add(item);
						}

						// tabTitles sets the display order: localized section headers interleaved
						// with setting keys. Keys the camera sent that are not listed here never
						// become rows.
						tabTitles.add(ResourceHelper.getString2(self,
								R.string.setting_tab_video));
						tabTitles.add("video_quality");
						tabTitles.add("video_stamp");
						tabTitles.add("video_resolution");
						tabTitles.add("video_timelapse");
						tabTitles.add("Loop_Record");
						tabTitles.add(ResourceHelper.getString2(self,
								R.string.setting_tab_photo));
						tabTitles.add("photo_size");
						tabTitles.add("photo_stamp");
						tabTitles.add("photo_autoShoot");
						tabTitles.add("photo_selfTimer");
						tabTitles.add("photo_burstRate");
						tabTitles.add(ResourceHelper.getString2(self,
								R.string.setting_tab_camera));
						tabTitles.add("buzzer_volume");
						tabTitles.add("wifi_ssid");
						tabTitles.add("wifi_password");
						tabTitles.add("led_mode");
						tabTitles.add("camera_clock");
						tabTitles.add(ResourceHelper.getString2(self,
								R.string.setting_tab_device));
						tabTitles.add("hw_version");
						tabTitles.add("serial_number");
						tabTitles.add("sw_version");
						tabTitles.add("sdcard_need_format");

						// Headers become rows with an empty value, while a key becomes a row only
						// if the camera sent it, so a missing led_mode just leaves no row. With a
						// duplicate key, indexOf takes the first.
						for (int i = 0; i < tabTitles.size(); i++) {
							String temp = (String) tabTitles.get(i);
							if (temp
									.equals(ResourceHelper.getString2(self,
											R.string.setting_tab_video))
									|| temp.equals(ResourceHelper.getString2(
											self, R.string.setting_tab_photo))
									|| temp.equals(ResourceHelper.getString2(
											self,
											R.string.setting_tab_camera))
									|| temp.equals(ResourceHelper.getString2(
											self, R.string.setting_tab_device))) {
								items.add(new SettingEntity(temp, ""));
							} else {
								int index = nameList.indexOf(temp);
								if (index >= 0) {
									items.add((SettingEntity) itemList
											.get(index));
								}
							}
						}
						// Appended only when the camera omits the key, so the format row always
						// exists once.
						if (!nameList.contains("sdcard_need_format"))
							items.add(new SettingEntity("sdcard_need_format", ""));
						MessageSender.send(3,
								items, handler);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
				break;
			case 9:
				try {
					// Each option is taken with toString, so a number arrives as its text; for
					// example, 30 becomes "30".
					JSONArray array = data.optJSONArray("options");
					if (array != null) {
						options.clear();
						for (int i = 0; i < array.length(); i++) {
							String value = array.opt(i).toString();
							options.add(value);
						}
					}
					// Posted even when the options array is missing, in which case the handler
					// gets the previous list unchanged.
					MessageSender.send(9, options,
							handler);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code equal to AppConfig.delayMedium is handled; any other result changes
		// nothing.
		if (resultCode == AppConfig.delayMedium) {
			// The returning activity has to supply an intent carrying the optionKey extra.
			lastSelected = data.getStringExtra(AppConfig.optionKey);
			// valueIndex is -1 when the picked value is not in the last options list.
			valueIndex = options.indexOf(lastSelected);
			// selectedName comes from the latest row tap, so the value is sent for the setting
			// last opened.
			self.connection.sendTypedCommand(selectedName, lastSelected);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The session is reset on every tap before the row is inspected, header rows included.
		connection.resetSession();
		selectedPosition = position;
		selectedName = ((SettingEntity) items.get(selectedPosition)).getName();
		selectedValue = ((SettingEntity) items.get(selectedPosition)).getResult();
		// Header rows are matched by their localized text, the same strings that tabTitles
		// inserted.
		if (selectedName.equals(ResourceHelper.getString2(self,
				R.string.setting_tab_video))
				|| selectedName.equals(ResourceHelper.getString2(self,
						R.string.setting_tab_photo))
				|| selectedName.equals(ResourceHelper.getString2(self,
						R.string.setting_tab_camera))
				|| selectedName.equals(ResourceHelper.getString2(self,
						R.string.setting_tab_device))) {
			// do nothing
		} else if (selectedName.equals("wifi_ssid")) {
			editMode = 1;
			showNameDialog(((SettingEntity) items.get(selectedPosition))
					.getResult());
		} else if (selectedName.equals("wifi_password")) {
			editMode = 2;
			showNameDialog(((SettingEntity) items.get(selectedPosition))
					.getResult());
		} else if (selectedName.equals("camera_clock")) {
			showClockDialog();
		} else if (selectedName.equals("hw_version")) {
			// do nothing
		} else if (selectedName.equals("serial_number")) {
			// do nothing
		} else if (selectedName.equals("sw_version")) {
			showToast(R.string.setting_vision_hint);
		} else if (selectedName.equals("sdcard_need_format")) {
			openActivity(SdCardSettingActivity.class);
		} else if (selectedName.equals(ResourceHelper.getString2(self,
				R.string.base_color))) {
			Intent dialog = new Intent(self, DialogActivity.class);
			dialog.putExtra(AppConfig.optionColorKey, true);
			dialog.putExtra(AppConfig.optionNameKey, selectedName);
			startActivity(dialog);
		} else if (selectedName.equals("video_timelapse")) {
			// Timelapse is sent only when the stored resolution contains "30P" and not
			// "SuperView". For example, "1080 30P" is sent, while "1080 30P SuperView" gets the
			// limit toast.
			if (ConnectActivity.cameraSettings.getVideoResolution()
					.contains("30P")
					&& !ConnectActivity.cameraSettings.getVideoResolution()
							.contains("SuperView")) {
				connection.sendSetting(selectedName);
			} else {
				Toast.makeText(self,
						ResourceHelper.getString2(self, R.string.timelapse_limit),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Every other row, including names not matched above, sends its name through
			// sendSetting.
			connection.sendSetting(selectedName);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// visible tracks whether the screen is between onResume and onPause.
		visible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
	}

}
