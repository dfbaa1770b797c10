/*
 * Ties the lifetime of a render thread and an audio player to this view's surface. Creation marks
 * the surface ready and starts the render thread if one is set. Size changes are forwarded to that
 * thread, and destruction clears the flag and releases both workers.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorderex.brica.cam.util.frame.CameraHelper;

import java.nio.ByteBuffer;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	int w;
	int h;
	com.icatch.wificam.a.e camera;
	AudioTrack audioTrack;
	SurfaceHolder surfaceHolder;
	byte[] frameBuffer;

	Rect frameRect;
	ByteBuffer frameByteBuffer;
	Bitmap frameBitmap;

	CameraHelper audioReader = new CameraHelper();
	private RenderThread renderThread;
	private AudioPlayThread audioPlayer;
	private boolean surfaceReady;

	private boolean paused = false;

	public Preview(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * Asks each worker to stop and drops the reference, so a later surfaceCreated starts nothing.
	 * It always returns true.
	 */
	public boolean release() {

		if (renderThread != null) {
			renderThread.requestStop();
			renderThread = null;
		}

		if (audioPlayer != null) {
			audioPlayer.stopPlayback();
			audioPlayer = null;
		}

		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,
			int paramInt2, int paramInt3) {
		Log.d("camdebug", "surfaceChanged");
		if (renderThread != null)
			renderThread.onSurfaceSizeChanged(paramInt2, paramInt3);
	}

	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		Log.d("camdebug", "surfaceCreated");
		surfaceReady = true;
		// With no render thread set, surface creation only sets surfaceReady.
		if (renderThread != null)
			renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		Log.d("camdebug", "surfaceDestroyed");
		surfaceReady = false;
		release();
	}
}
