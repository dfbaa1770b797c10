package com.dorderex.brica.cam.edit.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

/**
 * The thumbnail strip of the cutter: one frame per cell, shown as each one is loaded.
 */
class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {

	interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final ArrayList thumbs;
	private int loaded;
	private OnItemClickListener clickListener;

	ThumbAdapter(ArrayList thumbs) {
		this.thumbs = thumbs;
	}

	void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	/** Shows the frames up to index, which the loader has put into the list. */
	void notifyItemLoaded(int index) {
		loaded = index + 1;
		notifyItemInserted(index);
	}

	@Override
	public int getItemCount() {
		return loaded;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_thumb, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		holder.image.setImageBitmap((Bitmap) thumbs.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onItemClick(v, holder.getAdapterPosition());
			}
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView image;

		Holder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.thumb_image);
		}
	}
}
