// Stand-in for an exception of the com.icatch.wificam camera SDK (stream not running: no media stream was started), as its callers catch it.
package com.icatch.wificam.a.a;

public class aa extends Exception {
}
