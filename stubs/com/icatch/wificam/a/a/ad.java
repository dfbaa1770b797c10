// Stand-in for an exception of the com.icatch.wificam camera SDK (try again: no frame is ready yet), as its callers catch it.
package com.icatch.wificam.a.a;

public class ad extends Exception {
}
