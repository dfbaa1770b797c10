/*
 * UI-thread step of MovieRecordSizeTask that writes the size label into top_resolution, the same
 * view CaptureSizeTextUpdater writes to.
 */
package com.tortetec.example;

class MovieRecordSizeTextUpdater implements Runnable
{
    final MovieRecordSizeTask task;
    private final String text;

    MovieRecordSizeTextUpdater(MovieRecordSizeTask recordSizeTask, String label)
    {
        task = recordSizeTask;
        text = label;
    }

    @Override
    public void run()
    {
        task.activity.top_resolution.setText(text);
    }
}
