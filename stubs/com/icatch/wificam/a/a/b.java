// Stand-in for an exception of the com.icatch.wificam camera SDK (buffer too small: the frame buffer cannot hold the frame), as its callers catch it.
package com.icatch.wificam.a.a;

public class b extends Exception {
}
