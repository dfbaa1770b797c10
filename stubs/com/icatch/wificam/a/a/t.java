// Stand-in for an exception of the com.icatch.wificam camera SDK (playback not started), as its callers catch it.
package com.icatch.wificam.a.a;

public class t extends Exception {
}
