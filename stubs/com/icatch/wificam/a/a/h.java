// Stand-in for an exception of the com.icatch.wificam camera SDK (invalid argument: a null or unusable argument), as its callers catch it.
package com.icatch.wificam.a.a;

public class h extends Exception {
}
