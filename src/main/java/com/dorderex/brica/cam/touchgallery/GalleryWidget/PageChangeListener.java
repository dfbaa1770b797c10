package com.dorderex.brica.cam.touchgallery.GalleryWidget;

/**
 * Told by GalleryPagerAdapter when another page becomes the current one.
 */
public interface PageChangeListener {
    void onPageSelected(int position);
}
