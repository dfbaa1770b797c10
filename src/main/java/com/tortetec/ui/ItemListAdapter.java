/*
 * Adapter for a list of VideoEntity rows, each showing the entity's name and a thumbnail. getView
 * reuses row views through ViewHolder tags. It shows the cached thumbnail file when one exists and
 * otherwise starts an ImageDownloadTask for the row's ImageView. The tasks map links each
 * ImageView to its latest download, so a recycled row can cancel the download it no longer needs.
 */
package com.tortetec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class ItemListAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Weak keys let entries disappear along with their ImageViews.
	 */
	private final Map<ImageView, ImageDownloadTask> tasks = new WeakHashMap<ImageView, ImageDownloadTask>();
		
	public ItemListAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		StorageUtil.ensureDirectories();
	}

	private static boolean isInThumbnailDir(File file) {
		try {
			String base = new File(StorageUtil.thumbnailDir, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Does nothing on an empty list; a pos outside the list throws from ArrayList.remove.
	 */
	public void removeItem(int pos) {
		if(!items.isEmpty()) {
			items.remove(pos);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null) {
			view = inflater.inflate(R.layout.list_row_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.thumbImage = (ImageView) view.findViewById(R.id.thumbImage);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final VideoEntity e = (VideoEntity) items.get(pos);
		
		holder.title.setText(e.getName());
		if(holder.thumbImage != null) {
			// cancel(false) lets a running download finish, but a cancelled AsyncTask skips
			// onPostExecute, so its bitmap never lands on this reused view.
			ImageDownloadTask previous = tasks.remove(holder.thumbImage);
			if(previous != null) {
				previous.cancel(false);
			}
			File localFile = new File(StorageUtil.thumbnailDir+"/"+e.getName());
			// Phone files carry no URL, so only camera files are fetched, as in FileGridAdapter.
			if((!isInThumbnailDir(localFile) || !localFile.exists()) && !e.getUrl().equals("")) {
				ImageDownloadTask task = new ImageDownloadTask(holder.thumbImage);
				// Arguments go in the order downloadInBackground reads them: URL, file name, cmd.
				task.execute(new String[]{e.getUrl(), e.getName(), "4002"});
				tasks.put(holder.thumbImage, task);
			} else {
				Bitmap bm = BitmapFactory.decodeFile(localFile.getAbsolutePath());
				holder.thumbImage.setImageBitmap(bm);
			}
		}
		return view;
	}

}
