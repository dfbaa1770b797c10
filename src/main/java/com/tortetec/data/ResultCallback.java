package com.tortetec.data;

/**
 * Parsed result callback interface
 */
public interface ResultCallback {
	
	public void onResultReceived(String value);
}
