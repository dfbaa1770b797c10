/*
 * Downloads one image on a background thread and shows it in a UrlTouchImageView while a progress
 * bar follows the transfer. doInBackground reads the first URL through a ProgressInputStream. That
 * stream's DownloadProgressListener calls reportProgress, and onProgressUpdate then writes each
 * percentage to the view's progress bar on the UI thread. When the task finishes, onPostExecute
 * shows the decoded bitmap, or the launcher icon when the result is null. In both cases it then
 * hides the progress bar.
 */
package com.dorderex.brica.cam.touchgallery.TouchView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>
{
    final UrlTouchImageView view;

    public ImageLoadTask(UrlTouchImageView urltouchimageview)
    {
        super();
        view = urltouchimageview;
    }

    protected Bitmap downloadBitmap(String s)
    {
        Bitmap bitmap = null;
        try
        {
            URLConnection connection = (new URL(s)).openConnection();
            connection.connect();
            InputStream inputstream = connection.getInputStream();
            // getContentLength gives -1 when the response has no length, and that value is passed
            // on unchanged as the stream's total.
            int i = connection.getContentLength();
            ProgressInputStream stream = new ProgressInputStream(inputstream, 8192, i);
            stream.setProgressListener(new DownloadProgressListener(this));
            // decodeStream returns null for bytes it cannot decode, and any exception in this
            // block also leaves bitmap null; showBitmap treats null as failure.
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            inputstream.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap)
    {
        if(bitmap == null){
        	// The fallback icon is centred at its own size, while a real image uses MATRIX so the
        	// view's image matrix places it.
        	view.imageView.setScaleType(ImageView.ScaleType.CENTER);
        	Bitmap bf = BitmapFactory.decodeResource(view.getResources(), R.drawable.ic_launcher);
        	view.imageView.setImageBitmap(bf);
        }else{
        	view.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        	view.imageView.setImageBitmap(bitmap);
        }
        view.imageView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);
    }

    protected void updateProgress(Integer ainteger[])
    {
        view.progressBar.setProgress(ainteger[0]);
    }

    // Lets the progress listener report through the protected publishProgress
    void reportProgress(Integer... values)
    {
        publishProgress(values);
    }

    @Override
    protected Bitmap doInBackground(String as[])
    {
        // Only the first argument passed to execute is used as the URL.
        return downloadBitmap(as[0]);
    }

    protected void onPostExecute(Bitmap bitmap)
    {
        showBitmap(bitmap);
    }

    protected void onProgressUpdate(Integer ainteger[])
    {
        updateProgress(ainteger);
    }
}
