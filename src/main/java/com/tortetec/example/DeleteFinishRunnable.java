/*
 * UI-thread tail of a delete batch: hides the loading indicator, shows the deleted toast, leaves
 * mark mode and resets the select-all control to its first-press state.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DeleteFinishRunnable implements Runnable {

    DeleteFinishRunnable(DeleteFilesRunnable outer) {
        this.outer = outer;
    }

    public void run() {
        outer.outer.activity.showLoading(false);
        Toast.makeText(outer.outer.activity.activity, ResourceHelper.getString2(outer.outer.activity.activity, R.string.deleted), 100).show();
        outer.outer.activity.cancelMarkView();
        outer.outer.activity.selectAllButton.setImageResource(R.drawable.select_all);
        // Counter 1 is the state in which the next select-all press selects every file, which
        // matches the select_all icon set above.
        outer.outer.activity.counter = 1;
        // Fills the $1$ and $2$ placeholders with the selected and total counts, for example 0 and
        // 12 after deleting 3 of 15 files.
        String message = outer.outer.activity.resources.getString(R.string.gallery_selection_count);
        message = message.replace("$1$", String.valueOf(outer.outer.activity.selected.size()));
        message = message.replace("$2$", String.valueOf(outer.outer.activity.files.size()));
        outer.outer.activity.totalText.setVisibility(View.VISIBLE);
        outer.outer.activity.totalText.setText(message);
        outer.outer.activity.adapter.notifyDataSetChanged();
    }

    final DeleteFilesRunnable outer;
}
