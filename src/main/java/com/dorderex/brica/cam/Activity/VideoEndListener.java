/*
 * On each event, logs a line and posts message 17 with both arguments 0 to pbActivity.handler; the
 * event's contents are not read.
 */
package com.dorderex.brica.cam.Activity;

import com.dorderex.brica.cam.common.Logger;

public class VideoEndListener implements com.icatch.wificam.a.c {
	
	final PbVideoActivity pbActivity;

	  public VideoEndListener(PbVideoActivity pbactivity)
	  {
		  pbActivity = pbactivity;
	  }
	  
	  @Override
	  public void a(com.icatch.wificam.a.b.c event) {
		  Logger.log("[Normal] -- PbVideoActivity","--------------receive VideoIsEndListener ----------------");
		  pbActivity.handler.obtainMessage(17, 0, 0).sendToTarget();
	  }
	  

}
