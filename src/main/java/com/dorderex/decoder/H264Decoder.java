/*
 * Lazily created singleton exposing one native call that returns a Bitmap for a byte packet of the
 * given size.
 */
package com.dorderex.decoder;

import android.graphics.Bitmap;

public class H264Decoder {

	private static H264Decoder instance;
	
	public static H264Decoder getInstance(){
		 synchronized (H264Decoder.class) {
	            if (instance == null) {
	                instance = new H264Decoder();
	            }
	        }
        return instance;
	}
	
	static {
		// Both libraries load when the class initializes; if either is missing, class loading
		// fails.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("H264Decoder");
	}
	
	public native Bitmap decodeIDR2Bitmap(byte[] packet,int size);
}
