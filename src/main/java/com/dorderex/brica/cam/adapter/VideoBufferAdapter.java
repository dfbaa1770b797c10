/*
 * Fills rows of a buffered video list from VideoEntity items: the name, getSpeed text, the time, a
 * thumbnail and a progress wheel whose label follows the item's state. Views are cached in a
 * VideoBufferViewHolder kept in each row's tag. The context must be a VideoViewBufferActivity,
 * which loads the thumbnails.
 */
package com.dorderex.brica.cam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.movielist.VideoViewBufferActivity;
import com.dorderex.brica.cam.util.ProgressWheel;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoBufferAdapter extends BaseAdapter {
    /**
     * Public, and created empty along with the adapter.
     */
    public List selectedItems = new ArrayList();
    private List pendingList = new ArrayList();
    private List items = null;
    private LayoutInflater inflater;
    private int thumbHeight;
    private int thumbWidth;
    private VideoViewBufferActivity activity;

    public VideoBufferAdapter(final List items, final Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.thumbWidth = ScreenUtils.getScreenWidth(context) / 3;
        // thumbWidth is a third of the screen width and thumbHeight two thirds of that, so a 1080
        // pixel screen gives 360 by 240.
        this.thumbHeight = this.thumbWidth * 2 / 3;
        this.activity = (VideoViewBufferActivity) context;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list passed in; the adapter holds that list by
        // reference.
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup arg2) {
        final VideoBufferViewHolder holder;

        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new VideoBufferViewHolder(this);
            convertView = inflater.inflate(R.layout.item_video_buffer, null);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressBar);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
            holder.fileBytes = (TextView) convertView.findViewById(R.id.file_bytes);
            holder.fileTime = (TextView) convertView.findViewById(R.id.file_time);
            convertView.setTag(holder);

        } else {
            holder = (VideoBufferViewHolder) convertView.getTag();
        }

        if (position < items.size()) {
            final VideoEntity itemData = (VideoEntity) items.get(position);
            holder.fileName.setText(itemData.getName());
            holder.fileBytes.setText(itemData.getSpeed());
            holder.fileTime.setText(itemData.getTime());
            // Each bind sets the width to the third-of-screen value, with the height filling the
            // row.
            holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.thumbWidth, LinearLayout.LayoutParams.FILL_PARENT));
            // An image is loaded only for items with data; otherwise the thumbnail is cleared
            // here.
            if (itemData.getData() != null) {
                activity.displayImage(itemData.getData(), itemData.getPath(), holder.thumbnail);
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
            // State -1 hides the wheel. States 0, 2 and 3 pick the down_wait, down_pause and
            // down_over strings, and other states show progress with empty text.
            if (itemData.getState() == -1) {
                holder.progressWheel.setVisibility(View.GONE);
            } else {
                String displayText = "";
                switch (itemData.getState()) {
                    case 0:
                        displayText = ResourceHelper.getString2(activity, R.string.down_wait);
                        break;
                    case 2:
                        displayText = ResourceHelper.getString2(activity, R.string.down_pause);
                        break;
                    case 3:
                        displayText = ResourceHelper.getString2(activity, R.string.down_over);
                        break;
                    default:
                        break;
                }
                // Brings back a wheel that this recycled row hid for an earlier -1 item.
                if (holder.progressWheel.getVisibility() == View.GONE) {
                    holder.progressWheel.setVisibility(View.VISIBLE);
                }
                holder.progressWheel.setProgress(itemData.getProcess());
                holder.progressWheel.setText(displayText);
            }

        }
        return convertView;
    }

}
