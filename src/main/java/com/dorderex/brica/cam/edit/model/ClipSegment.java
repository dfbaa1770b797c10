package com.dorderex.brica.cam.edit.model;

/**
 * One cut piece of the video, waiting to be joined.
 */
public class ClipSegment {
	public String id;
	public String path;
	public long durationMs;

	public ClipSegment(String id, String path, long durationMs) {
		this.id = id;
		this.path = path;
		this.durationMs = durationMs;
	}
}
