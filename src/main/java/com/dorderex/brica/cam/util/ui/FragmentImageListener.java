/*
 * Image-loading listener for BaseFragmentActivity that puts each non-null loaded bitmap into its
 * ImageView and fades it in only on a URI's first completion.
 */
package com.dorderex.brica.cam.util.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FragmentImageListener extends SimpleImageLoadingListener
{
  final BaseFragmentActivity activity;
  /**
   * Completed URIs; the list only grows, one entry per distinct URI.
   */
  final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

  FragmentImageListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
    super.onLoadingStarted(imageUri, view);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bmap)
  {
    if (bmap != null) {
      final ImageView imageView = (ImageView)view;

      // Later completions of the same URI skip the 500 ms fade; the view must be an ImageView or
      // the cast fails.
      boolean firstDisplay = !this.displayedUris.contains(imageUri);
      if (firstDisplay) {
        FadeInBitmapDisplayer.animate(imageView, 500);
        displayedUris.add(imageUri);
      }
      imageView.setImageBitmap(bmap);
    }
  }
}
