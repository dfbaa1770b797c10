/*
 * Shows each FileState download as a row with its short name, a percent progress bar, completed
 * and total sizes in MB and an icon that turns into a done mark near completion. Tapping a row's
 * delete area goes through DeleteClickListener to showDeleteDialog. The dialog's confirm button
 * hands the URL, position and full name to ConfirmDeleteListener, which removes the item and
 * refreshes this adapter. The items list and context are package-visible so those listeners can
 * reach them.
 */
package com.dorderex.brica.cam.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.util.ResourceHelper;

import io.vov.vitamio.utils.Log;

import java.math.BigDecimal;
import java.util.List;

public class CurrentItemAdapter extends BaseAdapter {
    List items = null;
    Context context;
    private LayoutInflater inflater = null;
    private DownloadManager downloader = null;

    public CurrentItemAdapter(Context context, List items, DownloadManager downloader) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.downloader = downloader;
        this.context = context;
    }

    /**
     * The confirm listener later builds the file to delete from filepath, not fileName; fileName
     * only appears in the message.
     */
    final void showDeleteDialog(String fileUrl, String fileName, String filepath, int pos) {
        int id = R.string.hint;
        new AlertDialog.Builder(context)
                .setTitle(ResourceHelper.getString2(context, id))
                .setMessage(ResourceHelper.getString2(context, R.string.deletesure) + fileName + "？")
                .setPositiveButton(ResourceHelper.getString2(context, R.string.ok), new ConfirmDeleteListener(this, fileUrl, pos, filepath))
                .setNegativeButton(ResourceHelper.getString2(context, R.string.cancel), new CancelClickListener(this))
                .create().show();
    }

    /**
     * Replaces the list without redrawing, so callers must call notifyDataSetChanged afterwards.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Counts whatever list is currently held, including one set by setItems or shortened by a
     * confirmed delete.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, ViewGroup parme) {
        CurrentItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.current_item, null);

            holder = new CurrentItemViewHolder(this);
            holder.fileName = (TextView) convertView.findViewById(R.id.local_filename);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.down_progressBar);
            holder.fileSize = (TextView) convertView.findViewById(R.id.fileSize);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.local_delete);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.local_delete_ll);
            // Saves the layout's original drawable in the button's tag, so a recycled row that
            // showed the done icon can restore it.
            holder.deleteButton.setTag(holder.deleteButton.getDrawable());
            convertView.setTag(holder);

        } else {
            holder = (CurrentItemViewHolder) convertView.getTag();
        }

        FileState item = (FileState) items.get(position);

        String fullPath = item.getName();
        // When there is no slash, lastIndexOf gives -1 and the whole name is shown.
        String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
        int comSize = item.getCompleteSize();
        int fileSize = item.getFileSize();

        holder.fileName.setText(fileName);

        holder.progressBar.setVisibility(View.VISIBLE);
        // Float division keeps the fraction: 512 of 1024 bytes gives 0.5 * 100 = 50.
        holder.progressBar.setProgress((int) ((float) comSize / fileSize * 100));

        // There are 1048576 bytes per MB, so 1234567 bytes is about 1.1774 and is shown as 1.17.
        double temp = comSize / (1048576.0);
        Log.e("", "comSizecomSizecomSize = " + temp);
        String comSizeStr = "0.0";
        // Any exception while formatting leaves the completed text at 0.0.
        try {
            String sizeText = BigDecimal.valueOf(temp).toPlainString();
            // Truncates to two decimals without rounding. If fewer than two digits follow the
            // point, as in "1.5", the text stays whole.
            comSizeStr = sizeText.substring(0, Math.min(sizeText.length(), sizeText.indexOf(".") + 3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sizeText = BigDecimal.valueOf(fileSize / (1048576.0)).toPlainString();
        String fileSizeStr = sizeText.substring(0, Math.min(sizeText.length(), sizeText.indexOf(".") + 3));

        holder.fileSize.setText(comSizeStr + "MB" + "/" + fileSizeStr + "MB");
        // Each bind creates a new listener that captures this row's current item and position,
        // replacing the listener left by the view's earlier item.
        holder.deleteLayout
                .setOnClickListener(new DeleteClickListener(this, item, fileName, fullPath, position));
        holder.deleteButton.setFocusable(true);
        holder.deleteButton.setFocusableInTouchMode(true);
        // A download within one byte of the full size counts as finished
        if ((item.getCompleteSize() == item.getFileSize())
                || (item.getCompleteSize() == item.getFileSize() + 1)
                || (item.getCompleteSize() + 1 == item.getFileSize())) {
            holder.deleteButton.setImageResource(R.drawable.ok);
        } else {
            // Puts back the drawable saved in the tag at inflate time.
            holder.deleteButton.setImageDrawable((Drawable) holder.deleteButton.getTag());
        }

        return convertView;
    }
}
