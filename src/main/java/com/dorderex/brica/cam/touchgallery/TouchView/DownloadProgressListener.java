/*
 * Forwards download progress to an ImageLoadTask as a whole percentage, truncating the fraction,
 * so 0.456 becomes 45.
 */
package com.dorderex.brica.cam.touchgallery.TouchView;

class DownloadProgressListener
    implements ProgressListener
{

    final ImageLoadTask task;

    DownloadProgressListener(ImageLoadTask imageloadtask)
    {
        super();
        task = imageloadtask;
    }

    @Override
    public void onProgress(float progress, long downloaded, long total)
    {
    	task.reportProgress(new Integer[]{
        	(int)(100F * progress)
        });
    }
}
