/*
 * Downloads one file on a background thread into StorageUtil.photoDir when the name matches "JPG",
 * and into movieDir otherwise. It reports percent progress to ListActivity's progress dialog.
 * execute takes two strings: the URL, then the file name. onPreExecute opens dialog 0 and
 * onProgressUpdate feeds percents into the dialog. onPostExecute closes dialog 0 and shows a
 * failure toast when downloadFile returned a message.
 */
package com.tortetec.example;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadFileTask extends AsyncTask
{
	final ListActivity activity;

	DownloadFileTask(ListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Returns null on success and a message on any exception; hideProgressDialog only checks the
	 * result for null.
	 */
	protected String downloadFile(String... arg0)
	{
		InputStream input = null;
		OutputStream output = null;
		File target = null;
		try
		{
			String fileName = arg0[1];
			if (StorageUtil.matchesWord(fileName, "JPG"))
			{
				target = resolveInDir(String.valueOf(StorageUtil.photoDir), fileName);
			}
			else
			{
				target = resolveInDir(String.valueOf(StorageUtil.movieDir), fileName);
			}
			URL url = new URL(arg0[0]);

			// This connection is used only to read the content length; the bytes are read through
			// a second stream from url.openStream.
			URLConnection connection = url.openConnection();
			connection.connect();

			// this will be useful so that you can show a tipical 0-100%
			// progress bar
			int fileLength = connection.getContentLength();

			// download the file
			input = new BufferedInputStream(url.openStream(), 8192);

			output = new FileOutputStream(target);

			byte data[] = new byte[1024];

			long total = 0;
			int count;

			// Example: for a 2048-byte file, the first 1024-byte read makes total 1024 and
			// publishes "50". When the length is unknown (-1), no progress is published.
			while ((count = input.read(data)) != -1)
			{
				total += count;
				// publishing the progress....
				if (fileLength > 0)
					publishProgress(new String[] { "" + (int) ((total * 100) / fileLength) });
				output.write(data, 0, count);

			}

			output.flush();
			output.close();
			input.close();
		}
		catch (Exception e)
		{
			// Any failure, including a rejected name, is logged, a partial file is deleted and
			// the failure is returned, so the dialog closes with a message.
			Log.e("Error: ", e.getMessage());
			if (output != null)
				target.delete();
			return "Download failed: " + e.getMessage();
		}
		finally
		{
			try
			{
				if (output != null) output.close();
				if (input != null) input.close();
			}
			catch (IOException e)
			{
			}
		}
		return null;
	}

	/**
	 * Canonicalizes both paths and throws IOException unless the target's parent is dir itself.
	 * For example, "../x.jpg" and "a/b.jpg" are both rejected.
	 */
	private static File resolveInDir(String dir, String fileName) throws IOException
	{
		File base = new File(dir + "/").getCanonicalFile();
		File target = new File(dir + "/" + fileName).getCanonicalFile();
		if (!base.equals(target.getParentFile()))
		{
			throw new IOException("Invalid file name: " + fileName);
		}
		return target;
	}

	protected void hideProgressDialog(String result)
	{
		activity.dismissDialog(0);
		if (result != null)
			Toast.makeText(activity, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
	}

	protected void updateProgress(String... progress)
	{
		// setting progress percentage
		activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected Object doInBackground(Object... arg0)
	{
		return downloadFile((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		hideProgressDialog((String) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.showDialog(0);
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		updateProgress((String[]) values);
	}

}
