package com.dorderex.brica.cam.config.timelapse;

import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.setting2.SettingOptions;

/**
 * The time-lapse interval: the labels its dialog shows, the camera's values (seconds, 0 = off) in the same
 * order, and the current one.
 */
public class SettingStore {
	private static final int[] VALUES = { 2, 5, 10, 20, 30, 60, 300, 600, 1800, 3600, 0 };
	private static SettingStore instance;

	public static SettingStore getInstance() {
		if (instance == null) {
			instance = new SettingStore();
		}
		return instance;
	}

	public String[] getIntervalLabels() {
		return SettingOptions.getInstance().getTimeLapseIntervals();
	}

	public int[] getIntervalValues() {
		return VALUES;
	}

	/** The label of the camera's current interval. */
	public String getCurrentInterval() {
		int value = CameraController.getInstance().getTimeLapseInterval();
		for (int i = 0; i < VALUES.length; i++)
			if (VALUES[i] == value)
				return getIntervalLabels()[i];
		return "";
	}
}
