package com.dorderex.brica.cam.camera.command;

import com.dorderex.brica.cam.camera.SettingValueResolver;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.setting2.BurstCountMap;
import com.icatch.wificam.a.b.i;
import com.icatch.wificam.a.e;

/**
 * The camera's settings and shooting through the SDK session: each property under its code (the PTP
 * codes 20498 capture delay and 20504 burst number, the others the camera's own), the current values as
 * the live view shows them, and photo, video and time-lapse.
 */
public class CameraController {
	public static final int BATTERY = 0x5001, IMAGE_SIZE = 0x5003, WHITE_BALANCE = 0x5005, DELAY = 20498,
			BURST = 20504, POWER_FREQUENCY = 0xD601, DATE_STAMP = 0xD602, VIDEO_SIZE = 0xD603,
			TIMELAPSE_INTERVAL = 0xD604, TIMELAPSE_DURATION = 0xD605, PRODUCT = 0xD606, FIRMWARE = 0xD607;
	private static final CameraController instance = new CameraController();
	private final SettingValueResolver resolver = new SettingValueResolver();

	/** A current value: the camera's own (name) and the label the app shows (description). */
	public static class Value {
		public final String name;
		public final String description;

		Value(String name, String description) {
			this.name = name;
			this.description = description;
		}
	}

	public static CameraController getInstance() {
		return instance;
	}

	private static e session() {
		return CameraConnection.getCurrentSession();
	}

	public String get(int code) {
		return session().getProperty(code);
	}

	private int getInt(int code) {
		return Integer.parseInt(get(code));
	}

	private boolean set(int code, Object value) {
		return session().setProperty(code, String.valueOf(value));
	}

	public String[] getSupportedValues(int code) {
		return session().getSupportedValues(code);
	}

	public boolean isPropertySupported(int code) {
		return session().isPropertySupported(code);
	}

	public boolean isModeSupported(i mode) {
		return session().isModeSupported(mode);
	}

	public boolean hasSdCard() {
		return session().hasSdCard();
	}

	public boolean isVideoEnabled() {
		return CameraConnection.isSessionReady();
	}

	public int getBatteryLevel() {
		return getInt(BATTERY);
	}

	public int getWhiteBalance() {
		return getInt(WHITE_BALANCE);
	}

	public boolean setWhiteBalance(int value) {
		return set(WHITE_BALANCE, value);
	}

	public int getPowerSupply() {
		return getInt(POWER_FREQUENCY);
	}

	public boolean setPowerSupply(int value) {
		return set(POWER_FREQUENCY, value);
	}

	public int getDateStamp() {
		return getInt(DATE_STAMP);
	}

	public boolean setDateStamp(int value) {
		return set(DATE_STAMP, value);
	}

	public int getBurst() {
		return getInt(BURST);
	}

	public boolean setBurst(int value) {
		return set(BURST, value);
	}

	/** Self-timer delay in seconds. */
	public int getDelay() {
		return getInt(DELAY);
	}

	public boolean setDelay(int value) {
		return set(DELAY, value);
	}

	/** Seconds between time-lapse shots, 0 when off. */
	public int getTimeLapseInterval() {
		return getInt(TIMELAPSE_INTERVAL);
	}

	public boolean setTimeLapseInterval(int value) {
		return set(TIMELAPSE_INTERVAL, value);
	}

	/** Minutes a time-lapse lasts, 65535 for no limit. */
	public int getTimeLapseDuration() {
		return getInt(TIMELAPSE_DURATION);
	}

	public boolean setTimeLapseDuration(int value) {
		return set(TIMELAPSE_DURATION, value);
	}

	public String getPhotoSize() {
		return get(IMAGE_SIZE);
	}

	public boolean setPhotoSize(String value) {
		return set(IMAGE_SIZE, value);
	}

	public String getVideoSize() {
		return get(VIDEO_SIZE);
	}

	public boolean setVideoSize(String value) {
		return set(VIDEO_SIZE, value);
	}

	/** The current values as the live view shows them. */
	public static class PropertyValues {
		private final CameraController camera = instance;

		public Value getImageSize() {
			return new Value(camera.getPhotoSize(), camera.resolver.findOptionByValue(4, camera.getPhotoSize()).value);
		}

		public Value getVideoSize() {
			return new Value(camera.getVideoSize(), camera.resolver.findOptionByValue(5, camera.getVideoSize()).value);
		}

		public Value getCaptureDelay() {
			return new Value(camera.get(DELAY), camera.resolver.findOption(6, camera.getDelay()).value);
		}

		/** The name is the number of shots. */
		public Value getBurstNumber() {
			return new Value(String.valueOf(BurstCountMap.getInstance().getBurstCount(camera.getBurst())),
					camera.resolver.findOption(0, camera.getBurst()).value);
		}

		public int getRemainingImageCount() {
			return session().remainingPhotos();
		}

		/** As h:mm:ss. */
		public String getRemainingVideoTime() {
			long s = session().remainingVideoSeconds();
			return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		}
	}

	/** Takes a photo (or a burst, after the delay) as the camera's settings say. */
	public boolean start() {
		return session().capturePhoto();
	}

	public boolean startRecording() {
		return session().startVideo();
	}

	public boolean stopRecording() {
		return session().stopVideo();
	}

	public boolean startTimeLapse() {
		return session().startTimeLapse();
	}

	public boolean stopTimeLapse() {
		return session().stopTimeLapse();
	}
}
