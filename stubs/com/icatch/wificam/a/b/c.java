// Stand-in for the com.icatch.wificam camera SDK's event: the event id, an int value and a fraction.
package com.icatch.wificam.a.b;

public class c {
	private final int id;
	private final int value;
	private final double fraction;

	public c(int id, int value, double fraction) {
		this.id = id;
		this.value = value;
		this.fraction = fraction;
	}

	public int a() {
		return id;
	}

	public int b() {
		return value;
	}

	public double c() {
		return fraction;
	}
}
