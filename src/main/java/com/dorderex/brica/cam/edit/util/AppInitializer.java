package com.dorderex.brica.cam.edit.util;

import android.content.Context;

/**
 * Holds the application context the editor helpers run with.
 */
public class AppInitializer {
	private static AppInitializer instance;
	private Context context;

	public static synchronized AppInitializer getInstance() {
		if (instance == null)
			instance = new AppInitializer();
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
