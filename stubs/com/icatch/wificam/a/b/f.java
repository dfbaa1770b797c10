// Stand-in for the com.icatch.wificam camera SDK's frame buffer: the caller's array, the byte count of the
// frame in it and its presentation time in seconds.
package com.icatch.wificam.a.b;

public class f {
	private byte[] buffer;
	private int size;
	private double time;

	public f() {
	}

	public f(int capacity) {
		buffer = new byte[capacity];
	}

	public void a(byte[] array) {
		buffer = array;
	}

	public byte[] a() {
		return buffer;
	}

	public int b() {
		return size;
	}

	public double c() {
		return time;
	}

	/** Set by the SDK when it has filled the buffer. */
	public void set(int size, double time) {
		this.size = size;
		this.time = time;
	}
}
