/*
 * Runs once on its own thread. It picks the Theme folder under the external cache when external
 * storage is mounted and not removable, or under the internal cache otherwise, and passes it to
 * FileCleaner.clean. OutOfMemoryError and any Exception are logged and sent to CrashReporter
 * instead of ending the thread.
 */
package com.dorderex.brica.cam;

import android.os.Environment;

import com.dorderex.brica.cam.edit.util.CrashReporter;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.edit.util.FileCleaner;

import java.io.File;

/**
 * Clears the "Theme" cache folder in the background, then clears CameraApplication.cleaningThemes.
 */
class ThemeCacheThread extends Thread {
    final CameraApplication application;
    ThemeCacheThread(CameraApplication application) {
        super();
        this.application = application;
    }
    @Override
    public void run() {
        try {
            DebugLog.log("", "--------------------FileUtils.run");
            File cacheFile;
            // The external cache is used only if both checks pass; an unmounted or removable card
            // falls back to getCacheDir.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !CameraApplication.isStorageRemovable()) {

                cacheFile = new File(this.application.getExternalCacheDir(), "Theme");
            } else {
                cacheFile = new File(this.application.getCacheDir(), "Theme");
            }
            FileCleaner.clean(this.application.getApplicationContext(), cacheFile);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            DebugLog.log("", "AssertService run OutOfMemoryError:" + e.getMessage());
            CrashReporter.report(e);
        } catch (Exception e2) {
            e2.printStackTrace();
            DebugLog.log("", "AssertService run OutOfMemoryError:" + e2.getMessage());
            CrashReporter.report(e2);
        }
        // Reached after either catch too, so cleaningThemes ends false even when cleaning fails.
        CameraApplication.cleaningThemes = false;
    }
}
