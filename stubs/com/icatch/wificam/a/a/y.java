// Stand-in for an exception of the com.icatch.wificam camera SDK (socket: the camera does not answer), as its callers catch it.
package com.icatch.wificam.a.a;

public class y extends Exception {
}
