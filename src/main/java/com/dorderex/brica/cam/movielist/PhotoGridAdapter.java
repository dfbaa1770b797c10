/*
 * Supplies grid cells for a list of VideoEntity items, sizes each cell from the screen width and
 * reuses inflated views through ViewHolder. Each cell first shows a placeholder and then asks the
 * activity to display the entry's image data. Paths ending in MP4 get a video icon. A check mark
 * comes from the shared selectedItems list, or an empty mark appears in list state 2. A progress
 * wheel is labelled from the entry's download state. The item and selection lists are stored as
 * given, so callers change them and then call notifyDataSetChanged.
 */
package com.dorderex.brica.cam.movielist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.ProgressWheel;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ScreenUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private List items;
    private List selectedItems;
    private MovieListActivity activity;
    private int itemSize;

    public PhotoGridAdapter(Context context, List itemList, List selectedList) {
        this.activity = (MovieListActivity) context;
        this.items = itemList;
        this.selectedItems = selectedList;
        // itemSize holds the value from ScreenUtils.getScreenWidth, and every cell dimension below
        // is derived from it.
        itemSize= ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the grid shows nothing.
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder(this);
            // Inflating with a null parent drops the layout root's XML params, and the sizes are
            // then set in code below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid, null);

            holder.photo = (ImageView) convertView.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams para = holder.photo.getLayoutParams();
            // Integer division: with itemSize 1080 the photo is 1080/9*2 = 240 pixels square.
            para.width = itemSize / 9 * 2;
            para.height = itemSize / 9 * 2;
            holder.photo.setLayoutParams(para);

            holder.photoBg = (ImageView) convertView.findViewById(R.id.photo_bg);
            ViewGroup.LayoutParams photoBgPara = holder.photoBg.getLayoutParams();
            // The background is 5 pixels larger than the photo (245 for itemSize 1080) and is only
            // visible for selected items.
            photoBgPara.width = itemSize / 9 * 2 + 5;
            photoBgPara.height = itemSize / 9 * 2 + 5;
            holder.photoBg.setLayoutParams(photoBgPara);

            holder.editIcon = (ImageView) convertView.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.editIcon.getLayoutParams();
            // The margin is half the gap between a quarter of the width and the photo size: (270 -
            // 240) / 2 = 15 for itemSize 1080.
            lp.rightMargin = (itemSize / 4 - itemSize / 9 * 2) / 2;
            holder.editIcon.setLayoutParams(lp);

            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);

            holder.progressWheel = (ProgressWheel)convertView.findViewById(R.id.progressBar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoEntity video = (VideoEntity) items.get(position);
        // The placeholder is set first because a recycled cell may still show another entry's
        // image.
        holder.photo.setImageResource(R.drawable.empty_photo);
        holder.photo.setTag(position);
        // Entries without data keep the placeholder, and a failed display is printed while the
        // placeholder stays.
        if(video.getData() != null){
            try {
                activity.displayImage(video.getData(), video.getUrl(), holder.photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The match is case-sensitive, so a path ending in lowercase mp4 gets no video icon.
        if (video.getPath().endsWith("MP4")) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // Both branches set the visibility of the edit icon and the background, so a recycled cell
        // does not keep the previous item's selection look.
        if (selectedItems.contains(video)) {
            convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
            convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.photo_bg).setVisibility(View.INVISIBLE);
            // in list state 2 unselected items show an empty check mark
            if(MovieListActivity.sState==2)
            {
                convertView.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                convertView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            }
            else
            {
                convertView.findViewById(R.id.edit_icon).setVisibility(View.INVISIBLE);
            }
        }

        int videoState = video.getState();
        // State -1 hides the wheel. Any other state shows it with the progress, and the label
        // stays empty for states other than 0, 2 and 3, such as 1.
        if(videoState == -1){
            holder.progressWheel.setVisibility(View.GONE);
        }else{
            String downloadState = "";
            switch(videoState){
                case 0:
                    downloadState = ResourceHelper.getString2(activity, R.string.down_wait);
                    break;
                case 2:
                    downloadState = ResourceHelper.getString2(activity,R.string.down_pause);
                    break;
                case 3:
                    downloadState = ResourceHelper.getString2(activity, R.string.down_over);
                    break;
            }
            if(holder.progressWheel.getVisibility() == View.GONE)
                holder.progressWheel.setVisibility(View.VISIBLE);
            holder.progressWheel.setProgress(video.getProcess());
            holder.progressWheel.setText(downloadState);
        }
        return convertView;
    }

}
