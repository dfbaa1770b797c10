// Stand-in for the com.icatch.wificam camera SDK's camera modes, as far as the callers ask for them.
package com.icatch.wificam.a.b;

public enum i {
	ICH_MODE_TIMELAPSE
}
