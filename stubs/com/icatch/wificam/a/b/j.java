// Stand-in for the com.icatch.wificam camera SDK's preview modes.
package com.icatch.wificam.a.b;

public enum j {
	ICH_VIDEO_PREVIEW_MODE, ICH_STILL_PREVIEW_MODE
}
