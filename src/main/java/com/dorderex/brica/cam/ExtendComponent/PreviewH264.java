/*
 * Shows a camera's live video in this SurfaceView and can also play its audio. startPreview resets
 * state and creates the video thread. Once a surface exists, it configures a MediaCodec decoder
 * from the current session's stream info, so frames render straight onto this view. If the surface
 * is not ready yet, surfaceCreated starts the decoder and thread later. An audio thread is added
 * when the camera supports audio and the app is not in debug mode. stopPreview ends both threads
 * and also runs when the surface is destroyed. The decoder, queue and flags are package-private
 * and are shared with helper classes that receive this view.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.icatch.wificam.a.a.aa;
import com.icatch.wificam.a.a.y;
import com.icatch.wificam.a.b.l;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.camera.control.CameraHelper;
import com.dorderex.brica.cam.common.LayoutUtils;
import com.dorderex.brica.cam.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 视频流预览组件
 */

public class PreviewH264 extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * 当前 Camera
     */
    com.icatch.wificam.a.e camera;

    /**
     * CameraHelper
     */
    CameraHelper cameraHelper = CameraHelper.getInstance();
    /**
     * Camera的会话对象
     */
    public com.icatch.wificam.a.e session;

    /**
     * 创建SurfaceHolder
     */
    private SurfaceHolder holder;

    /**
     * SurfaceView 是否存在
     */
    private boolean hasSurface = false;

    /**
     * 是否正在预览中
     */
    private boolean previewing = false;

    /**
     * 视频流处理线程
     */
    private PreviewH264Thread surfaceThread;

    /**
     * 音频流处理线程
     */
    private StreamThread streamThread;
    /**
     * 解码器
     */
    MediaCodec decoder;

    int bufferSize = 3686400;
    AudioTrack audioTrack;
    int orientation = 0;
    Queue frameQueue;
    boolean ready;
    int frameCount;
    public final int modeOne = 1;
    public final int modeTwo = 2;
    View parentView;
    Handler layoutHandler;
    /**
     * Written by AdjustLayoutHandler on its thread; volatile so other threads see the change.
     */
    volatile boolean layoutAdjusted = false;

    /**
     * 构造函数
     */
    public PreviewH264(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.log("[Normal] -- PreviewH264: ", "call PreviewH264()");
        Log.d("1111", "call PreviewH264()");
        holder = getHolder();
        holder.addCallback(this);

    }

    /**
     * 初始化组件的相关属性
     */
    private void initState() {
        frameQueue = new LinkedList<byte[]>();
        ready = false;
        previewing = true;
        camera = CameraConnection.getCurrentSession();
        parentView = (View) getParent();
        frameCount = 0;
        layoutHandler = new AdjustLayoutHandler(this);
    }


    /**
     * 启动解码器
     */
    @SuppressLint("NewApi")
    private void startDecoder() {
        session = CameraConnection.getCurrentSession();
        l videoInfo = null;
        try {
            Logger.log("[normal] -- PreviewH264: ", "start videoFormat");
            videoInfo = session.b();
            Logger.log("[normal] -- PreviewH264: ", "end videoFormat");

        } catch (y e) {
            Logger.log("[Error] -- PreviewH264: ", "h264 IchSocketException");
            e.printStackTrace();
        } catch (com.icatch.wificam.a.a.c e) {
            Logger.log("[Error] -- PreviewH264: ", "h264 IchCameraModeException");
            e.printStackTrace();
        } catch (com.icatch.wificam.a.a.j e) {
            Logger.log("[Error] -- PreviewH264: ", "h264 IchInvalidSessionException");
            e.printStackTrace();
        } catch (aa e) {
            Logger.log("[Error] -- PreviewH264: ", "h264 IchStreamNotRunningException");
            e.printStackTrace();
        }
        if (videoInfo == null) {
            decoder = null;
            return;
        }
        // 准备MediaFormat
        Logger.log("[normal] -- PreviewH264: ", "create  MediaFormat");

        int width = videoInfo.c();
        int height = videoInfo.d();
        String type = videoInfo.a();
        Logger.log("[normal] -- PreviewH264: ", "create  MediaFormat w="
                + width + " h=" + height + " type =" + type);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(
                type, width, height);
        Logger.log("[normal] -- PreviewH264: ", "create  MediaFormat ----a format="
                + mediaFormat);
        // MediaCodec reads these codec-specific buffers at configure time. Both are wrapped from
        // offset 0 with the same length from k().
        mediaFormat.setByteBuffer("csd-0",
                ByteBuffer.wrap(videoInfo.i(), 0, videoInfo.k()));
        mediaFormat.setByteBuffer("csd-1",
                ByteBuffer.wrap(videoInfo.j(), 0, videoInfo.k()));
        mediaFormat.setInteger("durationUs", videoInfo.f());
        mediaFormat.setInteger("max-input-size", videoInfo.g());
        String mime = videoInfo.a();
        decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Passing the surface sends decoded frames to this view; a null crypto object and flags 0
        // give plain decoding.
        decoder.configure(mediaFormat, holder.getSurface(), null, 0);
        decoder.start();

    }

    /**
     * 开始预览
     */
    public void startPreview() {
        Logger.log("[Normal] -- PreviewH264: ", "start preview");

        // 初始化变量
        if (previewing == false)
            initState();


        Logger.log("[Normal] -- PreviewH264: ", "start preview mySurfaceViewThread=" + surfaceThread);
        // 1.开启视频流处理更新线程
        if (surfaceThread == null) {
            surfaceThread = new PreviewH264Thread(this);
            Logger.log("[Normal] -- PreviewH264: ", "hasSurface =" + hasSurface);
            Log.d("1111", "PreviewH264: hasSurface =" + hasSurface);
            // Without a surface, the thread is created but left unstarted; surfaceCreated starts
            // it once the surface appears.
            if (hasSurface) {
                // Surface 已存在，直接启动解码器和线程
                startDecoder();
                if (decoder != null)
                    surfaceThread.start();
            }
        }

        // 2.开启音频流处理更新线程
        if (cameraHelper.isAudioSupported(CameraConnection.getCurrentSession())) {
            // 调试模式下不获取音频
            if (!CameraApplication.debug) {
                // Checked so that repeated calls never start a second audio thread.
                if (streamThread == null) {
                    streamThread = new StreamThread(this);
                    //开启线程
                    streamThread.start();
                }


            }
        }


    }

    /**
     * 适配预览区域的图像显示
     */

    public void adjustLayout(int width, int height) {

        int cameraWidth = cameraHelper.getVideoWidth(CameraConnection.getCurrentSession());
        int cameraHeight = cameraHelper.getVideoHeight(CameraConnection.getCurrentSession());
        if (cameraHeight <= 0 || cameraWidth <= 0) {
            return;
        }

        Rect initialArea = LayoutUtils.calculateDisplayRect(cameraWidth, cameraHeight, width, height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.setMargins(
                initialArea.left,
                initialArea.top,
                initialArea.left,
                initialArea.top);
        //Do not modify the width and height.
        this.setLayoutParams(layoutParams);

    }


    /**
     * 停止预览
     */
    public boolean stopPreview() {
        Logger.log("[Normal] -- PreviewH264: ", "stop preview");
        if (surfaceThread != null) {
            surfaceThread.terminate();
            surfaceThread = null;
        }
        if (streamThread != null) {
            streamThread.terminate();
            streamThread = null;
        }
        previewing = false;
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("[Normal] -- PreviewH264: ", "surfaceCreated hasSurface =" + hasSurface);
        Log.d("1111", "PreviewH264: surfaceCreated hasSurface =" + hasSurface);
        hasSurface = true;
        // Covers startPreview having run before the surface existed: the thread field is set but
        // the thread has not started yet.
        if (surfaceThread != null && !surfaceThread.isAlive()) {
            startDecoder();
            if (decoder != null)
                surfaceThread.start();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("[Normal] -- PreviewH264: ", " surfaceDestroyed hasSurface ="
                + hasSurface);
        Log.d("1111", "PreviewH264: surfaceDestroyed hasSurface =" + hasSurface);
        // The decoder draws onto this surface, so preview stops with it. A later startPreview then
        // defers decoding until surfaceCreated.
        hasSurface = false;
        stopPreview();
    }

}
