/*
 * Receives "updateUI" broadcasts that carry a url and a completed size. It writes that size into
 * the matching entry of the in-progress activity's list and then refreshes its adapter. The caller
 * registers the receiver through registerAction, which ties it to that activity.
 */
package com.dorderex.brica.cam.filemanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorderex.brica.cam.entity.FileState;

class DownloadProgressReceiver extends BroadcastReceiver {
    final CurrentDownActivity activity;

    private Context context;

    public DownloadProgressReceiver( CurrentDownActivity activity, Context context ) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * 注册接收指定Action的广播
     * @param action
     */
    public void registerAction(String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        activity.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("updateUI")) {

            String url = intent.getStringExtra("url");
            // A broadcast without this extra counts as 0 completed bytes.
            int completeSize = intent.getIntExtra("completeSize", 0);
            // The linear search stops at the first entry whose url matches. With no match the list
            // is unchanged, but the adapter is still refreshed.
            for (int i = 0; i < activity.fileStates.size(); i++) {
                FileState fileState = (FileState) activity.fileStates.get(i);
                if (fileState.getUrl().equals(url)) {
                    fileState.setCompleteSize(completeSize);
                    activity.fileStates.set(i, fileState);
                    break;
                }
            }
            activity.adapter.setItems(activity.fileStates);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
