package com.tortetec.data;

/**
 * One reachable entry of the ARP table, as ArpScanTask finds it.
 */
public class ArpClient {
	public final String ip;
	public final String mac;
	public final String device;
	public final boolean reachable;

	public ArpClient(String ip, String mac, String device, boolean reachable) {
		this.ip = ip;
		this.mac = mac;
		this.device = device;
		this.reachable = reachable;
	}
}
