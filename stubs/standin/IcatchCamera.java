// Stands in for a Wi-Fi camera reached through the com.icatch.wificam SDK (connectMode 30/60): an in-process
// device keeping real state. Its settings are properties under PTP-style codes; it captures photos (JPEG, with
// self-timer delay, burst count, white-balance tint and date-stamp box) and records videos and time-lapses
// (MP4 made by Debian's ffmpeg) into its folder, which it lists, thumbnails, serves, deletes and formats; it
// streams a generated H.264 preview and a PCM tone, and sends its events to the listeners the SDK registers.
// The SDK stand-in (com.icatch.wificam.a.e and .g) reaches it as IcatchCamera.current.
// Start: IcatchCamera.start(folder). stop(): the camera goes away (its listeners get event 74).
package standin;

import com.icatch.wificam.a.c;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class IcatchCamera {
	public static final int BATTERY = 0x5001, IMAGE_SIZE = 0x5003, WHITE_BALANCE = 0x5005, DELAY = 0x5012,
			BURST = 0x5018, POWER_FREQUENCY = 0xD601, DATE_STAMP = 0xD602, VIDEO_SIZE = 0xD603,
			TIMELAPSE_INTERVAL = 0xD604, TIMELAPSE_DURATION = 0xD605, PRODUCT = 0xD606, FIRMWARE = 0xD607;
	/** Events: battery, card full, capture complete, file added, video on/off, disconnected, capture done, time-lapse video off. */
	public static final int EV_BATTERY = 1, EV_CARD_FULL = 17, EV_CAPTURE_COMPLETE = 33, EV_FILE_ADDED = 34,
			EV_VIDEO_ON = 35, EV_VIDEO_OFF = 36, EV_DISCONNECTED = 74, EV_CAPTURE_DONE = 81, EV_TIMELAPSE_OFF = 82;
	private static final Color[] TINTS = { Color.GRAY, new Color(255, 240, 200), new Color(200, 210, 255),
			new Color(210, 255, 210), new Color(255, 200, 150) };
	private static byte[][] preview;

	public static volatile IcatchCamera current;

	public final File dir;
	public final Map<Integer, String> props = new ConcurrentHashMap<>();
	public final Map<Integer, String[]> choices = new ConcurrentHashMap<>();
	private final Map<Integer, Set<c>> listeners = new ConcurrentHashMap<>();
	public volatile boolean sdCard = true, streaming, videoMode = true, timeLapse;
	public long capacity = 4L << 30;
	/** When set, a download holds after each block it copied until this opens (a slow link, held still). */
	public volatile java.util.concurrent.CountDownLatch gate;
	private volatile long recordStart;
	private Thread timeLapseThread;
	private final Timer battery = new Timer("IcatchCamera battery", true);

	public static IcatchCamera start(File dir) {
		dir.mkdirs();
		return current = new IcatchCamera(dir);
	}

	public static void stop() {
		IcatchCamera cam = current;
		current = null;
		if (cam != null) {
			cam.battery.cancel();
			cam.timeLapse = false;
			cam.fire(EV_DISCONNECTED, 0, 0);
		}
	}

	private IcatchCamera(File dir) {
		this.dir = dir;
		choice(IMAGE_SIZE, "1920x1080", "2560x1440", "1920x1080", "1280x720");
		choice(VIDEO_SIZE, "1280x720", "1920x1080", "1280x720", "640x360");
		choice(WHITE_BALANCE, "1", "1", "2", "3", "4", "5");
		choice(POWER_FREQUENCY, "50", "50", "60");
		choice(DATE_STAMP, "1", "1", "2", "3");
		choice(DELAY, "0", "0", "2", "5", "10");
		choice(BURST, "1", "1", "2", "3", "4");
		choice(TIMELAPSE_INTERVAL, "5", "2", "5", "10", "20", "30", "60", "300", "600", "1800", "3600", "0");
		choice(TIMELAPSE_DURATION, "65535", "2", "5", "10", "15", "20", "30", "60", "65535");
		props.put(BATTERY, "80");
		props.put(PRODUCT, "WiFi Camera");
		props.put(FIRMWARE, "1.0.0");
		// The battery drains by one percent a minute.
		battery.schedule(new TimerTask() {
			public void run() {
				int level = Math.max(0, intProp(BATTERY) - 1);
				props.put(BATTERY, String.valueOf(level));
				fire(EV_BATTERY, level, 0);
			}
		}, 60000, 60000);
	}

	private void choice(int code, String value, String... values) {
		props.put(code, value);
		choices.put(code, values);
	}

	public int intProp(int code) {
		return Integer.parseInt(props.get(code));
	}

	private int[] size(int code) {
		String[] wh = props.get(code).split("x");
		return new int[] { Integer.parseInt(wh[0]), Integer.parseInt(wh[1]) };
	}

	public void listen(int event, c listener, boolean on) {
		listeners.putIfAbsent(event, ConcurrentHashMap.newKeySet());
		if (on)
			listeners.get(event).add(listener);
		else
			listeners.get(event).remove(listener);
	}

	public void fire(int event, int value, double fraction) {
		Set<c> set = listeners.get(event);
		if (set != null)
			for (c l : set)
				l.a(new com.icatch.wificam.a.b.c(event, value, fraction));
	}

	/** The camera's files, oldest (lowest number) first; a file shows once it is written whole. */
	public List<File> files() {
		List<File> out = new ArrayList<>();
		File[] all = dir.listFiles();
		for (File f : all == null ? new File[0] : all)
			if (f.getName().matches("(IMG|MOV)_\\d+\\.(JPG|MP4)"))
				out.add(f);
		out.sort((a, b) -> number(a) - number(b));
		return out;
	}

	public static int number(File f) {
		return Integer.parseInt(f.getName().substring(4, f.getName().indexOf('.')));
	}

	private synchronized File next(String prefix, String ext) {
		List<File> all = files();
		return new File(dir, String.format("%s%04d%s", prefix, all.isEmpty() ? 1 : number(all.get(all.size() - 1)) + 1, ext));
	}

	public long free() {
		long used = 0;
		for (File f : files())
			used += f.length();
		return sdCard ? capacity - used : 0;
	}

	public int remainingPhotos() {
		int[] s = size(IMAGE_SIZE);
		return (int) (free() / (s[0] * s[1] / 8));
	}

	/** Seconds of video the card still holds at the current video size. */
	public long remainingVideoSeconds() {
		int[] s = size(VIDEO_SIZE);
		return free() / (s[0] * s[1] / 2);
	}

	public boolean isRecording() {
		return recordStart != 0;
	}

	/** Takes a photo, or a burst, after the self-timer delay. */
	public synchronized boolean capture() {
		if (!sdCard || videoMode || isRecording() || timeLapse)
			return false;
		new Thread(() -> {
			pause(intProp(DELAY) * 1000L);
			int shots = new int[] { 1, 3, 5, 10 }[intProp(BURST) - 1];
			for (int n = 0; n < shots && photo(); n++)
				;
			fire(EV_CAPTURE_COMPLETE, 0, 0);
			fire(EV_CAPTURE_DONE, 0, 0);
		}, "IcatchCamera capture").start();
		return true;
	}

	private boolean photo() {
		int[] s = size(IMAGE_SIZE);
		if (free() < s[0] * s[1]) {
			fire(EV_CARD_FULL, 0, 0);
			return false;
		}
		File f = next("IMG_", ".JPG");
		BufferedImage img = new BufferedImage(s[0], s[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(TINTS[intProp(WHITE_BALANCE) - 1]);
		g.fillRect(0, 0, s[0], s[1]);
		g.setColor(Color.BLUE);
		g.fillRect(number(f) * 97 % s[0], s[1] / 3, s[0] / 10, s[1] / 3);
		// The date stamp: a box in the corner, wider with the time.
		if (intProp(DATE_STAMP) > 1) {
			g.setColor(Color.ORANGE);
			g.fillRect(s[0] / 2, s[1] * 9 / 10, s[0] / (5 - intProp(DATE_STAMP)), s[1] / 20);
		}
		File part = new File(dir, "." + f.getName());
		try {
			ImageIO.write(img, "jpg", part);
		} catch (IOException e) {
			return false;
		}
		part.renameTo(f);
		fire(EV_FILE_ADDED, number(f), 0);
		return true;
	}

	public synchronized boolean startVideo() {
		if (!sdCard || !videoMode || isRecording() || timeLapse)
			return false;
		if (remainingVideoSeconds() < 1) {
			fire(EV_CARD_FULL, 0, 0);
			return false;
		}
		recordStart = System.currentTimeMillis();
		fire(EV_VIDEO_ON, 0, 0);
		return true;
	}

	public synchronized boolean stopVideo() {
		if (!isRecording())
			return false;
		final long seconds = Math.max(1, Math.round((System.currentTimeMillis() - recordStart) / 1000.0));
		recordStart = 0;
		new Thread(() -> {
			File f = video(seconds);
			fire(EV_VIDEO_OFF, 0, 0);
			fire(EV_FILE_ADDED, number(f), 0);
			fire(EV_CAPTURE_COMPLETE, 0, 0);
		}, "IcatchCamera video").start();
		return true;
	}

	private File video(long seconds) {
		File f = next("MOV_", ".MP4"), part = new File(dir, "." + f.getName());
		run("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=size=" + props.get(VIDEO_SIZE) + ":rate=30:duration=" + seconds,
				"-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-preset", "ultrafast",
				"-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", part.getPath());
		part.renameTo(f);
		return f;
	}

	/**
	 * In still mode a photo every interval; in video mode a time-lapse video of one second per interval,
	 * written when stopped or when the time-lapse duration is over.
	 */
	public synchronized boolean startTimeLapse() {
		final int interval = intProp(TIMELAPSE_INTERVAL);
		if (!sdCard || interval == 0 || isRecording() || timeLapse)
			return false;
		timeLapse = true;
		final boolean still = !videoMode;
		final long start = System.currentTimeMillis();
		final long end = intProp(TIMELAPSE_DURATION) == 65535 ? Long.MAX_VALUE : start + intProp(TIMELAPSE_DURATION) * 60000L;
		timeLapseThread = new Thread(() -> {
			while (timeLapse && System.currentTimeMillis() < end) {
				if (still && photo())
					fire(EV_CAPTURE_COMPLETE, 0, 0);
				pause(still ? interval * 1000L : 100);
			}
			timeLapse = false;
			if (!still) {
				File f = video(Math.max(1, (System.currentTimeMillis() - start) / 1000 / interval));
				fire(EV_TIMELAPSE_OFF, 0, 0);
				fire(EV_FILE_ADDED, number(f), 0);
				fire(EV_CAPTURE_COMPLETE, 0, 0);
			}
		}, "IcatchCamera time-lapse");
		timeLapseThread.start();
		return true;
	}

	public synchronized boolean stopTimeLapse() {
		if (!timeLapse)
			return false;
		timeLapse = false;
		timeLapseThread.interrupt();
		return true;
	}

	public synchronized boolean format() {
		if (!sdCard || isRecording())
			return false;
		for (File f : files())
			f.delete();
		return true;
	}

	/** A small JPEG of the file's first picture. */
	public byte[] thumbnail(File f) {
		return run("ffmpeg", "-v", "quiet", "-i", f.getPath(), "-vframes", "1", "-vf", "scale=160:-2", "-f", "mjpeg", "pipe:1");
	}

	/** The live preview: SPS, PPS, then one H.264 access unit per frame (640x360, 10 frames a second, looped). */
	public static synchronized byte[][] previewStream() {
		if (preview == null) {
			byte[] es = run("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=size=640x360:rate=10", "-t", "2",
					"-c:v", "libx264", "-preset", "ultrafast", "-bf", "0", "-g", "10", "-pix_fmt", "yuv420p", "-f", "h264", "pipe:1");
			List<Integer> starts = new ArrayList<>();
			for (int i = 0; i + 2 < es.length; i++)
				if (es[i] == 0 && es[i + 1] == 0 && es[i + 2] == 1) {
					starts.add(i > 0 && es[i - 1] == 0 ? i - 1 : i);
					i += 2;
				}
			starts.add(es.length);
			List<byte[]> out = new ArrayList<>(Arrays.asList(null, null));
			ByteArrayOutputStream unit = new ByteArrayOutputStream();
			for (int k = 0; k + 1 < starts.size(); k++) {
				byte[] nal = Arrays.copyOfRange(es, starts.get(k), starts.get(k + 1));
				int type = nal[nal[2] == 1 ? 3 : 4] & 0x1f;
				if (type == 7 || type == 8) {
					out.set(type - 7, nal);
				} else {
					unit.write(nal, 0, nal.length);
					if (type == 1 || type == 5) {
						out.add(unit.toByteArray());
						unit.reset();
					}
				}
			}
			preview = out.toArray(new byte[0][]);
		}
		return preview;
	}

	public static Process pipe(String... cmd) {
		try {
			return new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		} catch (IOException e) {
			throw new IllegalStateException("cannot run " + cmd[0], e);
		}
	}

	public static byte[] run(String... cmd) {
		Process p = pipe(cmd);
		try (InputStream in = p.getInputStream()) {
			byte[] out = in.readAllBytes();
			p.waitFor();
			return out;
		} catch (IOException | InterruptedException e) {
			p.destroy();
			return new byte[0];
		}
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(Math.max(0, ms));
		} catch (InterruptedException e) {
			// An interrupt only ends the wait.
		}
	}
}
