/*
 * Serializable video entry; only path and duration have accessors, while id, name, width and
 * height appear only in toString.
 */
package com.dorderex.brica.cam.edit.activity;

import java.io.Serializable;

/**
 * 数据类：视频
 */
public class VideoSelectItem implements Serializable {
	private long id;
	private String name;
	private String path;
	private long duration;
	private int width;
	private int height;

	public String getPath() {
		return path;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		// Debug text listing all six fields.
		return "ViewNewSelectBean [_id=" + id + ", name=" + name + ", path="
				+ path + ", duration=" + duration + ", width=" + width
				+ ", height=" + height + "]";
	}
}
