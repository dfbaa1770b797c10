package com.dorderex.brica.cam.edit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Clips made with ffmpeg for the edit screens' tests, and a bounded wait on the main looper. */
final class EditClips {

	/** A 3 s 640x352 clip with sound, a key frame every frame so stream-copied cuts are exact. */
	static File make(File file) throws Exception {
		return make(file, 3);
	}

	/** The same clip, seconds long. */
	static File make(File file, int seconds) throws Exception {
		file.getParentFile().mkdirs();
		run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=640x352:rate=25",
				"-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-c:v", "libx264", "-g", "1", "-c:a", "aac",
				file.getAbsolutePath());
		return file;
	}

	/** ffprobe's "key=value" lines for the file's streams and format. */
	static String probe(File file) throws Exception {
		return run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration:format_tags=comment",
				"-of", "flat", file.getAbsolutePath());
	}

	static String run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = r.readLine()) != null;)
			out.append(line).append('\n');
		p.waitFor();
		return out.toString();
	}

	/** Runs the main looper, 200 ms of its clock per step, until done holds; false after 60 s. */
	static boolean await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		}
		return true;
	}

	private EditClips() {
	}
}
