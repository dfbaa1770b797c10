package com.dorderex.brica.cam.gallery.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an image read from a stream, or the default drawable when it cannot be decoded.
 */
public class ImageLoader {
    public static void setImage(ImageView imageView, InputStream stream, Drawable defaultImage, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(defaultImage);
        }
    }
}
