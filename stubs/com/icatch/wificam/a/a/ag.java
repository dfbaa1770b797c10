// Stand-in for an exception of the com.icatch.wificam camera SDK (video stream closed: the playback reached its end or was stopped), as its callers catch it.
package com.icatch.wificam.a.a;

public class ag extends Exception {
}
