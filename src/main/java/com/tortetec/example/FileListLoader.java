/*
 * Fetches the camera's recording size list and rebuilds the activity's index and label lists in
 * step, then asks the activity to load its other settings.
 */
package com.tortetec.example;

import com.tortetec.data.RecSizeResult;
import com.dorderex.brica.cam.entity.ResponseParser;

import java.util.List;

class FileListLoader implements Runnable {
	final MenuActivity activity;
	
	FileListLoader(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String require = "http://192.168.1.254/?custom=1&cmd=3030";
			List<RecSizeResult> results = ResponseParser.parseVideoFormats(ResponseParser.toJson(require, 3030));
			activity.sizeOptions.clear();
			activity.shutdownOptions.clear();
			// Both lists grow together, so position i in each describes the same result. Names
			// containing "@" are used as they are, and other non-empty names get the frame rate
			// appended: "1080P" at 30 becomes "1080P  30FPS". An empty name falls back to the
			// size.
			for(int idx = 0; idx < results.size(); idx++) {
				RecSizeResult result = results.get(idx);
				activity.sizeOptions.add(result.getIndex());
				if (result.getName().contains("@")) {
					activity.shutdownOptions.add(result.getName());
				} else if (!result.getName().equals("")) {
					activity.shutdownOptions.add(result.getName() + " " + " " + result.getFramRate() + "FPS");
				} else {
					activity.shutdownOptions.add(result.getSize());
				}
			}
			activity.loadCameraSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
