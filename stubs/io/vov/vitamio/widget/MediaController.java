package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Vitamio player library's on-screen controller; the stand-in shows no controls.
 */
public class MediaController extends FrameLayout {
    public MediaController(Context context) {
        super(context);
    }
}
