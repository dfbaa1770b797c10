/*
 * Downloads one camera file on a background thread into local storage while a horizontal progress
 * dialog is shown. onPreExecute opens dialog 0 through the activity, and doInBackground streams
 * the URL into a file chosen by its name. onProgressUpdate pushes percentages into the activity's
 * progressDialog, and onPostExecute dismisses the dialog and shows a toast on failure. A null
 * result means success; any other string is an error message.
 */
package com.dorderex.brica.cam.touchgallery;

import android.os.AsyncTask;
import android.util.Log;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadTask extends AsyncTask {
	final GalleryUrlActivity activity;

	DownloadTask(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	/**
	 * Canonicalizes both the folder and the joined path, and rejects any name whose canonical
	 * parent is not the folder itself, such as a name with ../ or a subfolder.
	 */
	private static File resolveInDir(final String dir, final String fileName)
			throws IOException {
		final File base = new File(dir + "/").getCanonicalFile();
		final File target = new File(dir + "/" + fileName).getCanonicalFile();
		if (!base.equals(target.getParentFile())) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return target;
	}

	protected String downloadFile(final String... params) {
		OutputStream output = null;
		InputStream input = null;
		File target = null;
		try {
			final String fileName = params[1];
			final URL url = new URL(params[0]);
			final URLConnection connection = url.openConnection();
			connection.connect();
			// getContentLength returns -1 when the server sends no length, and then the len > 0
			// test skips progress updates.
			final int len = connection.getContentLength();
			// photos and movies are saved to separate folders
			// Names matching "JPG" go to photoDir; every other name goes to movieDir.
			if (StorageUtil.matchesWord(fileName, "JPG")) {
				target = resolveInDir(StorageUtil.photoDir, fileName);
			} else {
				target = resolveInDir(StorageUtil.movieDir, fileName);
			}
			input = new BufferedInputStream(url.openStream(), 8192);
			output = new FileOutputStream(target);
			final byte data[] = new byte[1024];
			long total = 0;
			int rLen = 0;
			while ((rLen = input.read(data)) != -1) {
				total += rLen;
				if (len > 0) {
					// Example: 2048 of 8192 bytes read gives 25. Because total is a long, total *
					// 100 does not overflow int.
					publishProgress(new String[] { "" + (int) ((total * 100) / len) });
				}
				output.write(data, 0, rLen);
			}
			output.flush();
			output.close();
			input.close();
		} catch (final Exception e) {
			Log.e("Error: ", e.getMessage());
			// The partial file is deleted only when the output stream was opened; a failure before
			// that point leaves no file behind.
			if (output != null) {
				closeQuietly(output);
				target.delete();
			}
			return "Download failed: " + e.getMessage();
		} finally {
			closeQuietly(output);
			closeQuietly(input);
		}
		return null;

	}

	@Override
	protected Object doInBackground(final Object... inputs) {
		return downloadFile((String[]) inputs);
	}

	@Override
	protected void onPostExecute(final Object result) {
		onDownloadFinished((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(0);
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
		updateProgress((String[]) values);
	}

	private static void closeQuietly(final Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (final IOException ignored) {
		}
	}

	protected void onDownloadFinished(final String result) {
		activity.dismissDialog(0);
		if (result != null) {
			Toast.makeText(activity, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
		}

	}

	protected void updateProgress(final String... values) {
		activity.progressDialog.setProgress(Integer.parseInt(values[0]));

	}
}
