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
        // Empty or non-numeric text makes valueOf throw on the UI thread. The label shows whatever
        // libVlc reports back, so 300 shows as "300 ms".
        owner.activity.libVlc.setNetworkCaching(Integer.valueOf(input.getText().toString()));
        owner.activity.networkCacheView.setText(owner.activity.libVlc.getNetworkCaching()
                + " ms");
    }
}
