// Stand-in for an exception of the com.icatch.wificam camera SDK (camera mode: the camera is not in a mode that allows the call), as its callers catch it.
package com.icatch.wificam.a.a;

public class c extends Exception {
}
