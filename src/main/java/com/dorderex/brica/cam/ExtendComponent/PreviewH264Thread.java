/*
 * Feeds frames from preview.session into preview.decoder on its own thread and releases each
 * decoded buffer straight to the decoder's output surface. run holds back all frames until
 * preview.layoutAdjusted is true. This class only ever sets it to false, so something else must
 * set it to true after each width change it reports. Each pass of the loop fetches a frame, copies
 * it into a free input buffer, queues it with a microsecond timestamp, and then drains at most one
 * output buffer. When the loop ends, this thread stops and releases the decoder, so nothing may
 * use the decoder after terminate returns.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.annotation.SuppressLint;
import android.media.MediaCodec;

import com.icatch.wificam.a.a.ad;
import com.dorderex.brica.cam.util.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class PreviewH264Thread extends Thread {
	final PreviewH264 preview;
	/**
	 * Volatile so that the write made by terminate on the caller's thread is seen by the loop in
	 * run.
	 */
	private volatile boolean stopRequested = false;
	private MediaCodec.BufferInfo bufferInfo;

	PreviewH264Thread(PreviewH264 preview) {
		super();
		this.preview = preview;
		stopRequested = false;
	}

	/**
	 * Blocks the caller until run has stopped and released the decoder. If the caller is
	 * interrupted, the wait ends early and the thread may still be running.
	 */
	public void terminate() {
		stopRequested = true;
		try {
			this.join();
		} catch (InterruptedException e) {

		}
	}

	@SuppressLint("NewApi")
	public boolean drainOutputBuffer(int timeout) {
		boolean showSurface = false;
		int outIndex = preview.decoder.dequeueOutputBuffer(bufferInfo, timeout);
		if (outIndex >= 0) {
			showSurface = true;
			preview.decoder.releaseOutputBuffer(outIndex, true);
			if (!preview.ready) {
				preview.ready = true;
				Logger.log("[Error] -- PreviewH264: ", "ok show image!.....................");
			}
		}
		return showSurface;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		preview.layoutAdjusted = false;
		Logger.log("[Normal] -- PreviewH264: ", "h264 run for gettting surface image");
		ByteBuffer[] inputBuffers = preview.decoder.getInputBuffers();
		bufferInfo = new MediaCodec.BufferInfo();
		byte[] buffer = new byte[preview.bufferSize];
		com.icatch.wificam.a.b.f frame = new com.icatch.wificam.a.b.f();
		frame.a(buffer);
		boolean isGetOutputBuffer;
		while (!stopRequested) {
			// frameCount keeps the last width seen. A new non-zero width (for example 0 to 1080)
			// clears layoutAdjusted once and posts message 1.
			if (preview.frameCount != preview.getWidth()) {
				if (preview.getWidth() > 0) {
					preview.layoutAdjusted = false;
					preview.frameCount = preview.getWidth();
					preview.layoutHandler.obtainMessage(1).sendToTarget();
				}

			}
			if (!preview.layoutAdjusted)
				continue;

			try {

				// An ad exception only skips this pass, while any other exception ends decoding.
				isGetOutputBuffer = preview.session.a(frame);
				if (!isGetOutputBuffer) {
					Logger.log("[Error] -- PreviewH264: ", "h264 could not get buffer");
					continue;
				}

			} catch (ad e2) {
				e2.printStackTrace();
				continue;
			} catch (Exception e) {
				Logger.log("[Error] -- PreviewH264: ", "getNextVideoFrame Exception");
				e.printStackTrace();
				break;
			}

			if (frame.b() > 0 && frame != null) {
				int inputBufIndex = preview.decoder.dequeueInputBuffer(preview.orientation);
				if (inputBufIndex >= 0) {
					int frameLength = frame.b();
					// For example, a value of 0.04 from frame.c() gives 40000 microseconds.
					long ptsUsec = (long) (frame.c() * 1000.0 * 1000.0);
					ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
					((Buffer) inputBuffer).clear();
					((Buffer) inputBuffer).rewind();
					inputBuffer.put(frame.a(), 0, frameLength);
					preview.decoder.queueInputBuffer(inputBufIndex, 0, frameLength, ptsUsec, 0);
				}

				drainOutputBuffer(preview.orientation);

				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					break;
				}
			}
		}
		preview.decoder.stop();
		preview.decoder.release();
		Logger.log("[Normal] -- PreviewH264: ", "stop video thread");
	}
}
