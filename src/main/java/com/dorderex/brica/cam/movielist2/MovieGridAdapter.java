/*
 * Grid adapter that renders VideoEntity items as square thumbnails sized from the screen width.
 * Each cell is inflated once, and its views are cached in a ViewHolder kept as the view tag. Every
 * bind resets the image to a placeholder and asks the activity to draw the thumbnail when its data
 * is present. It also shows a video badge for MP4 paths and sets the selection marks from the
 * selected list and the static listMode. The items and selected lists are held by reference, so
 * other code's changes appear after notifyDataSetChanged.
 */
package com.dorderex.brica.cam.movielist2;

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
import com.dorderex.brica.cam.util.ScreenUtils;

import java.util.List;

public class MovieGridAdapter extends BaseAdapter {

	private MovieListActivity activity;
	private List items;
	private List selected;
	private int screenWidth;

	public MovieGridAdapter(Context context, List items, List selected) {
		// The context must be a MovieListActivity; any other context fails this cast.
		this.activity = (MovieListActivity) context;
		this.items = items;
		this.selected = selected;
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		// A null item list shows an empty grid instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_grid, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo_pb);
			ViewGroup.LayoutParams params = holder.photo
					.getLayoutParams();
			// Integer division runs first: with a 1080 px width, 1080 / 9 = 120, times 2 gives a
			// 240 px square, about two ninths of the screen.
			params.width = screenWidth / 9 * 2;
			params.height = screenWidth / 9 * 2;
			holder.photo.setLayoutParams(params);
			holder.photoBg = (ImageView) convertView
					.findViewById(R.id.photo_bg);
			ViewGroup.LayoutParams params1 = holder.photoBg
					.getLayoutParams();
			// The background is 5 px larger on each axis than the photo, e.g. 245 px at 1080 px
			// wide.
			params1.width = screenWidth / 9 * 2 + 5;
			params1.height = screenWidth / 9 * 2 + 5;
			holder.photoBg.setLayoutParams(params1);
			holder.editIcon = (ImageView) convertView
					.findViewById(R.id.edit_icon);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.editIcon
					.getLayoutParams();
			// The right margin is half the gap between a quarter of the screen and the photo side:
			// (270 - 240) / 2 = 15 px at 1080 px wide.
			params2.rightMargin = (screenWidth / 4 - screenWidth / 9 * 2) / 2;
			holder.editIcon.setLayoutParams(params2);
			holder.videoIcon = (ImageView) convertView
					.findViewById(R.id.video_icon);
			holder.progressBar = (ProgressWheel) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Lay ra item
		VideoEntity model = (VideoEntity) items.get(position);
		// Thiet lap anh
		holder.photo.setImageResource(R.drawable.empty_photo);
		// The placeholder and position tag are reset on every bind, since a recycled view still
		// carries the image and tag of the item it showed before.
		holder.photo.setTag(position);
		// Hien thi thumb anh
		if (model.getData() != null) {
			activity.displayImage(model.getData(), model.getUrl(), holder.photo);
		}
		if (model.getPath().endsWith("MP4")) {
			holder.videoIcon.setVisibility(ImageView.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(ImageView.GONE);
		}
		// Selected items always show the confirmed mark and highlight. Unselected ones show the
		// empty mark only in selection mode (listMode 2) and no mark otherwise. contains matches
		// through VideoEntity equality.
		if (selected.contains(model)) {
			convertView.findViewById(R.id.edit_icon).setBackgroundResource(
					R.drawable.image_confirm);
			convertView.findViewById(R.id.edit_icon)
					.setVisibility(ImageView.VISIBLE);
			convertView.findViewById(R.id.photo_bg).setVisibility(
					ImageView.VISIBLE);
		} else if (MovieListActivity.listMode == 2){
			convertView.findViewById(R.id.edit_icon).setBackgroundResource(
					R.drawable.image_unconfirm);
			convertView.findViewById(R.id.edit_icon)
					.setVisibility(ImageView.VISIBLE);
			convertView.findViewById(R.id.photo_bg).setVisibility(
					ImageView.INVISIBLE);
		} else {
			convertView.findViewById(R.id.edit_icon)
					.setVisibility(ImageView.INVISIBLE);
			convertView.findViewById(R.id.photo_bg).setVisibility(
					ImageView.INVISIBLE);
		}
		return convertView;
	}
}
