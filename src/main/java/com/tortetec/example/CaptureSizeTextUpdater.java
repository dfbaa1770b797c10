/*
 * UI-thread step of CaptureSizeTask that writes the label it was given into top_resolution, once
 * the size command has returned a status.
 */
package com.tortetec.example;

class CaptureSizeTextUpdater implements Runnable
{

    final CaptureSizeTask task;
    private final String text;

    CaptureSizeTextUpdater(CaptureSizeTask captureSizeTask, String label)
    {
        task = captureSizeTask;
        text = label;
    }

    @Override
    public void run()
    {
        task.activity.top_resolution.setText(text);
    }
}
