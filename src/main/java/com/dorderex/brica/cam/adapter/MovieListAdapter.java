/*
 * Fills movie rows from VideoEntity items with the name, getSpeed text in the bytes field, the
 * time, a thumbnail, a selection icon and a progress wheel. Each row's views are found once and
 * kept in a MovieViewHolder stored in the row's tag. Thumbnails load through the hosting
 * MovieListFragmentActivity, so the context passed in must be that activity.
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
import com.dorderex.brica.cam.movielist.MovieListFragment;
import com.dorderex.brica.cam.movielist.MovieListFragmentActivity;
import com.dorderex.brica.cam.util.ProgressWheel;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ScreenUtils;

import java.util.List;

public class MovieListAdapter extends BaseAdapter {
    private List movies;
    private LayoutInflater inflater;
    private int thumbWidth;
    private MovieListFragment selectionListener;
    private MovieListFragmentActivity activity;

    public MovieListAdapter(final List movies, final Context context, final MovieListFragment selectionListener) {
        this.movies = movies;
        this.inflater = LayoutInflater.from(context);
        // Thumbnails take a third of the screen width, so a 1080 pixel screen gives 360.
        thumbWidth = ScreenUtils.getScreenWidth(context) / 3;
        this.selectionListener = selectionListener;
        this.activity = (MovieListFragmentActivity) context;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(final int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup arg2) {
        final MovieViewHolder holder;

        if (convertView == null) {
            holder = new MovieViewHolder(this);
            convertView = inflater.inflate(R.layout.item_file_photo, null);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressBar);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
            holder.fileBytes = (TextView) convertView.findViewById(R.id.file_bytes);
            holder.fileTime = (TextView) convertView.findViewById(R.id.file_time);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);

        } else {
            holder = (MovieViewHolder) convertView.getTag();
        }

        // If the position is past the list, the row is returned as it was.
        if (position < movies.size()) {
            final VideoEntity itemData = (VideoEntity) movies.get(position);
            holder.fileName.setText(itemData.getName());
            holder.fileBytes.setText(itemData.getSpeed());
            holder.fileTime.setText(itemData.getTime());
            // The width is fixed per adapter and the height fills the row; the params are rebuilt
            // on every bind.
            holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.thumbWidth, LinearLayout.LayoutParams.FILL_PARENT));
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // movie's picture when this one has no data.
            holder.thumbnail.setImageResource(R.drawable.nopic);
            if (itemData.getData() != null) {
                activity.displayImage(itemData.getData(), itemData.getPath(), holder.thumbnail);
            }

            // Status 0 hides the icon, 1 shows the unconfirmed mark and 2 the confirmed one. Any
            // other value leaves the icon as the recycled row had it.
            switch (itemData.getSelectStatus()) {
                case 0:
                    holder.selectIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.selectIcon.setImageResource(R.drawable.image_unconfirm);
                    break;
                case 2:
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.selectIcon.setImageResource(R.drawable.image_confirm);
                    break;
                default:
                    break;
            }

            // State -1 hides the wheel. States 0, 2 and 3 label it with the down_wait, down_pause
            // and down_over strings, and any other state, such as 1, shows progress with empty
            // text.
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
                // Shows again a wheel that this recycled row hid for an earlier -1 item.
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
