package com.dorderex.brica.cam.un.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.util.ProgressWheel;
import com.dorderex.brica.cam.util.ScreenUtils;

import java.util.List;

/**
 * Binds media items to grid cells and marks the cells whose item is in the shared selection list.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private MovieListActivity activity;
    private List items;
    private List selected;
    private int screenWidth;

    public PhotoGridAdapter(Context context, List items, List selected) {
        // The context must be a MovieListActivity, otherwise this cast throws ClassCastException.
        activity = (MovieListActivity) context;
        this.items = items;
        this.selected = selected;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null item list shows as an empty grid instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
        PhotoViewHolder photoviewholder;
        ViewGroup.LayoutParams layoutparams;

        // Sizing and view lookups happen once per inflated cell; recycled cells reuse the holder
        // stored in the tag.
        if (view == null) {
            photoviewholder = new PhotoViewHolder(this);
            view = LayoutInflater.from(activity).inflate(com.dorderex.brica.cam.R.layout.item_grid, null);
            // Thumbnails take two ninths of the screen width
            photoviewholder.photoView = (ImageView) view.findViewById(com.dorderex.brica.cam.R.id.photo_pb);
            layoutparams = photoviewholder.photoView.getLayoutParams();
            // Integer division runs first: a 1080 px wide screen gives 1080 / 9 * 2 = 240 px.
            layoutparams.width = screenWidth / 9 * 2;
            layoutparams.height = screenWidth / 9 * 2;
            photoviewholder.photoView.setLayoutParams(layoutparams);
            photoviewholder.photoBg = (ImageView) view.findViewById(com.dorderex.brica.cam.R.id.photo_bg);
            layoutparams = photoviewholder.photoBg.getLayoutParams();
            // The background is 5 px larger than the thumbnail, e.g. 245 px for a 240 px
            // thumbnail.
            layoutparams.width = 5 + screenWidth / 9 * 2;
            layoutparams.height = 5 + screenWidth / 9 * 2;
            photoviewholder.photoBg.setLayoutParams(layoutparams);
            photoviewholder.editIcon = (ImageView) view.findViewById(com.dorderex.brica.cam.R.id.edit_icon);
            RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) photoviewholder.editIcon.getLayoutParams();

            // Half the gap between a quarter-width cell and the thumbnail, e.g. (270 - 240) / 2 =
            // 15 px on a 1080 px screen.
            layoutparams1.rightMargin = (screenWidth / 4 - screenWidth / 9 * 2) / 2;
            photoviewholder.editIcon.setLayoutParams(layoutparams1);
            photoviewholder.videoIcon = (ImageView) view.findViewById(com.dorderex.brica.cam.R.id.video_icon);
            photoviewholder.progressWheel = (ProgressWheel) view.findViewById(com.dorderex.brica.cam.R.id.progressBar);
            view.setTag(photoviewholder);
        } else {
            photoviewholder = (PhotoViewHolder) view.getTag();
        }

        DownloadFileEntity mediaItem = (DownloadFileEntity) items.get(index);

        // Only names ending in ".jpg" use the photo thumbnail; every other file uses the video
        // thumbnail, and a null or empty thumbnail shows the placeholder.
        if (mediaItem.getFileName().endsWith(".jpg")) {
            if (mediaItem.getFileUrl() == null
                    || mediaItem.getFileUrl().equals("")) {
                photoviewholder.photoView.setImageResource(com.dorderex.brica.cam.R.drawable.empty_photo);
            } else {
                activity.displayImage(null, mediaItem.getFileUrl(), photoviewholder.photoView);
            }
        } else if (mediaItem.getFileThumbUrl() == null
                || mediaItem.getFileThumbUrl().equals("")) {
            photoviewholder.photoView.setImageResource(com.dorderex.brica.cam.R.drawable.empty_photo);
        } else {
            activity.displayImage(null, mediaItem.getFileThumbUrl(), photoviewholder.photoView);
        }


        // The video badge shows for names ending in "mp4", with or without the dot checked above.
        if (mediaItem.getFileName().endsWith("mp4"))
            photoviewholder.videoIcon.setVisibility(View.VISIBLE);
        else
            photoviewholder.videoIcon.setVisibility(View.GONE);

        // Membership in the selection wins over view mode 2; contains() compares items with their
        // equals().
        if (selected.contains(mediaItem)) {
            view.findViewById(com.dorderex.brica.cam.R.id.edit_icon).setBackgroundResource(com.dorderex.brica.cam.R.drawable.image_confirm);
            view.findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.VISIBLE);
            view.findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.VISIBLE);
        } else if (MovieListActivity.viewMode == 2) {
            view.findViewById(com.dorderex.brica.cam.R.id.edit_icon).setBackgroundResource(com.dorderex.brica.cam.R.drawable.image_unconfirm);
            view.findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.VISIBLE);
            view.findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.INVISIBLE);
            view.findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
