/*
 * Shows loopRecDefaultValue in delayText on the UI thread, preferring the text
 * OptionLabels.localize returns for it.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.util.OptionLabels;

class CyclicRecNextTextUpdater implements Runnable
{

    final CyclicRecNextTask task;

    CyclicRecNextTextUpdater(CyclicRecNextTask nextTask)
    {
        task = nextTask;
    }

    @Override
    public void run(){
        String text = OptionLabels.localize(task.activity._this, task.activity.loopRecDefaultValue);
        // An empty localized string falls back to the raw value. localize must not return null
        // here, or equals would throw.
        if (text.equals(""))
        {
            task.activity.delayText.setText(task.activity.loopRecDefaultValue);
        }
        else
        {
            task.activity.delayText.setText(text);
        }
    }
}
