/*
 * UI-thread step of CyclicRecTask that writes the localized form of loopRecDefaultValue into
 * delayText. It uses the same logic as CyclicRecNextTextUpdater.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.util.OptionLabels;

class CyclicRecTextUpdater implements Runnable
{
    final CyclicRecTask task;

    CyclicRecTextUpdater(CyclicRecTask cyclicRecTask)
    {
        task = cyclicRecTask;
    }

    @Override
    public void run()
    {
        String text = OptionLabels.localize(task.activity._this, task.activity.loopRecDefaultValue);
        // An empty result from localize makes the raw value show instead.
        if (text.equals(""))
        {
            task.activity.delayText.setText(task.activity.loopRecDefaultValue);
        } else
        {
            task.activity.delayText.setText(text);
        }

    }
}
