// Stand-in for the com.icatch.wificam camera SDK's playback on the camera (standin.IcatchCamera): its files
// under the names the callers use (a(e) list, c(d) thumbnail, stop(), a(f) next RGBA video frame of
// 640x360, b(f) next PCM sound frame), and, named plainly, download, delete and playing a video, which
// sends progress (event 70), status (71) and end (72) to the session's listeners.
package com.icatch.wificam.a;

import com.icatch.wificam.a.a.a_2;
import com.icatch.wificam.a.a.aa;
import com.icatch.wificam.a.a.ad;
import com.icatch.wificam.a.a.ag;
import com.icatch.wificam.a.a.b;
import com.icatch.wificam.a.a.h;
import com.icatch.wificam.a.a.t;
import com.icatch.wificam.a.a.y;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.a.b.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.IcatchCamera;

public class g {
	public static final int EVENT_PROGRESS = 70, EVENT_STATUS = 71, EVENT_END = 72;
	private static final int FRAME = 640 * 360 * 4;
	private final IcatchCamera cam;
	private volatile boolean downloading, cancelled;
	private volatile Process video, audio;
	private double duration;
	private long start, frames, soundBytes;

	g(IcatchCamera cam) {
		this.cam = cam;
	}

	private boolean alive() {
		return IcatchCamera.current == cam;
	}

	public List<d> a(e type) {
		List<d> out = new ArrayList<>();
		for (File file : cam.files()) {
			e fileType = file.getName().endsWith(".JPG") ? e.ICH_TYPE_IMAGE : e.ICH_TYPE_VIDEO;
			if (type == e.ICH_TYPE_ALL || type == fileType)
				out.add(new d(IcatchCamera.number(file), fileType, file));
		}
		return out;
	}

	public f c(d file) {
		byte[] jpeg = cam.thumbnail(file.file);
		f out = new f();
		out.a(jpeg);
		out.set(jpeg.length, 0);
		return out;
	}

	/** Copies the file to path; the local file grows as it comes. False when cancelled or failed. */
	public boolean download(d file, String path) {
		if (!alive() || !file.file.exists())
			return false;
		cancelled = false;
		downloading = true;
		try (InputStream in = Files.newInputStream(file.file.toPath()); OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			for (int n; !cancelled && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				if (cam.gate != null)
					cam.gate.await(20, java.util.concurrent.TimeUnit.SECONDS);
			}
		} catch (IOException | InterruptedException ex) {
			cancelled = true;
		} finally {
			downloading = false;
		}
		if (cancelled)
			new File(path).delete();
		return !cancelled;
	}

	public boolean cancelDownload() {
		cancelled = downloading;
		return cancelled;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public boolean delete(d file) {
		return alive() && !cam.isRecording() && file.file.delete();
	}

	/** Starts playing a video from its beginning. */
	public boolean play(d file) {
		stop();
		if (!alive() || file.e() != e.ICH_TYPE_VIDEO)
			return false;
		String path = file.file.getPath();
		try {
			duration = Double.parseDouble(new String(IcatchCamera.run("ffprobe", "-v", "quiet", "-show_entries",
					"format=duration", "-of", "csv=p=0", path)).trim());
		} catch (NumberFormatException ex) {
			return false;
		}
		frames = 0;
		soundBytes = 0;
		start = System.currentTimeMillis();
		video = IcatchCamera.pipe("ffmpeg", "-v", "quiet", "-i", path, "-f", "rawvideo", "-pix_fmt", "rgba", "-s", "640x360",
				"-r", "10", "pipe:1");
		audio = IcatchCamera.pipe("ffmpeg", "-v", "quiet", "-i", path, "-vn", "-f", "s16le", "-ac", "2", "-ar", "44100", "pipe:1");
		cam.fire(EVENT_STATUS, 1, 0);
		return true;
	}

	public boolean containsAudioStream() {
		return audio != null;
	}

	public void stop() {
		Process v = video, s = audio;
		video = audio = null;
		if (v != null) {
			v.destroy();
			s.destroy();
			cam.fire(EVENT_STATUS, 0, 0);
		}
	}

	private static int fill(Process p, byte[] buffer, int length) {
		int got = 0;
		try {
			InputStream in = p.getInputStream();
			for (int n; got < length && (n = in.read(buffer, got, length - got)) > 0;)
				got += n;
		} catch (IOException ex) {
			// The process was stopped.
		}
		return got;
	}

	/** The next video frame in real time (10 a second); at the end the end event, then ag. */
	public boolean a(f frame) throws y, b, com.icatch.wificam.a.a.c, com.icatch.wificam.a.a.j, ad, aa, h, ag, t {
		Process p = video;
		if (p == null)
			throw new t();
		if (frame == null || frame.a() == null)
			throw new h();
		if (frame.a().length < FRAME)
			throw new b();
		if (fill(p, frame.a(), FRAME) < FRAME) {
			if (video == p)
				cam.fire(EVENT_END, 0, 1);
			throw new ag();
		}
		double time = frames++ / 10.0;
		IcatchCamera.pause(start + (long) (time * 1000) - System.currentTimeMillis());
		frame.set(FRAME, time);
		cam.fire(EVENT_PROGRESS, (int) time, Math.min(1, time / duration));
		return true;
	}

	/** The next 100 ms of sound (16-bit stereo, 44.1 kHz); false when there is none yet. */
	public boolean b(f frame) throws b, ad, aa, y, com.icatch.wificam.a.a.c, com.icatch.wificam.a.a.j, h, a_2, t {
		Process p = audio;
		if (p == null)
			throw new t();
		if (frame == null || frame.a() == null)
			throw new h();
		int got = fill(p, frame.a(), Math.min(frame.a().length, 17640));
		if (got <= 0) {
			IcatchCamera.pause(20);
			return false;
		}
		IcatchCamera.pause(start + soundBytes * 1000 / 176400 - 500 - System.currentTimeMillis());
		frame.set(got, soundBytes / 176400.0);
		soundBytes += got;
		return true;
	}
}
