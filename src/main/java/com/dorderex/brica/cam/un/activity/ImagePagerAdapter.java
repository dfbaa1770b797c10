/*
 * Pager adapter for the image viewer. The page count comes from the fragment's static count. Each
 * page inflates an image layout and asks the activity to display the URL stored in the preferences
 * under that page's index. The page views serve as the key objects, and no state is saved or
 * restored.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AdvertPrefs;

class ImagePagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	final ImagePagerFragment outer;

	ImagePagerAdapter(ImagePagerFragment fragment) {
		outer = fragment;
		inflater = LayoutInflater.from(ImagePagerFragment.activity);
	}

	@Override
	public int getCount() {
		// ActionHandler recomputes count and calls saveItems before notifyDataSetChanged, so the
		// indices below count have saved URLs.
		return ImagePagerFragment.count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.advert_item_image, view,
				false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

		// A display failure is only logged, and the page is still added without an image.
		try {
			ImagePagerFragment.activity.displayImage(null, AdvertPrefs.getAdvert(position,
					outer.prefs), imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The inflated view is returned as the key object, which is what isViewFromObject compares
		// and destroyItem removes.
		view.addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
