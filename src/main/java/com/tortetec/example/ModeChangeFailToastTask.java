/*
 * Shows a toast on the UI thread when ModeChangeTask ends with a null status or "fail".
 */
package com.tortetec.example;

import android.widget.Toast;

class ModeChangeFailToastTask implements Runnable
{

    final ModeChangeTask task;

    ModeChangeFailToastTask(ModeChangeTask modeChangeTask)
    {
        task = modeChangeTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(task.activity, "mode_change fail", 100).show();
    }
}
