// Stand-in for the com.icatch.wificam camera SDK's file type.
package com.icatch.wificam.a.b;

public enum e {
	ICH_TYPE_ALL, ICH_TYPE_IMAGE, ICH_TYPE_VIDEO
}
