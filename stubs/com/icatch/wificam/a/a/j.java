// Stand-in for an exception of the com.icatch.wificam camera SDK (invalid session: the session was closed), as its callers catch it.
package com.icatch.wificam.a.a;

public class j extends Exception {
}
