/*
 * Shows the splash logo with a three-second fade-in. When CameraApplication is initialized and a
 * network is available, it also starts LogoSplashUploadThread, which is given this activity.
 * uploadDeviceInfo sends each collected record's phone, camera and operation details to a remote
 * monitoring service over blocking HTTP posts. It then deletes the local goactionupload.txt file
 * and posts message 666 to the handler. The network state is also passed to
 * LogoSplashAnimationListener.
 */
package com.dorderex.brica.cam;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.util.WifiHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoSplashActivity extends BaseActivity {

	private WifiHelper wifiHelper;
	private Handler handler = new LogoSplashHandler(this);

	/**
	 * 启动上传线程
	 */
	private void startUploadThread() {
		new LogoSplashUploadThread(this).start();
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @return boolean
	 */
	private boolean isNetworkAvailable(Context context) {
		// wifiHelper is created here as a side effect. The result is true when either the Wi-Fi or
		// the mobile network reports available, which is not the same as connected.
		this.wifiHelper = new WifiHelper(this);
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wiFiNetInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wiFiNetInfo != null && wiFiNetInfo.isAvailable())
				|| (mobileNetInfo != null && mobileNetInfo.isAvailable());
	}

	/**
	 * 上传设备信息和手机的信息 和用户的操作记录
	 * 
	 * @param infos
	 *            统计信息的集合
	 */
	public void uploadDeviceInfo(List infos) {

		try {

			// One params map per record, and it grows: the camera post also carries phoneInfo, and
			// the operation post carries all three fields.
			for (int i = 0; i < infos.size(); i++) {
				UploadMsgCollect msg = (UploadMsgCollect) infos.get(i);

				Map params = new HashMap();

				params.put("phoneInfo", msg.getPhotoInfo().toString());
				DebugLog.debug("", "JSON HttpPostPhone = "
						+ HttpClientUtil.postRequest(
								"http://monitor.example:8088/AppMonitorBack/eqpCtrl/addPhone.do",
								params, null));

				params.put("cameraInfo", msg.getCameraInfo().toString());
				DebugLog.debug("", "JSON HttpPostCamera = "
						+ HttpClientUtil.postRequest(
								"http://monitor.example:8088/AppMonitorBack/eqpCtrl/addCamera.do",
								params, null));

				params.put("monitorOP", msg.getOperationList().toString());
				DebugLog.debug("", "JSON HttOperatUrl = "
						+ HttpClientUtil.postRequest(
								"http://monitor.example:8088/AppMonitorBack/eqpCtrl/addMonitorOperation.do",
								params, null));

			}
			// Reached only after every record's three posts have returned. Any exception skips the
			// deletion and message 666, so the local file stays.
			String dirPath = Environment.getExternalStorageDirectory().getPath();
			String fileName = dirPath + "/"
					+ "goactionupload" + ".txt";
			File file = new File(fileName);
			if (file.isFile()) {
				file.delete();
			}

			Message msg = handler.obtainMessage();
			msg.what = 666;
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.debug("", "JSON Exception = " + e.getMessage());
		}
	}

	/* Life cycle */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_logo_splash);
		setAppBackground();
		// Checked once. The same value gates the upload below and is given to the animation
		// listener.
		boolean isNetworkAvailable = isNetworkAvailable(this);
		ImageView imageView = (ImageView) findViewById(R.id.logo);
		AlphaAnimation alphaAniamtion = new AlphaAnimation(0.1F, 1.0F);
		// Fades the logo from 10% to full opacity over 3000 ms.
		alphaAniamtion.setDuration(3000L);
		imageView.startAnimation(alphaAniamtion);
		alphaAniamtion
				.setAnimationListener(new LogoSplashAnimationListener(this,
						isNetworkAvailable));

		// Both conditions are required; without a network or before initialization, no upload
		// thread starts.
		if (CameraApplication.initialized && isNetworkAvailable)
			startUploadThread();
	}
}
