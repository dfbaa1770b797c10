/*
 * Final class with only an empty public constructor; it holds no state and has no behaviour.
 */
package com.dorderex.brica.cam;

public final class EmptyHolder {
	public EmptyHolder() {
	}
}
