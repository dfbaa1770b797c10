package com.dorderex.brica.cam.edit.bean;

/**
 * A theme pack of the Theme folder: a music-video theme (mvPath set, music optional) or a video
 * filter (filterPath set).
 */
public class ThemeItem {
	public String name;
	public int iconResId;
	public String iconPath;
	public String mvPath;
	public String musicPath;
	public String musicName;
	public String cachePath;
	public String filterPath;

	public boolean isMusicVideo() {
		return mvPath != null;
	}

	public boolean isFilter() {
		return filterPath != null;
	}

	public String getFilterPath() {
		return filterPath;
	}
}
