/*
 * Fills pbActivity.videoFrameBitmap from playback video on a worker thread. The constructor fixes
 * a 640 by 360 frame, allocates a matching byte array, a ByteBuffer over it and an ARGB_8888
 * bitmap, and marks pbActivity as streaming. run then passes one f buffer to
 * pbActivity.videoPlayback.a over and over. After each success it stores buffer.c() as
 * pbActivity.currentTime, copies the byte array into the bitmap and posts message 2 to
 * pbActivity.handler. The loop stops when pbActivity.videoTask is cancelled or the thread is
 * interrupted, and most caught exceptions end run at once.
 */
package com.dorderex.brica.cam.Activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.icatch.wificam.a.b.f;
import com.dorderex.brica.cam.common.Logger;

import java.nio.ByteBuffer;

class VideoFrameThread implements Runnable {
		
		final PbVideoActivity pbActivity;
	    /**
	     * Frame size in pixels; the byte array, the f buffer and the bitmap are all sized from
	     * these, so they must not change after the constructor.
	     */
	    private int videoHeight;
	    private int videoWidth;	  

	    /**
	     * Backing array that frameWrapper views and that run hands to the f buffer through
	     * buffer.a.
	     */
	    private byte[] frameBytes;
	    /**
	     * ByteBuffer.wrap shares frameBytes rather than copying it, so anything in that array is
	     * visible through this buffer.
	     */
	    private ByteBuffer frameWrapper;	 


	    public VideoFrameThread(PbVideoActivity pbactivity)

	    { 
	    	pbActivity = pbactivity;
	    	videoWidth = 640;
	        videoHeight = 360;
	    	Log.e("", "GetVideoFrameThread");
	        long startTime = System.currentTimeMillis();
	        // wait up to 2 seconds for a valid frame size
	        while ((videoWidth == 0) || (videoHeight == 0)) {
	          try
	          {
	            Log.e("[Normal] -- VideoPbMjpg: ", "GetVideoFrameThread init preview, VideoW =" + videoWidth + ", VideoH =" + videoHeight);
	            try
	            {
	              Thread.sleep(33L);
	            }
	            catch (InterruptedException interruptedException)
	            {
	              interruptedException.printStackTrace();
	            }
	            if (System.currentTimeMillis() - startTime > 2000L) {
	            	break;
	            }           
	          }
	          catch (Exception exception)
	          {
	            exception.printStackTrace();
	          }
	        }
	        if ((videoWidth == 0) || (videoHeight == 0))
	        {
	          videoWidth = 640;
	          videoHeight = 480;
	        }
	       
	        // Four bytes per pixel, matching ARGB_8888: 640 × 360 × 4 = 921,600 bytes.
	        frameBytes = new byte[videoWidth * videoHeight * 4];
	        frameWrapper = ByteBuffer.wrap(frameBytes);

	        // copyPixelsFromBuffer needs at least as many bytes as the bitmap holds, and here both
	        // sides are width × height × 4.
	        pbactivity.videoFrameBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);

	        // Set once here; in run only the ag exception path sets it back to false.
	        pbactivity.isVideoStreaming = true;

	      }

	  
	    @Override
		public void run() {
	    	Log.e("", "GetVideoFrameThread run");
	    	Logger.log("[Normal] -- PbVideoActivity", "start GetVideoFrameThread.....");  
		    // Sized with the same width × height × 4 as frameBytes, then given that array through
		    // a.
		    f buffer = new f(videoWidth  * videoHeight * 4);
		    buffer.a(frameBytes);	
		    // -1 marks that no frame has been read yet in this run.
		    pbActivity.currentTime = -1;
		    
		    while (!pbActivity.videoTask.isCancelled() && !Thread.currentThread().isInterrupted()) { 									
	   	         boolean success = false;
	   	         try {	  	        	 
	   	        	// ad and t exceptions are only logged and leave success false, so the loop
	   	        	// tries again; every other caught exception returns.
	   	        	success=pbActivity.videoPlayback.a(buffer);						
	   	          	   	           
	   	           }
	                                
	   	           catch (com.icatch.wificam.a.a.y e)
	                                
	   	           {    	          
	                 	Logger.log("[Error] -- Preview: ", "IchSocketException");
	   	              e.printStackTrace();
	   	              return;
	   	           }
	   	           catch (com.icatch.wificam.a.a.b e) {
	                 	Logger.log("[Error] -- Preview: ", "IchBufferTooSmallException");
	   	        	   e.printStackTrace();
	                   return;
	                 }
	   	           catch (com.icatch.wificam.a.a.c e) {
	                 	Logger.log("[Error] -- Preview: ", "IchCameraModeException");
	   	        	   e.printStackTrace();
	                   return;
	                 }
	   	           catch (com.icatch.wificam.a.a.j e) {
	                 	Logger.log("[Error] -- Preview: ", "IchInvalidSessionException"); 
	   	        	   e.printStackTrace();
	                   return;
	                 }
	   	           catch (com.icatch.wificam.a.a.ad e){
	                 	Logger.log("[Error] -- Preview: ", "IchTryAgainException");   	      
	    	           e.printStackTrace();
	                 }
	   	           catch (com.icatch.wificam.a.a.aa e) {
	                 	Logger.log("[Error] -- PreviewStream: ", "IchStreamNotRunningException"); 
	   	        	   e.printStackTrace();
	                   return;
	                 }catch (com.icatch.wificam.a.a.h e) {
	                 	Logger.log("[Error] -- PreviewStream: ", "IchInvalidArgumentException"); 
	                 	 e.printStackTrace();
	                   return;
	                 }
	   	           catch (com.icatch.wificam.a.a.ag e) {
	                 	Logger.log("[Error] -- PreviewStream: ", "IchVideoStreamClosedException"); 
	   	        	   e.printStackTrace();
	   	        	// Only this case clears isVideoStreaming and calls setPlayState(false) before
	   	        	// leaving run.
	   	        	pbActivity.isVideoStreaming = false;
	   	        	pbActivity.setPlayState(false);
	                   return;
	                 }catch (com.icatch.wificam.a.a.t e) {
		                 	
		                 	 e.printStackTrace();
		                 }	 
	   	           
	   	           if (success == false) {
	                 continue;
	                }
	   	           if(buffer==null){
	           			Logger.log("[Normal] -- PbVideoActivity", "buffer == null");
	           			Logger.log("Preview", "break");
	           			break;
	           			}
			        pbActivity.currentTime = buffer.c();	   
			    	 Logger.log("[Normal] -- PbVideoActivity","currentTime buffer.getPresentationTime()" + buffer.c());
					                        
			         // copyPixelsFromBuffer reads from the buffer's position and advances it, so
			         // without rewinding, the second frame would find too few bytes left and
			         // throw.
			         frameWrapper.rewind();
			         pbActivity.videoFrameBitmap.copyPixelsFromBuffer(frameWrapper);
			         
			        
			         // Sent after the copy, so message 2 is handled only once the bitmap holds
			         // this frame's pixels.
			         pbActivity.handler.obtainMessage(2).sendToTarget();
			   		 Logger.log("[Normal] -- PbVideoActivity", "end GetVideoFrameThread");			   
		    }	         
	    }	    
		  
	}
