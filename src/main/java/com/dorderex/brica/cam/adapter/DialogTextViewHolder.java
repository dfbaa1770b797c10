/*
 * Caches a row's single label view, kept in the row's tag for reuse.
 */
package com.dorderex.brica.cam.adapter;

import android.widget.TextView;

class DialogTextViewHolder {
    TextView label;
    final DialogTextAdapter owner;

    DialogTextViewHolder(final DialogTextAdapter owner) {
        this.owner = owner;
    }
}
