package org.videolan.libvlc;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for the camera maker's wrapper around the old LibVLC: one player for one URI, its events
 * going to the given handler. Renders nothing.
 */
public class VlcEngine {
    private static LibVLC player;
    private static Handler eventHandler;
    private static String uri;
    private static int networkCache = 500;

    public VlcEngine(Context context) {
    }

    public static synchronized void createPlayer(String uri, SurfaceHolder holder, boolean hardware, Handler handler) {
        releasePlayer();
        VlcEngine.uri = uri;
        eventHandler = handler;
        player = new LibVLC();
        player.setNetworkCaching(networkCache);
        if (handler != null) EventHandler.getInstance().addHandler(handler);
        player.playMRL(uri);
    }

    public void attachSurface(Surface surface, VideoInterface callback) {
        if (player != null) player.attachSurface(surface, null);
    }

    public LibVLC getVLC() {
        return player;
    }

    public static synchronized void releasePlayer() {
        if (player == null) return;
        player.stop();
        player.detachSurface();
        if (eventHandler != null) EventHandler.getInstance().removeHandler(eventHandler);
        player = null;
    }

    public static synchronized boolean isPlay() {
        return player != null && player.isPlaying();
    }

    public static synchronized void restartPlayer() {
        if (player == null) return;
        player.stop();
        player.playMRL(uri);
    }

    public static int getNetwork_cache() {
        return networkCache;
    }

    public static void setNetwork_cache(int networkCache) {
        VlcEngine.networkCache = networkCache;
    }
}
