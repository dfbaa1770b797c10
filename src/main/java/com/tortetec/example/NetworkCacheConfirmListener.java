package com.tortetec.example;

import android.content.DialogInterface;
import android.widget.EditText;

class NetworkCacheConfirmListener implements DialogInterface.OnClickListener {
    final NetworkCacheDialogListener owner;
    private final EditText input;

    NetworkCacheConfirmListener(NetworkCacheDialogListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty or non-numeric text keeps the cache as it was. The label shows whatever libVlc
        // reports back, so 300 shows as "300 ms".
        try {
            owner.activity.libVlc.setNetworkCaching(Integer.valueOf(input.getText().toString()));
        } catch (NumberFormatException e) {
            return;
        }
        owner.activity.networkCacheView.setText(owner.activity.libVlc.getNetworkCaching()
                + " ms");
    }
}
