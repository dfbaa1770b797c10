/*
 * Forwards each event to pbActivity.handler as message 7, with event.b() in arg1 and 0 in arg2.
 */
package com.dorderex.brica.cam.Activity;

public class PbStatusListener implements com.icatch.wificam.a.c {
	final PbVideoActivity pbActivity;

	public PbStatusListener(PbVideoActivity pbactivity) {
		pbActivity = pbactivity;
	}
	
	@Override
	public void a(com.icatch.wificam.a.b.c event) {
		pbActivity.handler.obtainMessage(7, event.b(), 0).sendToTarget();
	}
}
