/*
 * Serializable model of a recording: a list of MediaClip entries plus paths derived from a base
 * path, with optional MediaSettings. getDuration adds up the clip durations, and getClips exposes
 * the same live list that toString reports.
 */
package com.dorderex.brica.cam.edit.model;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class MediaObject implements Serializable {

	public MediaSettings settings;

	private LinkedList clips = new LinkedList();

	private String objectName;

	private String basePath;

	private String objectPath;

	private String videoPath;

	private String thumbnailPath;

	private int capacity;

	private int timeout;

	public MediaObject(String name, String path, int captureTimeout) {
		objectName = name;
		basePath = path;
		capacity = captureTimeout;

		// For name "a" and path "/m/a" this gives /m/a/a.obj, /m/a.mp4 and /m/a.jpg.
		// captureTimeout is stored as capacity, and timeout is always 10000.
		objectPath = basePath + File.separator + objectName + ".obj";
		videoPath = basePath + ".mp4";
		thumbnailPath = basePath + ".jpg";
		timeout = 10000;
	}

	public int getDuration() {
		int result = 0;

		// An empty list gives 0. Clips still recording add their elapsed time.
		if (clips != null) {
			MediaClip mediaClip;
			Iterator iterator = clips.iterator();
			while (iterator.hasNext()) {
				mediaClip = (MediaClip) iterator.next();
				result += mediaClip.getDuration();
			}
		}

		return result;
	}

	public LinkedList getClips() {
		return clips;
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		if (clips != null) {
			stringBuffer.append("[" + clips.size() + "]");
			MediaClip mediaClip;
			Iterator iterator = clips.iterator();
			while (iterator.hasNext()) {
				mediaClip = (MediaClip) iterator.next();
				stringBuffer.append(mediaClip.path + ":" + mediaClip.duration
						+ "\n");
			}
		}

		return stringBuffer.toString();
	}

}
