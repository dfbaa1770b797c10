/*
 * Runs on the main thread and passes the scan task's foundIp, null when nothing matched, to the
 * callback.
 */
package com.tortetec.data;

class ScanResultNotifier implements Runnable {
	private final ResultCallback callback;
	final ArpScanTask scanTask;

	ScanResultNotifier(ArpScanTask scanTask, ResultCallback callback) {
		this.scanTask = scanTask;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.onResultReceived(this.scanTask.foundIp);
	}
}
