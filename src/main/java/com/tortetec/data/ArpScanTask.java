/*
 * Polls the kernel ARP table on its own thread for the entry whose hardware address equals
 * targetMac. It then posts a ScanResultNotifier to the main looper, so the callback gets the
 * matching IP, or null. Each pass reads /proc/net/arp, probes well-formed entries for reachability
 * and sleeps 500 ms; stopOnFirstMatch limits the scan to one pass.
 */
package com.tortetec.data;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

class ArpScanTask implements Runnable {
	private final String targetMac;
	private final boolean stopOnFirstMatch;
	private final ResultCallback callback;
	final WifiApManager wifiApManager;
	/**
	 * Set on the scan thread and read by ScanResultNotifier on the main thread; it stays null
	 * until a pass matches.
	 */
	String foundIp;

	ArpScanTask(WifiApManager wifiApManager, String targetMac,
			boolean stopOnFirstMatch, ResultCallback callback) {
		this.wifiApManager = wifiApManager;
		this.targetMac = targetMac;
		this.stopOnFirstMatch = stopOnFirstMatch;
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean scanFinished = false;
		BufferedReader br = null;
		List<ArpClient> list = new ArrayList<ArpClient>();

		while (!scanFinished) {
			try {
				br = new BufferedReader(new FileReader("/proc/net/arp"));
				String line;
				while ((line = br.readLine()) != null) {

					// Rows are space-padded columns: IP, HW type, flags, HW address, mask, device.
					// The header row yields "type" at index 3, so it fails the MAC pattern.
					String[] splitted = line.split(" +");
					if ((splitted != null) && (splitted.length >= 4)) {
						// Basic sanity check
						String mac = splitted[3];
						String ip = splitted[0];
						if (mac.matches("..:..:..:..:..:..")) {
							boolean reachable = InetAddress.getByName(ip)
									.isReachable(300); // slow for unreachable hosts
							if (reachable) {
								ArpClient item = new ArpClient(
										splitted[0], splitted[3], splitted[5],
										reachable);
								list.add(item);
							}
						}
						if (mac.equals(targetMac)) {
							// A target match at this excluded address, the same literal as the
							// StorageUtil.routerAddress default, does not end the scan.
							if (!ip.equals("192.168.1.254")) {
								scanFinished = true;
								foundIp = ip;
							}
						}
					}
				}

				Thread.sleep(500);

				if (stopOnFirstMatch) {
					break;
				}
			} catch (Exception e) {
				// Any exception ends scanning, and the callback still fires with the current
				// foundIp.
				Log.e(this.getClass().toString(), e.toString());
				break;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						Log.e(this.getClass().toString(), e.getMessage());
					}
				}
			}
		}
		Handler handler = new Handler(wifiApManager.context.getMainLooper());
		handler.post(new ScanResultNotifier(this, this.callback)); // UI thread
	}
}
