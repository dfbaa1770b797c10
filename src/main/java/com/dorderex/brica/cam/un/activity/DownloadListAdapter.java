/*
 * Backs a ListView of DownloadFileEntity rows, one per file. getView shows each file's name, a
 * progress percentage and a "done MB/total MB" label, and puts a finished icon on rows whose byte
 * counts match. Tapping a row's delete area creates a DeleteClickListener, which calls
 * confirmDelete to show an AlertDialog. Its positive button, DeleteConfirmListener, removes the
 * item from items, deletes the file and calls notifyDataSetChanged.
 */
package com.dorderex.brica.cam.un.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.brica.cam.R;

import android.graphics.drawable.Drawable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list expected to hold DownloadFileEntity objects, since getView casts each item. It has
	 * package access because DeleteConfirmListener removes entries from it directly.
	 */
	List items = null;
	private LayoutInflater inflater = null;

	public DownloadListAdapter(Context context, List items) {
		super();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

	/**
	 * Builds a yes/no dialog whose message is the delete prompt followed by the file name. The
	 * position is passed to DeleteConfirmListener so the matching entry can be removed on
	 * confirmation.
	 */
	final void confirmDelete(String name, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle(
				com.dorderex.brica.cam.util.ResourceHelper.getString2(context,
						R.string.hint)).setMessage(
				com.dorderex.brica.cam.util.ResourceHelper.getString2(context,
						R.string.deletesure)
						+ name + "？");
		builder.setPositiveButton(
				com.dorderex.brica.cam.util.ResourceHelper.getString2(context,
						R.string.ok),
				new DeleteConfirmListener(this, position,
						name));

		builder.setNegativeButton(
				com.dorderex.brica.cam.util.ResourceHelper.getString2(context,
						R.string.cancel),
				new DeleteCancelListener(this));

		builder.create().show();
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.current_item, null);
			holder = new DownloadViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.local_filename);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.down_progressBar);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.fileSize);

			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.local_delete);
			// The layout's original delete drawable is kept in the icon's tag so it can be put
			// back when a recycled row, which may show the ok icon, is bound to an unfinished
			// file.
			holder.deleteIcon.setTag(holder.deleteIcon.getDrawable());
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.local_delete_ll);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		DownloadFileEntity fileEntity = (DownloadFileEntity) items.get(position);
		String filePath = fileEntity.getFilePath();
		// Takes the text after the last slash, so "/a/b/clip.mp4" becomes "clip.mp4"; with no
		// slash, lastIndexOf gives -1 and the whole path is used.
		String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
		long completeBytes = fileEntity.getCompleteBytes();
		long total = fileEntity.getFileBytes();
		
		holder.nameView.setText(fileName);
		holder.progressBar.setVisibility(View.VISIBLE);
		// Float division, so 5242880 of 10485760 bytes gives 0.5 × 100 = 50. With total 0, the
		// result is NaN (cast to 0) when completeBytes is 0, or Infinity (cast to
		// Integer.MAX_VALUE) otherwise.
		holder.progressBar.setProgress((int) (completeBytes / (float) total * 100));

		String show,show2="0.0";
		// Exact division to two decimals, truncated: 1572864 bytes gives "1.50", and 1600000 bytes
		// gives 1.5258… cut to "1.52". If the substring step throws, show falls back to show2's
		// initial "0.0".
		String temp = new BigDecimal(completeBytes).divide(BigDecimal.valueOf(1024L * 1024), 2,
				RoundingMode.DOWN).toPlainString();
		try {
			show = temp.substring(0, temp.indexOf(".") + 3);
		} catch (Exception e) {
            e.printStackTrace();
            show = show2;
        }
		// Double division then Double.toString via BigDecimal.valueOf, for example 3000000 bytes
		// gives "2.86102294921875"; the next line cuts this to "2.86", truncating rather than
		// rounding.
		temp=BigDecimal.valueOf(total / (1024.0 * 1024)).toPlainString();
		// a value like "1.0" has only one decimal digit
		show2=temp.substring(0, Math.min(temp.length(), temp.indexOf(".") + 3));
		
		holder.sizeView.setText(show + "MB/" + show2 + "MB");

		// A fresh listener is attached on every bind so that the captured name and position follow
		// the current row even when the view is recycled.
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this,fileName,position));
		holder.deleteIcon.setFocusable(true);
		holder.deleteIcon.setFocusableInTouchMode(true);
		// A row counts as complete when completeBytes is within one byte of fileBytes in either
		// direction, for example 999 of 1000 or 1001 of 1000.
		if(fileEntity.getCompleteBytes()==fileEntity.getFileBytes()||
				fileEntity.getCompleteBytes()==fileEntity.getFileBytes()+1||
				fileEntity.getCompleteBytes()+1==fileEntity.getFileBytes()){
			holder.deleteIcon.setImageResource(R.drawable.ok);
		} else {
			holder.deleteIcon.setImageDrawable((Drawable) holder.deleteIcon.getTag());
		}
		return convertView;
	}

}
