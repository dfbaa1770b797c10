/*
 * Plays the preview's audio. run opens an AudioTrack for 44.1 kHz stereo 16-bit PCM in streaming
 * mode, copies frames from preview.audioReader into it until stopPlayback sets the stop flag, then
 * stops and releases the track. The preview field must be assigned before start().
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 音频播放线程
 */
class AudioPlayThread extends Thread {

    Preview preview;

    /**
     * Volatile so the loop on this thread sees the flag written by the caller's thread.
     */
    private volatile boolean stopRequested;

    /**
     * Blocks until run ends. The flag is checked only between reads, so a read that blocks also
     * delays the return.
     */
    public void stopPlayback() {
        stopRequested = true;
        try {
            join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        int minBufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        preview.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        preview.audioTrack.play();
        // One 512 KiB buffer and one frame object are allocated once and reused for every read.
        byte buffer[] = new byte[524288];
        com.icatch.wificam.a.b.f audioFrame = new com.icatch.wificam.a.b.f();
        audioFrame.a(buffer);
        while (!stopRequested) {
            preview.audioReader.readAudioFrame(audioFrame);
            preview.audioTrack.write(audioFrame.a(), 0, audioFrame.b());

        }
        Log.d("audioTrack", "quit audio track thread.");
        preview.audioTrack.stop();
        preview.audioTrack.release();

    }
}
