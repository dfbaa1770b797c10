/*
 * Positive button of the delete dialog. It removes the row at the position captured when the
 * dialog was built, deletes the file of that name under DCIM/BPRO5 on external storage, and
 * refreshes the list.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	private final int position;
	private final String fileName;
	DownloadListAdapter owner;
	DeleteConfirmListener(DownloadListAdapter downAdapter, int position,
			String name) {
		this.owner = downAdapter;
		this.position=position;
		this.fileName=name;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The list entry is removed before the file deletion is tried, so the row disappears
		// whether or not the delete succeeds.
		owner.items.remove(position);
		delFile(fileName);
		owner.notifyDataSetChanged();
	}
	
	private void delFile(final String name) {
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/DCIM/BPRO5/" + name);
		// The toast appears only when File.delete returns true; on a false result nothing is
		// shown.
		if (file.delete()) {
			Toast.makeText(owner.context,
					com.dorderex.brica.cam.util.ResourceHelper
							.getString2(owner.context, R.string.fileisdelete), Toast.LENGTH_SHORT).show();
		}
	}
}
