package com.dorderex.brica.cam.ExtendComponent;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.dorderex.brica.cam.util.frame.CameraHelper;

/**
 * Plays the live stream's sound for PreviewH264 until terminated.
 */
class StreamThread extends Thread {
	private final PreviewH264 preview;
	private final CameraHelper sound = new CameraHelper();
	private volatile boolean stopRequested;

	StreamThread(PreviewH264 preview) {
		this.preview = preview;
	}

	/** Blocks until the loop has ended and the track is released. */
	public void terminate() {
		stopRequested = true;
		try {
			join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void run() {
		int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		preview.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
		preview.audioTrack.play();
		com.icatch.wificam.a.b.f frame = new com.icatch.wificam.a.b.f();
		frame.a(new byte[524288]);
		while (!stopRequested) {
			if (sound.readAudioFrame(frame))
				preview.audioTrack.write(frame.a(), 0, frame.b());
			else
				SystemClock.sleep(20);
		}
		preview.audioTrack.stop();
		preview.audioTrack.release();
	}
}
