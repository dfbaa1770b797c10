package com.dorderex.brica.cam.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The open screens, so that all can be closed at once.
 */
public class ExitApp {
	private static ExitApp instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static synchronized ExitApp getInstance() {
		if (instance == null)
			instance = new ExitApp();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every added screen and forgets them.
	 */
	public void clearActivities() {
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}

	/**
	 * Finishes every added screen, then ends the process.
	 */
	public void exit() {
		clearActivities();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
