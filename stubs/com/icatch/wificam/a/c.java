// Stand-in for the com.icatch.wificam camera SDK's event listener.
package com.icatch.wificam.a;

public interface c {
	void a(com.icatch.wificam.a.b.c event);
}
