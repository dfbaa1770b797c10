// Stands in for the com.softwinner.un.tool SDK's live-view widget: while the device streams, a plain
// placeholder view fills the container (the SDK's stream format is not known, so nothing is decoded).
package com.softwinner.un.tool.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class UNVideoViewHelper {

    public interface UNVideoViewListener {
        void videoViewEnd();
        void videoViewShotCutEnd();
        void videoViewShow();
        void videoViewShowing();
    }

    private final ViewGroup container;
    private final TextView placeholder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UNVideoViewListener listener;

    public UNVideoViewHelper(Context context, ViewGroup container) {
        this.container = container;
        placeholder = new TextView(context);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("LIVE");
    }

    public void setVideoViewListener(UNVideoViewListener listener) {
        this.listener = listener;
    }

    /** Called by UNTool when the device has started its stream. */
    public void showStream() {
        main.post(new Runnable() {
            public void run() {
                if (placeholder.getParent() == null)
                    container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) listener.videoViewShow();
            }
        });
    }

    /** Called by UNTool when the device has stopped its stream. */
    public void endStream() {
        main.post(new Runnable() {
            public void run() {
                container.removeView(placeholder);
                if (listener != null) listener.videoViewEnd();
            }
        });
    }
}
