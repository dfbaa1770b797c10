/*
 * Turns each progress event into message 8 on pbActivity.handler, with event.b() as arg1 and
 * event.c() scaled to a percent as arg2.
 */
package com.dorderex.brica.cam.Activity;

public class PbProgressListener implements com.icatch.wificam.a.c {

	final PbVideoActivity pbActivity;

	public PbProgressListener(PbVideoActivity pbactivity) {
		pbActivity = pbactivity;
	}		
	
	@Override
	public void a(com.icatch.wificam.a.b.c event) {		
		Double tmpPercent = event.c() * 100.0;
		// intValue truncates, so a c() of 0.457 gives 45.7 and then 45.
		int curProgress = tmpPercent.intValue();
		int msgVideoFileDownloadForDiffrent = event.b();

		pbActivity.handler
				.obtainMessage(8, msgVideoFileDownloadForDiffrent, curProgress)
				.sendToTarget();
		
	}
}
