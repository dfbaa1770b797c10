// Stand-in for the com.icatch.wificam camera SDK's session with the camera (standin.IcatchCamera): the live
// preview under the names its callers use (a(f) next H.264 frame, b() its format), and, named plainly, the
// preview sound, preview mode, properties, events, capture and recording, and storage. Files and playback
// are reached through playback() (class g).
package com.icatch.wificam.a;

import com.icatch.wificam.a.a.aa;
import com.icatch.wificam.a.a.ad;
import com.icatch.wificam.a.a.ag;
import com.icatch.wificam.a.a.b;
import com.icatch.wificam.a.a.h;
import com.icatch.wificam.a.a.y;
import com.icatch.wificam.a.b.f;
import com.icatch.wificam.a.b.i;
import com.icatch.wificam.a.b.j;
import com.icatch.wificam.a.b.l;

import java.util.Arrays;

import standin.IcatchCamera;

public class e {
	private final IcatchCamera cam;
	private final g playback;
	private long streamStart;
	private int frames;
	private long samples;

	private e(IcatchCamera cam) {
		this.cam = cam;
		playback = new g(cam);
	}

	/** Opens a session with the camera the phone's Wi-Fi reaches; y if none answers. */
	public static e open() throws y {
		IcatchCamera cam = IcatchCamera.current;
		if (cam == null)
			throw new y();
		return new e(cam);
	}

	public boolean isAlive() {
		return IcatchCamera.current == cam;
	}

	public g playback() {
		return playback;
	}

	private IcatchCamera streaming() throws y, aa {
		if (!isAlive())
			throw new y();
		if (!cam.streaming)
			throw new aa();
		return cam;
	}

	/** The next preview frame, in real time (10 a second). */
	public boolean a(f frame) throws y, b, com.icatch.wificam.a.a.c, com.icatch.wificam.a.a.j, ad, aa, h, ag {
		byte[][] stream = IcatchCamera.previewStream();
		streaming();
		if (frame == null || frame.a() == null)
			throw new h();
		byte[] unit = stream[2 + frames % (stream.length - 2)];
		if (unit.length > frame.a().length)
			throw new b();
		double time = frames / 10.0;
		IcatchCamera.pause(streamStart + (long) (time * 1000) - System.currentTimeMillis());
		System.arraycopy(unit, 0, frame.a(), 0, unit.length);
		frame.set(unit.length, time);
		frames++;
		return true;
	}

	public l b() throws y, com.icatch.wificam.a.a.c, com.icatch.wificam.a.a.j, aa {
		streaming();
		byte[][] s = IcatchCamera.previewStream();
		int k = Math.max(s[0].length, s[1].length), max = 0;
		for (byte[] unit : s)
			max = Math.max(max, unit.length);
		return new l(640, 360, Arrays.copyOf(s[0], k), Arrays.copyOf(s[1], k), max);
	}

	public boolean hasAudio() {
		return true;
	}

	/** The next 100 ms of the preview's sound: a 440 Hz tone, 16-bit stereo at 44.1 kHz. */
	public boolean getNextAudioFrame(f frame) throws y, aa {
		streaming();
		byte[] out = frame.a();
		if (out == null || out.length < 4410 * 4)
			return false;
		IcatchCamera.pause(streamStart + samples * 1000 / 44100 - 200 - System.currentTimeMillis());
		for (int n = 0; n < 4410; n++) {
			short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (samples + n) / 44100));
			out[4 * n] = out[4 * n + 2] = (byte) v;
			out[4 * n + 1] = out[4 * n + 3] = (byte) (v >> 8);
		}
		frame.set(4410 * 4, samples / 44100.0);
		samples += 4410;
		return true;
	}

	/** Starts the preview in video or still mode; a change of mode is refused while recording. */
	public boolean startMediaStream(j mode) {
		boolean video = mode == j.ICH_VIDEO_PREVIEW_MODE;
		if (!isAlive() || (cam.isRecording() || cam.timeLapse) && cam.videoMode != video)
			return cam.streaming && cam.videoMode == video;
		cam.videoMode = video;
		streamStart = System.currentTimeMillis();
		frames = 0;
		samples = 0;
		cam.streaming = true;
		return true;
	}

	public boolean stopMediaStream() {
		cam.streaming = false;
		return true;
	}

	public boolean isStreaming() {
		return isAlive() && cam.streaming;
	}

	public boolean isModeSupported(i mode) {
		return true;
	}

	public boolean isPropertySupported(int code) {
		return cam.props.containsKey(code);
	}

	public String getProperty(int code) {
		return cam.props.get(code);
	}

	public String[] getSupportedValues(int code) {
		return cam.choices.get(code);
	}

	/** Sets a property to one of its supported values; sizes stay while recording. */
	public boolean setProperty(int code, String value) {
		String[] values = cam.choices.get(code);
		if (!isAlive() || values == null || !Arrays.asList(values).contains(value)
				|| (cam.isRecording() && (code == IcatchCamera.VIDEO_SIZE || code == IcatchCamera.IMAGE_SIZE)))
			return false;
		cam.props.put(code, value);
		return true;
	}

	public void addEventListener(int event, c listener) {
		cam.listen(event, listener, true);
	}

	public void removeEventListener(int event, c listener) {
		cam.listen(event, listener, false);
	}

	public boolean capturePhoto() {
		return isAlive() && cam.capture();
	}

	public boolean startVideo() {
		return isAlive() && cam.startVideo();
	}

	public boolean stopVideo() {
		return isAlive() && cam.stopVideo();
	}

	public boolean isRecording() {
		return cam.isRecording();
	}

	public boolean startTimeLapse() {
		return isAlive() && cam.startTimeLapse();
	}

	public boolean stopTimeLapse() {
		return isAlive() && cam.stopTimeLapse();
	}

	public boolean hasSdCard() {
		return cam.sdCard;
	}

	public boolean formatStorage() {
		return isAlive() && cam.format();
	}

	public int remainingPhotos() {
		return cam.remainingPhotos();
	}

	public long remainingVideoSeconds() {
		return cam.remainingVideoSeconds();
	}
}
