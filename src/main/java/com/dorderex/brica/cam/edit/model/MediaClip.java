/*
 * Serializable record of one clip. While no duration is set, getDuration returns the time elapsed
 * since startTime. The fields selected and startTime are transient and are not serialized.
 */
package com.dorderex.brica.cam.edit.model;

import java.io.Serializable;

public class MediaClip implements Serializable {

	public String path;
	public int duration;
	public int trimStart;
	public int volume;
	public transient boolean selected;
	public transient long startTime;

	public MediaClip() {
		trimStart = 0;
		volume = 10;
	}

	public int getDuration() {
		if (duration > 0) {
			return duration;
		}
		// For example, if startTime was 1500 ms ago and duration is 0, the result is 1500.
		return (int) (System.currentTimeMillis() - startTime);
	}
}
