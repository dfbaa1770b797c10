/*
 * Grid adapter that draws each file entry as a square thumbnail sized from the screen width. A
 * thumbnail already in the thumbnail directory is decoded directly. Otherwise an ImageDownloadTask
 * fetches it from the entry's URL, and the adapter keeps that task per ImageView so a recycled
 * cell cancels its old download. Selected entries show a confirm badge and background. In
 * selection mode 2, the other entries show an unconfirm badge.
 */
package com.tortetec.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.ProgressWheel;
import com.dorderex.brica.cam.util.ScreenUtils;
import com.tortetec.data.StorageUtil;
import com.tortetec.ui.ImageDownloadTask;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FileGridAdapter extends BaseAdapter {
    private FileListActivity activity;
    /**
     * Both lists are the caller's own objects, stored without copying. getCount treats a null
     * items list as empty.
     */
    private List items;
    private List selected;
    /**
     * Weak keys let entries for discarded ImageViews drop out without being removed explicitly.
     */
    private final Map<ImageView, ImageDownloadTask> tasks = new WeakHashMap<ImageView, ImageDownloadTask>();
    private int screenWidth;

    public FileGridAdapter(Context context, List fileList, List selectedItems) {
        this.activity = (FileListActivity) context;
        this.items = fileList;
        this.selected = selectedItems;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        StorageUtil.ensureDirectories();
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_grid, (ViewGroup) null);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams layoutParams = holder.photo.getLayoutParams();
            // The side is two ninths of the screen width, using integer division. For a 1080-pixel
            // width, 1080 / 9 = 120, and times 2 gives 240.
            layoutParams.width = (this.screenWidth / 9) * 2;
            layoutParams.height = (this.screenWidth / 9) * 2;
            holder.photo.setLayoutParams(layoutParams);
            holder.photoBg = (ImageView) convertView.findViewById(R.id.photo_bg);
            ViewGroup.LayoutParams bgLP = holder.photoBg.getLayoutParams();
            // The background is 5 pixels wider and taller than the thumbnail, so 245 in the
            // 1080-pixel example.
            bgLP.width = ((this.screenWidth / 9) * 2) + 5;
            bgLP.height = ((this.screenWidth / 9) * 2) + 5;
            holder.photoBg.setLayoutParams(bgLP);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams _relativeParams = (RelativeLayout.LayoutParams) holder.editIcon.getLayoutParams();
            // Half the gap between a quarter-width column and the thumbnail: (1080 / 4 - 240) / 2
            // = (270 - 240) / 2 = 15.
            _relativeParams.rightMargin = ((this.screenWidth / 4) - ((this.screenWidth / 9) * 2)) / 2;
            holder.editIcon.setLayoutParams(_relativeParams);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        VideoEntity entity = (VideoEntity) this.items.get(position);
        // The placeholder is set first, because a recycled cell still shows the previous item's
        // image.
        holder.photo.setImageResource(R.drawable.empty_photo);
        // Cancelling the earlier task keeps a download started for a previous item from landing in
        // this reused cell.
        ImageDownloadTask previous = tasks.remove(holder.photo);
        if (previous != null) {
            previous.cancel(false);
        }
        holder.photo.setTag(Integer.valueOf(position));
        File thumb = new File(String.valueOf(StorageUtil.thumbnailDir) + "/" + entity.getName());
        if (!thumb.exists()) {
            // Entries with a null or empty URL keep the placeholder and start no download.
            if (entity.getUrl() != null && !entity.getUrl().equals("")) {
                ImageDownloadTask task = new ImageDownloadTask(holder.photo);
                task.execute(new String[]{entity.getUrl(), entity.getName(), "4002"});
                tasks.put(holder.photo, task);
            }
        } else {
            Bitmap bm = BitmapFactory.decodeFile(thumb.getAbsolutePath());
            holder.photo.setImageBitmap(bm);
        }
        // This is a case-sensitive suffix test on the path, so a path ending in lowercase mp4 gets
        // no video icon.
        if (entity.getPath().endsWith("MP4") || entity.getPath().endsWith("MOV")) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // Both overlays are hidden before the selection checks, so a recycled cell doesn't keep
        // the previous item's badge.
        convertView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.photo_bg).setVisibility(View.GONE);
        // contains relies on VideoEntity equality. A selected entry shows the confirm badge
        // whatever the mode is.
        if (this.selected.contains(entity)) {
            convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
            convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
        } else if (FileListActivity.currentMode == 2) {
            convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
            convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
