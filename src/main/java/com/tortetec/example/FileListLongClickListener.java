/*
 * Handles a long press on the file grid. It sets FileListActivity.currentMode to 2, switches
 * selectAllButton to select_all, and gives each touchable item a visible edit_icon with
 * image_unconfirm and a hidden photo_bg. It then shows the counter text and passes the pressed
 * item to toggleSelection.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class FileListLongClickListener implements AdapterView.OnItemLongClickListener
{
    final FileListActivity activity;

    FileListLongClickListener(FileListActivity fileListActivity)
    {
        activity = fileListActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id)
    {
        FileListActivity.currentMode = 2;
        // getTouchables returns only views now in the grid's hierarchy, so items scrolled out of
        // view are not changed here.
        ArrayList touchables = activity.gridView.getTouchables();
        activity.selectAllButton.setImageResource(R.drawable.select_all);
        for (int i = 0; i < touchables.size(); i++)
        {
            ((View)touchables.get(i)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
            ((View)touchables.get(i)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            ((View)touchables.get(i)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
        }

        activity.counter = 1;
        String txt = activity.activity.getString(R.string.gallery_selection_count);
        // $1$ gets the selected count and $2$ the file count, e.g. 0 and 12. The text is built
        // before toggleSelection handles the pressed item.
        txt = txt.replace("$1$", String.valueOf(activity.selected.size()));
        txt = txt.replace("$2$", String.valueOf(activity.files.size()));
        activity.totalText.setVisibility(View.VISIBLE);
        activity.totalText.setText(txt);
        activity.toggleSelection(itemView, position);
        return true;
    }
}
