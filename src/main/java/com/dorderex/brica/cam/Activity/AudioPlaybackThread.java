/*
 * Streams playback audio on its own thread. If pbActivity.videoPbControl reports an audio stream,
 * it opens a streaming AudioTrack on pbActivity and passes one reused f buffer to
 * pbActivity.videoPlayback.b over and over, writing buffer.a() to the track. The loop ends when
 * pbActivity.audioTask is cancelled, the thread is interrupted or a y exception is caught; the
 * track is then stopped and released.
 */
package com.dorderex.brica.cam.Activity;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.icatch.wificam.a.b.f;
import com.dorderex.brica.cam.common.Logger;

class AudioPlaybackThread extends Thread {
	final PbVideoActivity pbActivity;
	
	AudioPlaybackThread(PbVideoActivity activity)
	{
		super();
		this.pbActivity = activity;
	}
  
  @Override
  public void run()
  {
	  Logger.log("[Normal] -- PbVideoActivity", "start AudioThread.....");  
	  // With no audio stream the thread returns before pbActivity.audioTrack is created, so
	  // nothing is stopped or released.
	  if (!this.pbActivity.videoPbControl.containsAudioStream()) {
		  return;
		  }
	  // The minimum buffer is requested for the same 44100 Hz stereo 16-bit PCM format that the
	  // track is built with, so the two calls must change together.
	  int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
	  this.pbActivity.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
	  this.pbActivity.audioTrack.play();
	  byte[] audioBuffer = new byte[524288];
	  f buffer = new f();
	  buffer.a(audioBuffer);
	  Logger.log("[Normal] -- getNextAudioFrame", "start getNextAudioFrame");	  	  
	  while (!pbActivity.audioTask.isCancelled() && !Thread.currentThread().isInterrupted()) {	  	  
		  boolean success;
		  try {
				success = pbActivity.videoPlayback.b(buffer);
			} catch (com.icatch.wificam.a.a.b e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.ad e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.aa e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.y e1) {
				e1.printStackTrace();
				break;
			} catch (com.icatch.wificam.a.a.c e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.j e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.h e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.a_2 e1) {
				e1.printStackTrace();
				success = false;
			} catch (com.icatch.wificam.a.a.t e1) {
				e1.printStackTrace();
				success = false;
			}
		  // Every caught exception except y lands here, and the next read starts at once with no
		  // pause.
		  if (success == false) {
				Logger.log("[Error] -- AudioThread: ", "failed to getNextAudioFrame");	
				continue;
			}
		  if(buffer==null){
				Logger.log("[Normal] -- AudioThread", "buffer == null");
				Logger.log("AudioThread", "break");
				break;
			}
		  pbActivity.audioTrack.write(buffer.a(), 0,buffer.b());
	  }	
	  
	  // Once release has run, pbActivity.audioTrack must not be used again.
	  pbActivity.audioTrack.stop();
	  pbActivity.audioTrack.release();		 
  }
}
