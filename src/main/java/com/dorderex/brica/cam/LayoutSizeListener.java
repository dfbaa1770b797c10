/*
 * Sizes the DialogActivity list after its first layout. The listener removes itself so it runs
 * only once. It sets the width to listWidth minus itemSpacing with a wrapped height, and caps the
 * height at maxHeight when the list is taller than that.
 */
package com.dorderex.brica.cam;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DialogActivity activity;

    LayoutSizeListener(DialogActivity parent) {
        activity = parent;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops the size changes below from triggering it again on the
        // next layout pass.
        activity.listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

        activity.listView.setLayoutParams(new LinearLayout.LayoutParams(activity.listWidth
                - activity.itemSpacing, LinearLayout.LayoutParams.WRAP_CONTENT));
        // getHeight still reports the height from the layout pass that fired this callback, not
        // from the new params. For example, listWidth 600 and itemSpacing 40 with a 900-pixel list
        // and maxHeight 700 give a list of 560 by 700.
        if (activity.listView.getHeight() > activity.maxHeight) {
            activity.listView.setLayoutParams(new LinearLayout.LayoutParams(activity.listWidth
                    - activity.itemSpacing, activity.maxHeight));
        }
    }

}
