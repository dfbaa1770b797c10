/*
 * Backs a list of download rows, each a FileState shown with its name, a percent progress bar,
 * "done/total MB" text and a completion mark. getView binds a recycled DownloadViewHolder and
 * attaches a DeleteClickListener whose click opens confirmDelete; its OK button,
 * ConfirmDeleteListener, removes the entry from the shared items list and refreshes, while
 * CancelDeleteListener leaves it.
 */
package com.dorderex.brica.cam.preview.adapter;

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
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.util.ResourceHelper;

import io.vov.vitamio.utils.Log;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DownloadListAdapter extends BaseAdapter {

    /**
     * Shared with ConfirmDeleteListener, which removes entries from it, so the list must support
     * remove.
     */
    List items = null;
    private LayoutInflater inflater = null;
    private DownloadManager downloader = null;
    Context context;

    public DownloadListAdapter(Context context, List items, DownloadManager downloader) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.downloader = downloader;
        this.context = context;
    }

    /**
     * The message is the deletesure text followed directly by the file name and a full-width
     * question mark.
     */
    final void confirmDelete(String fileUrl, String fileName, String filepath, int position) {
        new AlertDialog.Builder(context)
                .setTitle(ResourceHelper.getString2(context, R.string.hint))
                .setMessage((new StringBuilder(String.valueOf(ResourceHelper.getString2(context, R.string.deletesure)))).append(fileName).append("？").toString())
                .setPositiveButton(ResourceHelper.getString2(context, R.string.ok),
                        new ConfirmDeleteListener(this, fileUrl, position, filepath))
                .setNegativeButton(ResourceHelper.getString2(context, R.string.cancel), new CancelDeleteListener(this)).create()
                .show();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        // Views are inflated and looked up once per recycled row; later calls reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.current_item, null);
            holder = new DownloadViewHolder(this);
            holder.fileNameView = (TextView) convertView.findViewById(R.id.local_filename);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.down_progressBar);
            holder.fileSizeView = (TextView) convertView.findViewById(R.id.fileSize);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.local_delete);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.local_delete_ll);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        FileState fileState = (FileState) items.get(position);
        String filePath = fileState.getName();
        // Text after the last slash, e.g. "a/b/c.mp4" becomes "c.mp4"; with no slash lastIndexOf
        // gives -1 and the whole name is kept.
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        int completedSize = fileState.getCompleteSize();
        int fileSize = fileState.getFileSize();
        holder.fileNameView.setText(fileName);
        holder.progressBar.setVisibility(View.VISIBLE);
        // Percent done, e.g. 1572864 of 3145728 bytes gives 50.
        holder.progressBar.setProgress((int) (((float) completedSize / (float) fileSize) * 100F));
        double comSize = completedSize / 1048576D;
        Log.e("", (new StringBuilder("comSizecomSizecomSize = ")).append(comSize).toString());
        String com = "0.0";
        try {
            String comStr = BigDecimal.valueOf(comSize).toPlainString();
            // Keeps one decimal by truncation: 1572864 bytes is 1.5 MB and shows "1.5"; if this
            // throws, com stays "0.0".
            com = comStr.substring(0, comStr.indexOf(".") + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same truncation for the total, e.g. 3145728 bytes shows "3.0", giving "1.5MB/3.0MB".
        String fil = BigDecimal.valueOf(fileSize / 1048576D).toPlainString();
        fil = fil.substring(0, fil.indexOf(".") + 2);
        holder.fileSizeView.setText((new StringBuilder(String.valueOf(com))) .append("MB").append("/").append(fil).append("MB").toString());
        // A new listener on every bind, so the captured position matches the row now shown.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, fileState, fileName, filePath, position));
        holder.deleteButton.setFocusable(true);
        holder.deleteButton.setFocusableInTouchMode(true);
        // Together these show the ok image when completed and total sizes differ by at most 1
        // either way; any other row shows the layout's empty image.
        holder.deleteButton.setImageDrawable(null);
        if (fileState.getCompleteSize() == fileState.getFileSize()) {
            holder.deleteButton.setImageResource(R.drawable.ok);
        }
        if (fileState.getCompleteSize() == fileState.getFileSize() + 1) {
            holder.deleteButton.setImageResource(R.drawable.ok);
        }
        if (fileState.getCompleteSize() + 1 == fileState.getFileSize()) {
            holder.deleteButton.setImageResource(R.drawable.ok);
        }
        return convertView;
    }


}
