package com.dorderex.brica.cam.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorderex.brica.cam.touchgallery.TouchView.UrlTouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One zoomable page per path: an http URL is downloaded, anything else is read as a local file.
 * The pages follow the caller's list as it was when made or last refreshed.
 */
public class GalleryPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> source;
    private List<String> paths;
    private PageChangeListener pageChangeListener;
    private int currentPosition = -1;

    public GalleryPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.source = paths;
        this.paths = new ArrayList<String>(paths);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Rebuilds every page from the list as it is now. */
    public void refresh() {
        currentPosition = -1;
        paths = new ArrayList<String>(source);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView page = new UrlTouchImageView(context);
        page.setUrl(paths.get(position));
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
