/*
 * Pager adapter that shows one advert image per page. The page count comes from
 * AppState.pageCount, and each page's image is chosen by position from the stored advert
 * preferences. Pages are inflated on demand, filled through AppState.activity.displayImage and
 * removed when the pager destroys them.
 */
package com.dorderex.brica.cam.movielist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AdvertPrefs;

class ImagePagerAdapter extends PagerAdapter {
	/**
	 * True when assertions are disabled for AppState; only when they are enabled does a null
	 * inflated page raise an AssertionError.
	 */
	private static final boolean assertionsOff;

	static {
		assertionsOff = !com.dorderex.brica.cam.movielist.AppState.class
				.desiredAssertionStatus();
	}

	private LayoutInflater inflater;
	final AppState activity;

	ImagePagerAdapter(AppState appstate) {
		super();
		activity = appstate;
		// Reads the static AppState.activity, so that field must be set before this adapter is
		// built.
		inflater = LayoutInflater.from(com.dorderex.brica.cam.movielist.AppState.activity);
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		viewgroup.removeView((View) obj);
	}

	@Override
	public int getCount() {
		return com.dorderex.brica.cam.movielist.AppState.pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i) {
		View view = inflater.inflate(R.layout.advert_item_image,
				viewgroup, false);
		ImageView imageview;
		if (!assertionsOff && view == null)
			throw new AssertionError();
		imageview = (ImageView) view.findViewById(R.id.image);
		try {
			// A failure while loading the image is only printed, so the page is still added,
			// without its picture.
			com.dorderex.brica.cam.movielist.AppState.activity.displayImage(null,
					AdvertPrefs.getAdvert(i, activity.prefs), imageview);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		viewgroup.addView(view, 0);
		// The page view itself is returned as the key, which is why isViewFromObject can match by
		// equality.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
