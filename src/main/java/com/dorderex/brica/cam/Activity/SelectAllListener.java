/*
 * Select-all button handler for the gallery, with three outcomes chosen by the static mode and the
 * allSelected flag. From mode 1 it enters mode 2 with an empty selection. In any other mode it
 * either selects every fileList entry or clears the selection, flipping allSelected and the button
 * image to match. Each outcome updates selectedFiles, selectedHandles and the edit icons of the
 * grid's touchable views, and all three end by rewriting the selection counter.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class SelectAllListener implements View.OnClickListener {

    final PbMainActivity activity;

    SelectAllListener(PbMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String s;
        // mode 1: browsing, mode 2: selecting
        if(PbMainActivity.mode == 1) {
            PbMainActivity.mode = 2;
            // Only these clears are null-guarded; the select-all branch below adds to both
            // collections, so it needs them non-null.
            if(activity.selectedFiles != null)
                activity.selectedFiles.clear();
            if(activity.selectedHandles != null)
                activity.selectedHandles.clear();
            // Only views returned by getTouchables are restyled, so the icon change reaches just
            // the grid cells that exist at click time.
            ArrayList arraylist = activity.photoWall.getTouchables();
            for(int i = 0; i < arraylist.size(); i++) {
                ((View)arraylist.get(i)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                ((View)arraylist.get(i)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                ((View)arraylist.get(i)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
            }

            activity.allSelected = false;
            activity.selectAllButton.setImageResource(
                    R.drawable.select_all);
        } else {
            if(!activity.allSelected) {
                if(activity.selectedFiles != null)
                    activity.selectedFiles.clear();
                // selectedFiles gets every fileList entry in order, and selectedHandles maps each
                // file's a() key to true, so both describe the same full selection.
                activity.selectedFiles.addAll(activity.fileList);
                if(activity.selectedHandles != null)
                    activity.selectedHandles.clear();
                for(int j = 0; j < activity.fileList.size(); j++)
                    activity.selectedHandles.put(((d)activity.fileList.get(j)).a(), true);

                ArrayList arraylist1 = activity.photoWall.getTouchables();
                for(int k = 0; k < arraylist1.size(); k++) {
                    ((View)arraylist1.get(k)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
                    ((View)arraylist1.get(k)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                    ((View)arraylist1.get(k)).findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
                }

                activity.allSelected = true;
                activity.selectAllButton.setImageResource(
                        R.drawable.select_cancle);
            } else if(activity.allSelected) {
                if(activity.selectedFiles != null)
                    activity.selectedFiles.clear();
                if(activity.selectedHandles != null)
                    activity.selectedHandles.clear();
                ArrayList arraylist2 = activity.photoWall.getTouchables();
                for(int l = 0; l < arraylist2.size(); l++) {
                    ((View)arraylist2.get(l)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                    ((View)arraylist2.get(l)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
                    ((View)arraylist2.get(l)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
                }

                activity.allSelected = false;
                activity.selectAllButton.setImageResource(
                        R.drawable.select_all);
            }
        }
        // $1$ takes the selection size and $2$ the fileList size: after select-all on 20 files it
        // shows 20 and 20, and after entering mode 2 or clearing it shows 0 and 20.
        s = activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(activity.selectedFiles.size()));
        s = s.replace("$2$", String.valueOf(activity.fileList.size()));
        activity.selectionCountView.setText(s);
    }
}
