// Stand-in for the com.icatch.wificam camera SDK's file on the camera: handle, name, type, size.
package com.icatch.wificam.a.b;

import java.io.File;

public class d {
	private final int handle;
	private final e type;
	/** The file in the camera's folder. */
	public final File file;

	public d(int handle, e type, File file) {
		this.handle = handle;
		this.type = type;
		this.file = file;
	}

	public int a() {
		return handle;
	}

	public String c() {
		return file.getName();
	}

	public e e() {
		return type;
	}

	public long f() {
		return file.length();
	}

	@Override
	public String toString() {
		return c();
	}
}
