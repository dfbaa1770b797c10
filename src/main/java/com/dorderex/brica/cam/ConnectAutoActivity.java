/*
 * Drives an automatic connection from the phone to a camera's Wi-Fi hotspot and then opens a
 * camera session. A click on the connect button posts message 0 and the poll runnable to the
 * main-thread handler. scanNetworks either marks the phone as already joined to a usable network
 * or fills scanResults. connectToCamera then reuses the saved ssid and password from the
 * camera-info preferences, or asks for a password in a dialog before joining the first kept scan
 * result. startSession authenticates the CameraClient and starts a one-second Timer poll, and
 * onSuccess turns camera replies into handler messages.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.PreviewSetInfo;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.WifiHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 自动连接
 */
public class ConnectAutoActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	ConnectAutoActivity self;
	/**
	 * 连接 camera
	 */
	private TextView wifiConnectButton;
	/**
	 * 加载
	 */
	private ProgressBar connectProgress;
	/**
	 * 连接中提示文字
	 */
	TextView connectingText;
	/**
	 * timer
	 */
	Timer timer;
	/**
	 * wifi 辅助类
	 */
	WifiHelper wifiHelper;
	/**
	 * 输入密码dialog
	 */
	AlertDialog passwordDialog;
	/**
	 * ssid
	 */
	String ssid;
	/**
	 * 密码
	 */
	String password;
	/**
	 * camera
	 */
	private CameraClient session;
	/**
	 * 版本显示
	 */
	private TextView versionText;
	/**
	 * 响应中的 param
	 */
	String responseParam = "";
	/**
	 * 是否可以连接wifi
	 */
	boolean clickEnabled = true;
	/**
	 * 已经连接 wifi标识
	 */
	boolean connectedToSavedWifi = false;
	/**
	 * 是否已经重试标识
	 */
	boolean savedRetried = false;
	/**
	 * 是否初始化标识
	 */
	boolean initialized = false;
	/**
	 * 已经过去的时间
	 */
	int elapsedSeconds = 0;
	/**
	 * 重试次数
	 */
	int retryCount = 0;
	/**
	 * 再次连接标识
	 */
	private int pollCount = 0;
	/**
	 * 等待热点连接标识
	 */
	private boolean wifiScanPending = false;
	/**
	 * wifi 扫描列表 camera wifi
	 */
	List scanResults = new ArrayList();
	/**
	 * 主线程 handler
	 */
	Handler handler = new AutoConnectHandler(this);

	/**
	 * Like handler, it is built around this activity, so both read and change the same flags and
	 * counters. onClick posts it once per accepted click.
	 */
	Runnable timeoutTask = new AutoConnectPollRunnable(this);


	/* Initialization */

	/**
	 * 初始化加载dialog UI数据
	 */
	private void initialize() {
		// self must be set before setUpUi, which passes it to ResourceHelper.
		self = this;
		setAppBackground();
		showTitle("", 0);
		// bindViews must run first, because setUpUi uses the views it looks up.
		bindViews();
		setUpUi();
	}

	/**
	 * Only queues tag as the message's what code on handler; the handler acts on it later, not
	 * inside this call.
	 */
	void sendMessage(int tag) {
		handler.obtainMessage(tag).sendToTarget();
	}

	/**
	 * Authenticates first, then schedules the poll task at once and every 1000 ms on a daemon
	 * Timer. elapsedSeconds is reset so the task counts from zero. The field holds only the newest
	 * timer, which is the one onDestroy cancels.
	 */
	void startSession(String ssid, String password) {
		beginSession();
		timer = new Timer(true);
		elapsedSeconds = 0;
		ConnectPollTask2 task = new ConnectPollTask2(this, ssid, password);
		timer.schedule(task, 0, 1000);
	}

	/**
	 * 
	 * bindViews 绑定控件
	 */
	private void bindViews() {
		// 检测camera wifi connect 按钮
		wifiConnectButton = (TextView) findViewById(R.id.wifi_connect);
		// 加载
		connectProgress = (ProgressBar) findViewById(R.id.connectLoading);
		// 检测camera wifi 文字显示
		connectingText = (TextView) findViewById(R.id.tvConnecting);
		// 显示
		versionText = (TextView) findViewById(R.id.version);
	}

	/**
	 * Reads versionName of this app's own package; setUpUi catches the checked
	 * NameNotFoundException and leaves the version text unset.
	 */
	private String getAppVersion() throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	}

	/**
	 * 
	 * setUpUi 版本显示
	 */
	private void setUpUi() {
		try {
			versionText.setText(getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		wifiConnectButton.setText(ResourceHelper.getString2(self,
				R.string.connect_to_camera));
		wifiConnectButton.setOnClickListener(this);
		// The client is created here with this activity, so beginSession and onCameraConnected
		// depend on onCreate having run.
		session = new CameraClient(this);
	}

	/**
	 * 
	 * scanNetworks 扫描camera 的wifi
	 */
	final void scanNetworks() {
		// Once connectedToSavedWifi is set, later calls do nothing and scanResults keeps its
		// earlier contents.
		if (!this.connectedToSavedWifi) {
			this.scanResults.clear();
			int channel = 0;
			if (!this.wifiHelper.isWifiEnabled()) {
				this.wifiHelper.enableWifi();
			}
			String currentBssid;
			// With no BSSID the value becomes empty, so the joined check below fails and a scan
			// runs instead.
			if (this.wifiHelper.getBssid() == null) {
				currentBssid = "";
			} else {
				currentBssid = this.wifiHelper.getBssid().toUpperCase(
						Locale.getDefault());
			}
			// Counts as already joined only when a BSSID exists, WifiHelper gives it a positive
			// channel, and the connectivity service reports Wi-Fi connected. The current SSID is
			// then stored under "ssid", and connectToCamera switches to its saved-credentials
			// branch.
			if ((!"".equals(currentBssid))
					&& (this.wifiHelper.getChannelForBssid(currentBssid) > 0)
					&& (isWifiConnected())) {
				SharedPreferences.Editor editor = getSharedPreferences(AppConfig.cameraInfoKey,
						Context.MODE_PRIVATE).edit();
				editor.putString("ssid", this.wifiHelper.getSsid());
				editor.commit();
				this.connectedToSavedWifi = true;
			} else {
				// Only scan entries whose BSSID gives a positive channel are kept. If no entry
				// qualifies, or the result list is null, scanResults stays empty.
				this.wifiHelper.startScan();
				List results = this.wifiHelper.getScanResults();
				if (results != null) {
					for (Iterator it = results.iterator(); it.hasNext();) {
						ScanResult result = (ScanResult) it.next();
						String bssid = result.BSSID.toUpperCase(Locale
								.getDefault());
						channel = this.wifiHelper.getChannelForBssid(bssid);
						if (channel > 0) {
							this.scanResults.add(result);
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * isWifiConnected 是否连接 wifi
	 */
	private boolean isWifiConnected() {
		// Looks only at the Wi-Fi network type, not the active network; a null NetworkInfo counts
		// as not connected.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((networkInfo != null) && (networkInfo.isConnected())) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * connectToCamera 连接camera wifi，只处理扫描到的第一个热点
	 */
	final void connectToCamera() {
		SharedPreferences spref;
		// Saved-network branch: until savedRetried is set, the stored ssid and pwd start a session
		// directly. After that, message 1 is posted instead.
		if (this.connectedToSavedWifi) {
			if (!this.savedRetried) {
				spref = getSharedPreferences(AppConfig.cameraInfoKey,
						Context.MODE_PRIVATE);
				this.ssid = spref.getString("ssid", "");
				this.password = spref.getString("pwd", "");
				startSession(this.ssid, this.password);
			} else {
				sendMessage(1);
			}
		} else if (this.scanResults != null) {
			Iterator it = this.scanResults.iterator();
			// Only the first kept result is tried. An empty list does nothing here and posts no
			// message.
			if (it.hasNext()) {
				ScanResult result = (ScanResult) it.next();
				spref = getSharedPreferences(AppConfig.cameraInfoKey,
						Context.MODE_PRIVATE);
				String tempSsid = spref.getString("ssid", "");
				String password = "";
				// The stored password is reused only when the stored SSID is non-empty and equals
				// this result's SSID. For example, stored "CamA" against a result "CamB" leaves
				// the password empty, so the dialog is shown.
				if ((!"".equals(tempSsid)) && (tempSsid.equals(result.SSID))) {
					password = spref.getString("pwd",
							"");
				}
				if ("".equals(password)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
					// Not cancelable, so the dialog closes only through OK or Cancel. The OK
					// listener gets the password field and the chosen scan result.
					builder.setCancelable(false);
					builder.setTitle(R.string.input_wifi_password);
					LayoutInflater inflater = LayoutInflater.from(this);
					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.input_password, null);
					EditText editText = (EditText) layout
							.findViewById(R.id.password);
					builder.setView(layout); // 设置自定义View
					builder.setPositiveButton(R.string.ok,
							new ConnectConfirmListener(this,
									editText, result));
					builder.setNegativeButton(R.string.dialog_cancel,
							new ConnectCancelListener(this));
					builder.create().show();
				} else {
					// 3: 加密类型
					this.wifiHelper.connect(this.wifiHelper
							.createConfiguration(result.SSID, password, 3));
					// The session starts with the same SSID and password just used to join the
					// network.
					startSession(result.SSID, password);
				}
			}
		} else {
			sendMessage(-2);
		}
	}

	private void beginSession() {
		this.session.authenticate();
		Log.e("session", "------------Session started------------");
	}

	/**
	 * 
	 * onCameraConnected camera 连接成功
	 */
	final void onCameraConnected() {
		// The shared ConnectActivity.cameraSettings is replaced before the app_status request, so
		// values kept from an earlier camera are dropped.
		Log.e("", "------------Camera Connect Success------------");
		ConnectActivity.cameraSettings = new PreviewSetInfo();
		session.stop();
		session.sendType("app_status");
	}

	/**
	 * Errors and broadcasts are ignored, so a failed request posts no message to the handler.
	 */
	@Override
	public void onError(CameraMessage msg, JSONObject json) {
	}

	@Override
	public void onBroadcast(JSONObject json) {
	}

	@Override
	public void onSuccess(CameraMessage msg, JSONObject json) {
		// Command 1 stores its param text in responseParam and posts message 3. Command 3 passes
		// the param array to ConnectActivity.readSettings and posts nothing. Any other command
		// posts message 1. Nothing happens when handler or json is null.
		if (handler != null && json != null) {
			if (msg.getCommand() == 1) {
				responseParam = json.optString("param");
				handler.obtainMessage(3).sendToTarget();
			} else if (msg.getCommand() == 3) {
				ConnectActivity.readSettings(json.optJSONArray("param"));
			} else {
				handler.obtainMessage(1).sendToTarget();
			}
		}
	}

	/* Life cycle */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifi_connect:
			// clickEnabled blocks repeat clicks; only onResume in this class sets it back to true.
			// retryCount is reset so each accepted click starts a new count.
			if (this.clickEnabled) {
				this.clickEnabled = false;
				this.retryCount = 0;
				sendMessage(0);
				this.handler.post(this.timeoutTask);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_connect_auto);
		initialize();
	}

	@Override
	protected void onDestroy() {
		// Stops the poll timer. Removing with a null token drops every queued message and
		// runnable, so no queued step runs after destroy.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen starts a fresh attempt with flags and counters back at their
		// initial values; scanResults, responseParam and timer are not touched.
		this.clickEnabled = true;
		this.connectedToSavedWifi = false;
		this.savedRetried = false;
		this.initialized = false;
		this.elapsedSeconds = 0;
		this.retryCount = 0;
		this.pollCount = 0;
		this.wifiScanPending = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// wifiHelper is rebuilt on every start, and scanNetworks dereferences it, so scanning must
		// not begin before onStart.
		this.wifiHelper = new WifiHelper(this);
	}
}
