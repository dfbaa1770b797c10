// Stand-in for the com.icatch.wificam camera SDK's video format of the preview stream: mime, size,
// duration, largest frame, and the two codec-specific buffers (SPS, PPS), both k() bytes long.
package com.icatch.wificam.a.b;

public class l {
	private final int width;
	private final int height;
	private final byte[] csd0;
	private final byte[] csd1;
	private final int maxFrame;

	public l(int width, int height, byte[] csd0, byte[] csd1, int maxFrame) {
		this.width = width;
		this.height = height;
		this.csd0 = csd0;
		this.csd1 = csd1;
		this.maxFrame = maxFrame;
	}

	public String a() {
		return "video/avc";
	}

	public int c() {
		return width;
	}

	public int d() {
		return height;
	}

	/** A live stream has no end. */
	public int f() {
		return Integer.MAX_VALUE;
	}

	public int g() {
		return maxFrame;
	}

	public byte[] i() {
		return csd0;
	}

	public byte[] j() {
		return csd1;
	}

	public int k() {
		return csd0.length;
	}
}
