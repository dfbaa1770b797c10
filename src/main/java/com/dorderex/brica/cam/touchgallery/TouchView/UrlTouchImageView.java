package com.dorderex.brica.cam.touchgallery.TouchView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.gallery.lib.TouchImageView;

/**
 * One gallery page: a zoomable image with a download progress bar. An http URL is loaded by
 * ImageLoadTask; any other path is read as a local file.
 */
public class UrlTouchImageView extends RelativeLayout {
    ImageView imageView;
    ProgressBar progressBar;

    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new TouchImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(progressBar, params);
    }

    public void setUrl(String url) {
        if (url.startsWith("http")) {
            new ImageLoadTask(this).execute(url);
        } else {
            new ImageLoadTask(this).showBitmap(BitmapFactory.decodeFile(url));
        }
    }
}
