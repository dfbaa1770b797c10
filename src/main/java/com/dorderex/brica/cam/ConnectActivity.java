/*
 * Connects the phone to a camera and then opens the screen for the camera's mode. Two channels
 * feed it. UNTool's LAN search and IO-control callbacks fill the shared static device and file
 * lists. A CameraClient session delivers JSON replies to onSuccess, which fill the static
 * settings, versions and Wi-Fi name. Steps are posted as numbered messages to a ConnectHandler and
 * repeated by timer tasks, while advanceState moves the static connectMode from one mode to the
 * next. navigateToNextScreen gathers phone and camera details into sessionInfo and starts the
 * activity that connectMode selects.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.example.VideoActivity;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.domain.UNDevice;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.Activity.Main;
import com.dorderex.brica.cam.common.AppStateUtil;
import com.dorderex.brica.cam.common.ExitApp;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.CameraInfo;
import com.dorderex.brica.cam.entity.PhoneInfo;
import com.dorderex.brica.cam.entity.PreviewSetInfo;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.un.activity.CameraMain;
import com.dorderex.brica.cam.un.activity.DownloadFileEntity;
import com.dorderex.brica.cam.un.activity.MovieListActivity;
import com.dorderex.brica.cam.util.DeviceInfo;
import com.dorderex.brica.cam.util.Logger;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.WifiHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectActivity extends BaseActivity implements ResponseListener {
	
	public static boolean connected;
	private TextView versionView;
	private ImageView backButton;
	private TextView wifiConnectView;
	private TextView downloadView;
	private ProgressBar loadingBar;
	private boolean ready = true;
	private int elapsed = 0;
	private boolean found = false;
	/**
	 * Rebuilt from scratch by each navigateToNextScreen call, with the phone part filled before
	 * the camera part.
	 */
	public static UploadMsgCollect sessionInfo;
	/** Read and cleared by the mode-8 VideoActivity.onResume, which then leaves the live view alone. */
	public static boolean menuFlag;
	private String currentTime;
	/**
	 * swVersion, hwVersion and wifiSsid are static and are filled only by readSettings (wifiSsid
	 * also by initSessionInfo); buildAppInfo copies them into sessionInfo.
	 */
	private static String swVersion;
	private static String hwVersion;
	private static String wifiSsid;
	/**
	 * Target of the setters in readSettings, so it must be non-null before a settings reply
	 * arrives; onConnectSuccess creates it and initCameraSettings clears it for modes other than
	 * 5, 7 and 10.
	 */
	public static PreviewSetInfo cameraSettings;
	/**
	 * Moved between 1, 5, 7, 8, 10, 30 and 60 by advanceState; it decides whether onPause releases
	 * UNTool and which activity navigateToNextScreen opens.
	 */
	public static int connectMode; // current connect mode

	String deviceModel;
	boolean initialized = false;
	boolean searching = false;
	private boolean resumed = false;
	/**
	 * Counts the calls to advanceState.
	 */
	int stepCount = 0; // number of advanced steps
	Timer timer;
	private TimerTask timerTask;
	TextView connectingView;
	AlertDialog alertDialog;
	int retryCount = 0;
	List items = new ArrayList();
	CameraClient session;
	private String paramsJson = "";

	private final String logTag = "QuanZhi";
	
	/**
	 * Set only by handleSearchDeviceResponse; respConnectDevSuccess, respConnectDevFail and
	 * sendInitCommands dereference it, so they need a completed search first.
	 */
	public static UNDevice device;
	boolean deviceFound = false;
	WifiHelper lifecycleHelper; 

    /**
     * Every numbered step in this class is posted to this handler, so steps run one at a time in
     * posting order.
     */
    Handler handler = new ConnectHandler(this);
	/**
	 * Registered with UNTool in initialize, so UNTool's search and IO-control replies reach this
	 * activity through it.
	 */
	private UNTool.UNToolCallbackListener callbackListener = new ConnectCallbackListener(
			this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_auto);
		CameraApplication.getInstance().addActivity(this);
		
		// Runs once per creation, so UNTool is initialised here and not again on later resumes.
		initialize();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.d("AppStart", "back");
			// Back closes every activity ExitApp tracks, not just this one; home only closes this
			// screen, and both report the key as handled.
			exitApp();
			break;
		case KeyEvent.KEYCODE_HOME:
			Log.d("AppStart", "home");
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// Cleared so that respGetAllFile and respGetConfig stop navigating away once this screen
		// is no longer in front.
		CameraApplication.cameraEnabled = false;
		
		// Timer tasks are stopped first so none of them posts new steps while UNTool is being
		// released.
		cancelTimers();
		// In mode 1 the UNTool service stays bound, and the next screen chosen for that mode is
		// CameraMain.
		if (connectMode != 1) {
			UNTool.getInstance().unBindUNService(this);
			UNTool.getInstance().deInitTool(this);
		}
		
		// When the whole app has gone to the background, leaving this screen closes all tracked
		// activities.
		if (AppStateUtil.isInBackground(this)) {
			ExitApp.getInstance().exit();
		}
		super.onPause();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume resets the connect state and retry counters, so a connection attempt
		// restarts from the beginning instead of resuming a half-finished one.
		CameraApplication.cameraEnabled = true;
		CameraApplication.debugMode = true;
		ready = true;
		searching = false;
		resumed = false;
		initialized = false;
		retryCount = 0;
		elapsed = 0;
		found = false;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A new helper is made on every start; initSessionInfo reads the phone's current network
		// name through it.
		lifecycleHelper = new WifiHelper(this);
		ExitApp.getInstance().addActivity(this);
	}
	

	/**
	 * Initialization of components
	 */
	private void initialize() {
		setAppBackground();
		// The version lookup can fail with NameNotFoundException; that error is printed and the
		// version label is left unset, while setup goes on.
		showTitle("", 0);
		bindViews();
		session = new CameraClient(this);
		try {
			String version = getVersionName();
			versionView.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tool is initialised before the listener is set so search and connect replies have
		// somewhere to go.
		UNTool.getInstance().initTool(this);
		UNTool.getInstance().setCallbackListener(callbackListener);
		wifiConnectView.setOnClickListener(new ConnectButtonClickListener(this));
		backButton.setOnClickListener(new ConnectStartClickListener(this));
		downloadView.setOnClickListener(new LocalFileClickListener(this));
	}
	
	/**
	 * Continue with the found device, or report failure if none was found
	 */
	final void refreshDevice() {
		UNLog.debug_print(0,
				logTag, "refreshDevice devices = " + device);
		// Posts message 1 to go on with a found device; with none, polling stops before failure
		// message -2 is posted, so no timer can post a later step after the failure.
		if (device != null) {
			handler.obtainMessage(1).sendToTarget();
		} else {
			cancelTimers();
			handler.obtainMessage(-2).sendToTarget();
		}
	}
	
	/**
	 * Shows the connection timeout dialog
	 */
	final void showTimeoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.warning_title))
				.setMessage(getResources().getString(R.string.dialog_timeout))
				.setPositiveButton(getResources().getString(R.string.ok), new ConnectDialogDismissListener2(this));
		// Its one button is wired to ConnectDialogDismissListener2 with this activity.
		builder.create().show();
	}
	
	/**
	 * Send messages to be processed
	 */
	void sendHandlerMessage(int what) {
		Message msg =  handler.obtainMessage(what);
		msg.sendToTarget();
	}
	
	/**
	 * send command to camera
	 */
	void sendIOCtrlMessage(IOCtrlMessage msg) {
		UNLog.debug_print(0, logTag, "sendIOCtrlMsg() ioctlMsg = " + msg);
		UNTool.getInstance().sendIOCtrlMsg(msg);
	}
	
	/**
	 * Handles the device search response
	 */
	void handleSearchDeviceResponse(IOCtrlReturnMsg retMsg) {
		UNLog.debug_print(0, logTag, "respSearchDevice()");

		// Integer division gives the number of whole search records in the reply; for example, a
		// reply twice the record size yields 2, and any leftover bytes are ignored.
		int len = retMsg.getLen() / UNIOCtrlDefs.LanSearchInfo
				.getTotalSize();

		UNLog.debug_print(0, logTag,
				"the num of devices is " + len);

		//if device not found, send refresh message with delay
		if (len == 0) {
			UNLog.debug_print(3, logTag,
					"respSearchDevice() returnMsg to num == 0!");
			deviceFound = false;
			handler.sendEmptyMessageDelayed(101, 1000L);
			return;
		} else {
			//device found
			if (len == 1) {
				deviceFound = true;
				if (handler.hasMessages(101)) {
					handler.removeMessages(101);
				}
			}

			String uid = "", ip = "";
			// Only the record at offset 0 is decoded.
			UNIOCtrlDefs.LanSearchInfo info = new UNIOCtrlDefs.LanSearchInfo(retMsg.getData(), 0);

			UNLog.debug_print(0, logTag, "respSearchDevice() info = " + info);
			try {
				// The fixed-size byte field is turned into text and trimmed; a uid that ends up
				// empty stops the method before the shared device is replaced.
				uid = new String(info.UID, "UTF-8").trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				UNLog.debug_print(3, logTag, "respSearchDevice() uid 2 String error!");
			}
			if (uid == null || "".equals(uid)) {
				UNLog.debug_print(3,
						logTag, "respSearchDevice() uid null error!");
				return;
			}

			try {
				ip = new String(info.IP, "UTF-8").trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				UNLog.debug_print(0, logTag, "respSearchDevice() ip 2 String error!");
			}
			// The shared device is replaced before message 102 carries it to the handler, so
			// handler code and the static field refer to the same object.
			ConnectActivity.device = new UNDevice(uid, "12345", -1, ip, -1, 0);
			//send found device back
			Message devMsg = handler.obtainMessage();
			devMsg.what = 102;
			devMsg.obj = ConnectActivity.device;
			handler.sendMessage(devMsg);
		}
	}
	
	/**
	 * send connect command to camera
	 */
	void sendConnectDevice2(UNDevice device) {
		UNLog.debug_print(0, logTag, 
				"sendConnectDevice() device = " + device);
		// The reply arrives later through UNTool's callback listener and is handled by
		// respConnectDevSuccess or respConnectDevFail.
		UNTool.getInstance().sendConnectDevice(device.getUid(), device.getPassword());
	}
	
	/**
	 * Handles a successful connect response
	 */
	void respConnectDevSuccess(IOCtrlReturnMsg rtnMsg) {
		UNLog.debug_print(0, logTag, "respConnectDevSuccess() rtnMsg = " + rtnMsg);
		// The session id from the reply is kept on the device; sendInitCommands builds its
		// messages from it after message 100 is handled.
		device.setSid(rtnMsg.getSid());
		device.setState(2);
		handler.sendEmptyMessage(100);
	}	
	
	/**
	 * Handles a failed connect response and retries later
	 */
	void respConnectDevFail(IOCtrlReturnMsg rtnMsg) {
		UNLog.debug_print(0, logTag, "respConnectDevFail() rtnMsg = " + rtnMsg);
		device.setSid(rtnMsg.getSid());
		// A failed connect stores the returned sid and posts message 101 after one second, the
		// same retry step the empty search uses.
		handler.sendEmptyMessageDelayed(101, 1000L);
	}
	
	/**
	 * navigate to next screen
	 */
	final void navigateToNextScreen() {
		Intent intent;
		// Order matters: buildDeviceInfo sets currentTime, which buildAppInfo copies, and both
		// write into the new sessionInfo.
		initSessionInfo();
		sessionInfo = new UploadMsgCollect();	
		buildDeviceInfo();
		buildAppInfo();
		initCameraSettings();
		
		intent = new Intent();
		// For modes 5, 7 and 10 the raw settings JSON from onSuccess travels as the app_status
		// extra only on the debugMode path. A mode matching no branch leaves the intent without a
		// target class.
		if (connectMode == 30 || connectMode == 60) {
			intent.setClass(this, Main.class);
		} else if (connectMode == 5 || connectMode == 7 || 
				connectMode == 10) {
			if(CameraApplication.debugMode) {
				intent.setClass(this,PreviewActivity.class);
				intent.putExtra("app_status", paramsJson);
			} else {				
				intent.setClass(this,com.dorderex.brica.cam.preview.PreviewActivity.class);
			}
		}
		else if (connectMode == 1) {
			intent.setClass(this, CameraMain.class);
		}else if (connectMode == 8) {
			intent.setClass(this, VideoActivity.class);
		}
		
		startActivity(intent);
		// This screen is finished after starting the next one.
		finish();
	}
	
	/**
	 * handle file thumbnail command returned
	 */
	final void respGetNewFileThumb(IOCtrlReturnMsg rtnMsg) {
		UNLog.debug_print(0, logTag, 
				"respGetNewFileThumb() rtnMsg = " + rtnMsg);
		try {			
			UNIOCtrlDefs.AW_cdr_handle_file fileList = 
					new UNIOCtrlDefs.AW_cdr_handle_file(rtnMsg.getData());
			String res = new String(fileList.fileName,"UTF-8");
			// The name is cut just after the first ".bmp", which drops anything the fixed-size
			// field holds after it, and the result is joined to the camera's HTTP base to form the
			// thumbnail address.
			String newResolution = res.substring(0, res.indexOf(".bmp")+4);
			UNLog.debug_print(0, logTag, 
					"respGetNewFileThumb() config = " + newResolution);
			((DownloadFileEntity)CameraApplication.resolutions.get(0)).setFileThumbUrl("http://192.168.100.1:80"+newResolution);
			
			// Set after the thumbnail is stored; a decoding error skips both the address and this
			// flag.
			CameraApplication.photoEnabled = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
    final void respGetFileThumb(IOCtrlReturnMsg rtnMsg) {
        UNLog.debug_print(0, logTag,
                "respGetFileThumb() rtnMsg = " + rtnMsg);
        try {
            UNIOCtrlDefs.AW_cdr_handle_file fileList =
                    new UNIOCtrlDefs.AW_cdr_handle_file(rtnMsg.getData());
            String res = new String(fileList.fileName, "UTF-8");
            String newResolution = res.substring(0, res.indexOf(".bmp") + 4);
            UNLog.debug_print(0, logTag,
                    "respGetFileThumb() config = " + newResolution);
            // The thumbnail goes to the movie at selectedIndex, and only while that index is below
            // the list's size.
            if (MovieListActivity.selectedIndex < MovieListActivity.movieList.size()) {
                ((DownloadFileEntity) MovieListActivity.movieList.get(MovieListActivity.selectedIndex)).setFileThumbUrl("http://192.168.100.1:80" + newResolution);
            }
            CameraApplication.photoEnabled = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * handle return from all files
	 */
	final void respGetAllFile(IOCtrlReturnMsg rtnMsg) {
		UNLog.debug_print(0, logTag, 
				"respGetAllFile() rtnMsg = " + rtnMsg);
		// Stored on the application before the branch below, so other screens can read the page
		// counters even after this one has moved on.
		CameraApplication.fileListCommand = new 
				UNIOCtrlDefs.AW_cdr_get_file_list(rtnMsg.getData());		
		UNLog.debug_print(0, logTag, 
				"respGetAllFile() config = " + CameraApplication.fileListCommand.toString());
		
		// While this screen is in front, a file-list reply ends the connect flow after a 200 ms
		// pause; once it has left, the reply is treated as a page of the file list.
		if (CameraApplication.cameraEnabled) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CameraApplication.debugMode = true;
			navigateToNextScreen();
		} else {
			// Page 0 starts a new listing, so earlier results are dropped; later pages append to
			// the same list.
			if (CameraApplication.fileListCommand.currentIndex == 0) {
				CameraApplication.resolutions.clear();		
			}
			
			if (CameraApplication.fileListCommand != null) {								
				Log.e("", "CameraApplication.filesList.size() = "+CameraApplication.resolutions.size());
				try {
					String res = new String(CameraApplication.fileListCommand.filelist,"UTF-8");
					if (res.length() > 0) {
						// Entries have the form "path:length" and are separated by ";". The loop
						// stops one short, so the segment after the last ";" is never read. For
						// "/dir/name.mp4:1024" the entry gets name "name.mp4", path
						// "/dir/name.mp4", bytes 1024 and the camera's HTTP base plus the path as
						// its address.
						String[] files = res.split(";");
						for (int i=0; i<files.length-1; i++) {
							String fileFullName = files[i].substring(0, files[i].indexOf(":"));
							String length = files[i].substring(files[i].indexOf(":")+1);
							
							String resolution = "http://192.168.100.1:80" + fileFullName;
							String name = fileFullName.substring(fileFullName.lastIndexOf("/") + 1);
							DownloadFileEntity file = new DownloadFileEntity();
							file.setFileName(name);
							file.setFilePath(fileFullName);
							file.setFileUrl(resolution);
							file.setFileBytes(Long.parseLong(length));
							
							CameraApplication.resolutions.add(file);
							
						}
						
						// The list is sorted only once, when the last page (totalCnt equal to
						// currentIndex + 1) has arrived.
						if (CameraApplication.fileListCommand.totalCnt == CameraApplication.fileListCommand.currentIndex+1) { 
							// sort the list by the timestamp prefix of the file names, newest first
							for (int i = 0; i < CameraApplication.resolutions.size(); i++) {
								for (int j = i+1; j < CameraApplication.resolutions.size(); j++) {
									if (((DownloadFileEntity) CameraApplication.resolutions.get(i)).getFileName().length() >= 20
											&& ((DownloadFileEntity) CameraApplication.resolutions.get(j)).getFileName().length() >= 20) {
										// The first 15 characters with underscores removed are
										// read as a number, and larger numbers move ahead; for
										// example, "12345678_000002" gives 12345678000002 and
										// stays ahead of "12345678_000001". Pairs where either
										// name is shorter than 20 characters are logged and left
										// as they are.
										if (Long.valueOf(((DownloadFileEntity) CameraApplication.resolutions.get(i)).getFileName().substring(0, 15).replace("_", "")).longValue() 
											< Long.valueOf(((DownloadFileEntity) CameraApplication.resolutions.get(j)).getFileName().substring(0, 15).replace("_", "")).longValue()) {
											DownloadFileEntity temp = (DownloadFileEntity) CameraApplication.resolutions.get(i);
											// This swaps positions i and j. After remove(i) the j
											// element sits at j-1, so it is put back at i. That
											// shifts it to j again, where it is removed and
											// replaced by the saved i element.
											CameraApplication.resolutions.remove(i);
											CameraApplication.resolutions.add(i, (DownloadFileEntity) CameraApplication.resolutions.get(j-1));
											CameraApplication.resolutions.remove(j);
											CameraApplication.resolutions.add(j, temp);
										}
									} else {
										Log.e("", "CameraApplication.filesList.get(i).getFileName() = "+((DownloadFileEntity) CameraApplication.resolutions.get(i)).getFileName()
												+",CameraApplication.filesList.get(j).getFileName() = "+((DownloadFileEntity) CameraApplication.resolutions.get(j)).getFileName());
									}
								}
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.e("", "CameraApplication.filesList.size() = "+CameraApplication.resolutions.size());
				CameraApplication.photoEnabled = true;
			}
		}		
	}
	
	
	/**
	 * Handles the config response
	 */
	final void respGetConfig(IOCtrlReturnMsg rtnMsg) {
		UNLog.debug_print(0, logTag, 
				"respGetConfig() rtnMsg = " + rtnMsg);
		CameraApplication.netConfig = new 
				UNIOCtrlDefs.AW_cdr_net_config(rtnMsg.getData());
		UNLog.debug_print(0, logTag, 
				"respGetConfig() config = " + CameraApplication.netConfig.toString());
		
		Log.e(logTag, "===respGetConfig=== ");
		
		// As in respGetAllFile, the config reply finishes the connect flow after 200 ms while this
		// screen is shown; otherwise it only sets photoEnabled.
		if (CameraApplication.cameraEnabled) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			navigateToNextScreen();
		} else {
			CameraApplication.photoEnabled = true;
		}		
	}
	
	/**
	 * Modes whose handshake reports no Wi-Fi name take it from the network the phone is on.
	 */
	private void initSessionInfo() {
		// Only an empty value is filled, so a name already reported by the camera is kept.
		if (wifiSsid == null && lifecycleHelper != null) {
			wifiSsid = lifecycleHelper.getSsid();
		}
	}

	/**
	 * Only cameras of modes 5/7/10 report their settings; the others keep none from an earlier
	 * camera.
	 */
	private void initCameraSettings() {
		if (connectMode != 5 && connectMode != 7 && connectMode != 10) {
			cameraSettings = null;
		}
	}

	/**
	 * init phone's device info
	 */
	private void buildDeviceInfo() {
		PhoneInfo info = new PhoneInfo();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		info.setBrand(DeviceInfo.getBrand());
		info.setModel(DeviceInfo.getModel());
		info.setVersion(DeviceInfo.getOsVersion());
		info.setResolution(deviceInfo.getScreenWidth()+ " x " + deviceInfo.getScreenHeight());
		info.setOs(Build.VERSION.RELEASE);
		// "HH" is a 24-hour clock. This same string becomes the phone's device id here and the
		// camera's deviceMac in buildAppInfo, so buildDeviceInfo must run first.
		currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		info.setDeviceId(currentTime);
		// The phone MAC slot receives DeviceInfo's device id, which buildAppInfo also copies into
		// the camera info.
		info.setPhoneMAC(deviceInfo.getDeviceId());		
		sessionInfo.setPhotoInfo(info);
	}
	
	/**
	 * Collects the camera info
	 */
	private void buildAppInfo() {
		CameraInfo cameraInfo = new CameraInfo();
		// deviceModel is never assigned in this class, so the camera MAC field receives whatever
		// that field holds.
		cameraInfo.setCameraMAC(deviceModel);
		cameraInfo.setFirmwareVersion(swVersion);
	    cameraInfo.setModel(hwVersion);
	    cameraInfo.setWifiName(wifiSsid);
	    cameraInfo.setDeviceMac(currentTime);
	    cameraInfo.setPhoneMAC(DeviceInfo.getInstance(this).getDeviceId());
	    
	    sessionInfo.setCameraInfo(cameraInfo);
	}
	
	/**
	 * go to next step
	 */
	final void advanceState() {
		stepCount++;
		// Mode transitions: 1 goes to 8 and starts the worker thread; 5, 7 and 10 go to 1 and poll
		// every 5 s; 8 goes to 30 and polls the connection every second; 30 and 60 go to 7 and
		// authenticate, then poll every 2 s. Other modes are left unchanged.
		switch (connectMode) { 
		case 1:
			connectMode = 8;
			runInBackground();
			break;	
			
		case 5:
		case 7:
		case 10:
			connectMode = 1;
			startStatusPolling();
			break;
			
		case 8:
			connectMode = 30;
			startConnectPolling();
			break;
			
		case 30:
		case 60:
			connectMode = 7;
			startSessionPolling();
			break;
		default: break;
		}
	}
	
	/**
	 * bind views
	 */
	private void bindViews() {
		versionView = (TextView) findViewById(R.id.version);
		backButton = (ImageView) findViewById(R.id.title_back);
		wifiConnectView = (TextView) findViewById(R.id.wifi_connect);
		downloadView = (TextView) findViewById(R.id.tvDownload);
		// The local-file entry is hidden, so its click listener set in initialize has no effect
		// until something shows the view again.
		downloadView.setVisibility(View.GONE);
		loadingBar = (ProgressBar) findViewById(R.id.connectLoading);
		connectingView = (TextView) findViewById(R.id.tvConnecting);
		wifiConnectView.setText(ResourceHelper.getString2(this, R.string.connect_to_camera));
	}
	
	/**
	 * cancel timer
	 */
	final void cancelTimers() {
		// A cancelled Timer cannot schedule new tasks, so both references are nulled and each
		// start method below creates a fresh Timer.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private String getVersionName() throws PackageManager.NameNotFoundException {
		return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
	}
	
	/**
	 * init
	 */
	final void initCameraApp() {
		CameraApplication.getInstance().setAppContext(getApplicationContext());
		CameraApplication.getInstance().setCurrentActivity(this);
		Logger.init();
		initialized = true;
	}
	
	final void startConnectPolling() {
		// Without an underlying connection it posts failure message -2 straight away and starts no
		// polling.
		if (!CameraConnection.isConnected()) {
			handler.obtainMessage(-2).sendToTarget();
		} else {
			retryCount = 0;
			cancelTimers();
			timer = new Timer();
			timerTask = new ConnectPollTask(this);
			// The first check runs immediately and then once per second until cancelTimers stops
			// it.
			timer.schedule(timerTask, 0, 1000);
		}
	}
	
	final boolean isCameraReady() {		
		// Ready means the session is both established and authenticated; either one alone is not
		// enough.
		return CameraConnection.isSessionReady() && CameraConnection.isAuthenticated();
	}
	
	final void startSessionPolling() {
		// Authentication is started before the timeout task, so the first check, run at once and
		// then every 2 s, already sees the request in flight.
		startSession();
		retryCount = 0;
		cancelTimers();
		timer = new Timer();
		timerTask = new ConnectTimeoutTask(this);
		timer.schedule(timerTask, 0, 2000);
	}
	
	private void startSession() {
		session.authenticate();
		Log.e("session", "------------Session started------------");
	}
	
	/**
	 * session is started, connection succeeds
	 */
	final void onConnectSuccess() {
		Log.e("", "------------Camera Connect Success------------");
		// A fresh settings object is created here so that readSettings has a target when the
		// command 3 reply arrives.
		cameraSettings = new PreviewSetInfo();
		session.stop();
	}
	
	final void enterCamera() {
		CameraApplication.debugMode = true;
		navigateToNextScreen();
	}
	
	final void startStatusPolling() {
		retryCount = 0;
		cancelTimers();
		timer = new Timer();
		timerTask = new ConnectRetryTask(this);
		timer.schedule(timerTask, 0, 5000);
	}
	
	/**
	 * send command to camera
	 */
	final void sendInitCommands() {
		Log.e("", "------------Camera Connect Success------------"+device);
		// Both commands use the sid stored by respConnectDevSuccess and travel as message 103, so
		// the handler sends them in this order.
		IOCtrlMessage ioCtrlMessage = new IOCtrlMessage(device.getSid(), 41022,
				UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(1), 4);
		Message msg = handler.obtainMessage();
		msg.what = 103;
		msg.obj = ioCtrlMessage;
		handler.sendMessage(msg);
		
		IOCtrlMessage ioCtrlMessage1 = new IOCtrlMessage(device.getSid(), 41012,
				null, 0);

		Message msg1 = handler.obtainMessage();
		msg1.what = 103;
		msg1.obj = ioCtrlMessage1;
		handler.sendMessage(msg1);
	}
	
	/**
	 * Starts the background worker thread
	 */
	final void runInBackground() {
		// ModeChangeRunnable runs on its own thread, off the main thread.
		Thread modeThread = new Thread(new ModeChangeRunnable(this));
		modeThread.start();
	}
	
	/**
	 * exit app
	 */
	final void exitApp() {
		finish();
		ExitApp.getInstance().exit();
	}

	/**
	 * Reads the camera's settings from the "param" array of its reply to command 3 into cameraSettings,
	 * the Wi-Fi name and the versions. ConnectAutoActivity reads them through this too.
	 */
	static void readSettings(JSONArray array) {
		// The key style picks the parser: "system_mode" sets debugMode and "sys_mode" clears it,
		// and the first check wins when both appear. With neither key, debugMode keeps its earlier
		// value.
		if (array != null && array.toString().contains("system_mode")) {
			CameraApplication.debugMode = true;
		} else if (array != null && array.toString().contains("sys_mode")) {
			CameraApplication.debugMode = false;
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);	
				// Each array element is taken as an object with one key, and only its first key is
				// read. For example, [{"sys_mode":"a"},{"wifi_ssid":"b"}] clears debugMode, sets
				// the system mode to "a" and wifiSsid to "b".
				String key = json.keys().next().toString();
				String value = json.optString(json.keys().next().toString());
				if(!CameraApplication.debugMode) {
						if(key.equals("sys_mode")) { cameraSettings.setSystemMode(value); }
						if(key.equals("video_resolution")) { cameraSettings.setVideoResolution(value); }
						if(key.equals("photo_size")) { cameraSettings.setPhotoSize(value); }
						if(key.equals("rec_mode")) { cameraSettings.setRecMode(value); }
						if(key.equals("capture_mode")) {cameraSettings.setCaptureMode(value); }
						// The two styles name some settings differently, such as "video_timelapse"
						// against "record_timelapse"; only the non-debug style reads
						// "Loop_Record".
						if(key.equals("video_timelapse")) {cameraSettings.setTimelapseVideo(value); }
						if(key.equals("Loop_Record")) { cameraSettings.setLoopVideo(value); }
						if(key.equals("photo_autoShoot")) { cameraSettings.setPreciseContTime(value); }
						if(key.equals("photo_selfTimer")) { cameraSettings.setPreciseSelftime(value); }
						if(key.equals("photo_burstRate")) { cameraSettings.setBurstCaptureNumber(value); }
						if(key.equals("app_status")) { cameraSettings.setAppStatus(value); }
						if(key.equals("wifi_ssid") ) {	wifiSsid = value; }
						if(key.equals("sw_version")) { swVersion = value;  }
						if(key.equals("hw_version")) { hwVersion = value; }
				} else {
					if(key.equals("system_mode")) { cameraSettings.setSystemMode(value); }
					if(key.equals("video_resolution")) { cameraSettings.setVideoResolution(value); }
					if(key.equals("photo_size")) { cameraSettings.setPhotoSize(value); }
					if(key.equals("rec_mode")) { cameraSettings.setRecMode(value); }
					if(key.equals("capture_mode")) {cameraSettings.setCaptureMode(value); }
					if(key.equals("record_timelapse")) {cameraSettings.setTimelapseVideo(value); }
					if(key.equals("precise_cont_time")) { cameraSettings.setPreciseContTime(value); }
					if(key.equals("precise_selftime")) { cameraSettings.setPreciseSelftime(value); }
					if(key.equals("burst_capture_number")) { cameraSettings.setBurstCaptureNumber(value); }
					if(key.equals("app_status")) { cameraSettings.setAppStatus(value); }
					if(key.equals("wifi_ssid") ) {	wifiSsid = value; }
					if(key.equals("sw_version")) { swVersion = value;  }
					if(key.equals("hw_version")) { hwVersion = value; }
				}															
			}
		}
	}

	@Override
	public void onSuccess(CameraMessage msg, JSONObject response) {
		// Replies that come with no JSON body are ignored.
		if (handler == null || response == null) {
			return;
		}
		if (msg.getCommand() == 3) {
			try {
				JSONArray array = response.optJSONArray("param");
				// Settings are read before the mode check so that paramsJson and the static fields
				// are filled before message 3 or 5 is handled.
				readSettings(array);
				if (array != null) {
					if(array.toString().contains("system_mode")) {
						// Only the "system_mode" style keeps the raw param text;
						// navigateToNextScreen passes it on as the app_status extra.
						paramsJson = response.optString("param");
						handler.obtainMessage(3).sendToTarget();
					}else if(array.toString().contains("sys_mode")) {
						handler.obtainMessage(5).sendToTarget();
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Log.e("", "Exception0 "+e.getMessage());
			} 
		} else if (msg.getCommand() != 2) {
			handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public void onError(CameraMessage msg, JSONObject response) {
	}
	
	@Override
	public void onBroadcast(JSONObject response) {
	}
}
