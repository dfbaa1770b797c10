/*
 * Pulls frames from preview.camera and paints each one, scaled to the current view size, onto the
 * SurfaceHolder's canvas until terminate is called. Every pass rewinds preview.frameByteBuffer and
 * copies it into preview.frameBitmap before drawing. The only caught exception that leads to a
 * retry is ad. Each other caught exception type logs and returns, so the thread can end on its own
 * without terminate.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.icatch.wificam.a.a.aa;
import com.icatch.wificam.a.a.ad;
import com.icatch.wificam.a.a.ag;
import com.icatch.wificam.a.a.y;
import com.dorderex.brica.cam.common.LayoutUtils;
import com.dorderex.brica.cam.util.Logger;

import java.nio.Buffer;

/**
 * Reads MJPG frames from the stream, copies the pixels into preview.frameBitmap and draws it scaled to
 * the view.
 */
class PreviewMjpgThread extends Thread {
    final Preview preview;
    /**
     * Volatile so that terminate, running on another thread, can stop the loop.
     */
    private volatile boolean stopRequested = false;

    PreviewMjpgThread(Preview preview) {
        super();
        this.preview = preview;
    }

    /**
     * Waits for run to return. An interrupt ends the wait without the thread having finished.
     */
    public void terminate() {
        stopRequested = true;
        try {
            this.join();
        } catch (InterruptedException e) {

        }
    }

    @Override
    public void run() {
        Logger.log("[Normal] -- PreviewMjpg: ", "start running preview thread");
        SurfaceHolder surfaceHolder = this.preview.surfaceHolder;
        // The capacity is four bytes per pixel, so 640x480 gives 1,228,800. The frame is then
        // handed preview.frameBuffer through frame.a.
        com.icatch.wificam.a.b.f frame = new com.icatch.wificam.a.b.f(preview.w * preview.h * 4);
        frame.a(preview.frameBuffer);
        Logger.log("[Normal] -- PreviewMjpg: ", "start running preview thread 2");

        boolean isDrawByPreview = false;
        // A failed fetch or an empty frame loops straight back with no delay, so this loop keeps
        // retrying as fast as it can.
        while (!stopRequested) {
            boolean isGetFrame = false;
            try {
                isGetFrame = this.preview.camera.a(frame);
            } catch (y e_socket) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchSocketException");
                e_socket.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.b e_buffer_too_small) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchBufferTooSmallException");
                e_buffer_too_small.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.c e_camera_mode) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchCameraModeException");
                e_camera_mode.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.j e_invalid_session) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchInvalidSessionException");
                e_invalid_session.printStackTrace();
                return;
            } catch (ad e_try_again) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchTryAgainException");
                e_try_again.printStackTrace();
                isGetFrame = false;
            } catch (aa e_stream_not_running) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchStreamNotRunningException");
                e_stream_not_running.printStackTrace();
                return;
            } catch (com.icatch.wificam.a.a.h e_invalid) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchInvalidArgumentException");
                e_invalid.printStackTrace();
                return;
            } catch (ag video_stream_closed) {
                Logger.log("[Error] -- PreviewMjpg: ", "IchVideoStreamClosedException");
                video_stream_closed.printStackTrace();
                return;
            }

            if (!isGetFrame) {
                Logger.log("[Error] -- PreviewMjpg: ", "getNextVideoFrame failed\n");
                continue;
            }
            if (frame == null || frame.b() == 0) {
                Logger.log("[Error] -- PreviewMjpg: ", "getNextVideoFrame buffer == null\n");
                continue;
            }
            ((Buffer) preview.frameByteBuffer).rewind();
            preview.frameBitmap.copyPixelsFromBuffer(preview.frameByteBuffer);
            if (!isDrawByPreview && preview.frameBitmap != null)
                isDrawByPreview = true;
            // lockCanvas returns null while the surface is unavailable. In that case this frame is
            // dropped and nothing is drawn.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                int width = preview.getWidth();
                int height = preview.getHeight();
                // The rect is recomputed on every frame so that a resized view is picked up at
                // once.
                preview.frameRect = LayoutUtils.getScaledRect(preview.w, preview.h, width, height);
                canvas.drawBitmap(preview.frameBitmap, null, preview.frameRect, null);
                // Each successful lockCanvas must be paired with this call, or the surface stays
                // locked.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
        Logger.log("[Normal] -- PreviewMjpg: ", "stop video thread");
    }
}
