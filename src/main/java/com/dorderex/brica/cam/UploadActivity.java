package com.dorderex.brica.cam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.util.ListFileReader;
import com.dorderex.brica.cam.util.WifiHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the collected phone, camera and operation records.
 */
public class UploadActivity extends BaseActivity {

	/**
	 * Created in the constructor; uploadFiles posts message 666 through it once every record has
	 * been sent.
	 */
	private Handler handler;

	Context context;
	private WifiHelper batteryMonitor;

	public UploadActivity() {
		handler = new UploadHandler(this);
	}

	/**
	 * Reads the "goactionupload" record list, sends it, then closes the screen. Nothing after
	 * killProcess runs, because it ends the whole process.
	 */
	final void uploadAndExit() {
		ListFileReader fileReader = new ListFileReader();
		List<UploadMsgCollect> isCollectList = fileReader.readList(context,
				"goactionupload");
		DebugLog.log("", "UploadFileList isCollectList = " + isCollectList);
		uploadFiles(isCollectList);
		hideLoading();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns true if mobile data is available, or if wifi is available with a
	 * link speed of at least 85.
	 * 
	 * @param c
	 *            Context used to get the ConnectivityManager
	 * @return true if an upload may be started
	 */

	boolean canUpload(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// neither wifi nor mobile available
		if (!wifiInfo.isAvailable()
				&& (mobileInfo == null || !mobileInfo.isAvailable()))
			return false;

		// mobile/4G is available, so we can upload
		if (!wifiInfo.isAvailable())
			return true;

		// wifi is available, but ensure it is fast enough
		if (batteryMonitor.getLinkSpeed() >= 85)
			return true;
		// otherwise wifi is available, but too slow

		return false;
	}

	/**
	 * Without CameraApplication.initialized the screen closes and the process ends at once.
	 * Otherwise the upload is handed to UploadThread.
	 */
	private void checkUploadOrExit() {
		if (!CameraApplication.initialized) {
			hideLoading();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			UploadThread uploadThread = new UploadThread(this);
			uploadThread.start();

		}

	}

	/**
	 * 上传事件
	 * 
	 */
	public void uploadFiles(List uploadList) {
		try {
			// Each record is sent as three posts in a fixed order. The same map keeps growing, so
			// the camera post also carries phoneInfo, and the operation post carries all three
			// keys.
			for (int i = 0; i < uploadList.size(); i++) {

				UploadMsgCollect collect = (UploadMsgCollect) uploadList.get(i);
				Map json = new HashMap();
				json.put("phoneInfo", collect.getPhotoInfo().toString());
				String json1 = HttpClientUtil.postRequest(
						"https://www.monitor-server.example:8088/AppMonitorBack/eqpCtrl/addPhone.do",
						json, null);
				DebugLog.log("", "JSON HttpPostPhone = " + json1);
				// 2.上传摄像机信息
				json.put("cameraInfo", collect.getCameraInfo().toString());
				String json2 = HttpClientUtil.postRequest(
						"https://www.monitor-server.example:8088/AppMonitorBack/eqpCtrl/addCamera.do",
						json, null);
				DebugLog.log("", "JSON HttpPostCamera = " + json2);
				// 3.上传数据
				json.put("monitorOP", collect.getOperationList().toString());
				String json3 = HttpClientUtil
						.postRequest(
								"https://www.monitor-server.example:8088/AppMonitorBack/eqpCtrl/addMonitorOperation.do",
								json, null);
				DebugLog.log("", "JSON HttOperatUrl = " + json3);
			}
			// The saved list file is deleted only after every post returned without an exception.
			// Any exception, including a null list, skips the delete and message 666, so the file
			// stays for a later run.
			String RootPath = Environment.getExternalStorageDirectory()
					.getPath();
			File saveFile = new File(RootPath + "/"
					+ "goactionupload" + ".txt");
			if (saveFile.isFile()) {
				saveFile.delete();
			}
			Message msgS = handler.obtainMessage();
			msgS.what = 666;
			handler.sendMessage(msgS);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("", "JSON Exception = " + e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		context = this;
		// canUpload reads the wifi link speed from batteryMonitor, so this must be set before any
		// check.
		batteryMonitor = new WifiHelper(context);

		setAppBackground();
		showLoading();
		// context must be set first, since uploadAndExit reads the saved list through it.
		checkUploadOrExit();
	}

}
