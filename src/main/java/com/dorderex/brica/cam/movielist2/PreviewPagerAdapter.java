/*
 * Pager adapter for the review screen whose page count is the static imageCount and whose pages
 * each show the AdvertPrefs image for that position. Every page is inflated fresh, drawn through
 * hostActivity.displayImage and added to the container, and destroyItem removes it again. The page
 * view itself serves as the key object, and pager state is neither saved nor restored.
 */
package com.dorderex.brica.cam.movielist2;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AdvertPrefs;

class PreviewPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    final ReviewsImageFragment activity;

    PreviewPagerAdapter(ReviewsImageFragment activity) {
        // The inflater is taken from the static hostActivity, so it must be set before the adapter
        // is built.
        inflater = LayoutInflater.from(ReviewsImageFragment.hostActivity);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read from imageCount, not reviewImages.size(), so the two agree only after
        // imageCount has been reassigned.
        return ReviewsImageFragment.imageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.advert_item_image,
                container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        // A failure while drawing the image is printed, and the page is still added without its
        // image.
        try {
            // Hien thi anh
            ReviewsImageFragment.hostActivity.displayImage(null,
                    AdvertPrefs.getAdvert(position, activity.preferences), imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding at index 0 places each new page first among the container's children.
        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
