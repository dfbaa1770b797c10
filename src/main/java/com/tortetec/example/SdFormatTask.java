/*
 * Sends the format command and then hides progress. The reply is ignored, so a failure goes
 * unreported.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.entity.ResponseParser;

class SdFormatTask implements Runnable {
	final SdFormatConfirmListener owner;
	
	SdFormatTask(SdFormatConfirmListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public void run() {
		String require = "http://192.168.1.254/?custom=1&cmd=3010&par=1";
		ResponseParser.toJson(require, 3010);
		owner.owner.activity.showProgress(false);
	}
}
