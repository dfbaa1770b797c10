package com.dorderex.brica.cam.edit.util;

public class ThemeUtils {
	/**
	 * Two nulls are equal.
	 */
	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
