/*
 * Opens a dialog titled with the power_off string that lists the adapter's entries. A chosen entry
 * is handled by PowerOffItemClickListener, which reads the activity through this object.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

class PowerOffClickListener implements View.OnClickListener {
    final MenuActivity activity;
    private final ArrayAdapter adapter;

    PowerOffClickListener(MenuActivity act, ArrayAdapter arrayAdapter) {
        this.activity = act;
        this.adapter = arrayAdapter;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built anew on every click.
        new AlertDialog.Builder(this.activity).setTitle(StorageUtil.getResourceString(this.activity.instance, R.string.power_off)).setAdapter(this.adapter, new PowerOffItemClickListener(this)).create().show();
    }
}
