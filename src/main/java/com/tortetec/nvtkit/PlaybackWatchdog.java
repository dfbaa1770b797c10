/*
 * Watches a running VLC playback and restarts the player when the system log shows signs of
 * trouble. While VlcEngine.isPlay() holds, it wakes every 100 ms; on each thirtieth wake it dumps
 * the log and checks four player error phrases through StorageUtil.matchesWord. If any phrase
 * appears it calls VlcEngine.restartPlayer, and it then clears the log. The loop ends once
 * playback stops.
 */
package com.tortetec.nvtkit;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.videolan.libvlc.VlcEngine;

import com.tortetec.data.StorageUtil;

class PlaybackWatchdog implements Runnable{
    @Override
    public void run() {
        // counts 100 ms sleeps; the player log is checked every 30 of them
        int ticks = 0;
        while (VlcEngine.isPlay()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted sleep neither counts as a tick nor ends the loop; only the isPlay
                // check decides that.
                continue;
            }
            if (++ticks < 30) {
                continue;
            }
            // Playback may have stopped during the last sleep, and this avoids reading the log for
            // a player that is gone.
            if (!VlcEngine.isPlay()) {
                return;
            }
            try {
                Process process = Runtime.getRuntime().exec("logcat -d *:V");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder log = new StringBuilder();
                String line;
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators before the phrase search.
                        log.append(line);
                    }
                } finally {
                    bufferedReader.close();
                    process.destroy();
                }
                line = log.toString();
                // Each phrase is passed exactly as written, spacing included.
                boolean isLagging = StorageUtil.matchesWord(line, "dropping frame");
                boolean isPcrTimeout = StorageUtil.matchesWord(line, "PCR  is called too late");
                boolean isTooManyObj = StorageUtil.matchesWord(line, "Too many objects");
                boolean isVlcUnableToOpen = StorageUtil.matchesWord(line, "VLC is unable to open the MRL");
                if (isLagging || isPcrTimeout || isTooManyObj || isVlcUnableToOpen) {
                    Log.e("NVTKitModel","dropping frame:"+isLagging+" , PCR late:"+isPcrTimeout+" , objects full:"+isTooManyObj+" , unable to open:"+isVlcUnableToOpen);
                    VlcEngine.restartPlayer();
                }
                // Clearing the buffer keeps messages already acted on from triggering another
                // restart at the next check.
                Process clearProcess = Runtime.getRuntime().exec("logcat -c");
                try {
                    clearProcess.waitFor();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    clearProcess.destroy();
                }
            } catch (IOException e) {
                // the log is checked again after the next 30 sleeps
            }
            // Reset after every check, including one that ended in an IOException.
            ticks = 0;
        }
    }
}
