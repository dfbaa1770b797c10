/*
 * Lazily creates one shared instance that holds the SessionWrapper from CameraApplication and the
 * ConnectionService it returns. Only the first caller's context is used, and later ones are
 * ignored.
 */
package com.dorderex.brica.cam.connect.util;

import android.content.Context;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.connect.core.ConnectionService;
import com.dorderex.brica.cam.connect.core.SessionWrapper;

public class ConnectionManager {
	private static ConnectionManager instance;
	private SessionWrapper appComponent;
	private ConnectionService connectionService;
	
	private ConnectionManager(Context context) {
		appComponent = CameraApplication.getDeviceDao(context);
		connectionService = appComponent.getEntityDao();
	}
	
	public static ConnectionManager getInstance(Context context) {
		if (instance == null)
			instance = new ConnectionManager(context);
		return instance;
	}
	
	
}
