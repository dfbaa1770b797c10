// Stand-in for an exception of the com.icatch.wificam camera SDK (no audio: the stream carries no audio), as its callers catch it.
package com.icatch.wificam.a.a;

public class a_2 extends Exception {
}
