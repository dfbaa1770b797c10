package com.dorderex.brica.cam.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorderex.brica.cam.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader, plus showing an image whose bytes are already at hand (a thumbnail the
 * camera sent) instead of loading it from its URI.
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
	private static volatile ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null)
					instance = new ImageLoader();
			}
		}
		return instance;
	}

	/**
	 * With no bytes the URI is loaded as usual, a camera address in it read through
	 * AppConfig.cameraAddress; otherwise the bytes are decoded and handed to the listener as a
	 * completed load of that URI.
	 */
	public void displayImage(byte[] imageBytes, String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		if (imageBytes == null) {
			displayImage(AppConfig.cameraAddress(uri), imageView, options, listener);
			return;
		}
		listener.onLoadingStarted(uri, imageView);
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		if (bitmap == null)
			listener.onLoadingFailed(uri, imageView, new FailReason(FailReason.FailType.DECODING_ERROR, null));
		else
			listener.onLoadingComplete(uri, imageView, bitmap);
	}
}
