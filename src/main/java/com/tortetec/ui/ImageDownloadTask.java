/*
 * Fetches one thumbnail in the background for an ImageView, saves it as a PNG in
 * StorageUtil.thumbnailDir, and shows it, or a placeholder when the fetch fails. execute takes the
 * camera URL, the file name and a cmd. doInBackground passes these through downloadInBackground to
 * downloadBitmap, and onPostExecute hands the result to showBitmap on the UI thread. The view is
 * held weakly, so a result for a view that has been collected is dropped.
 */
package com.tortetec.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ImageDownloadTask extends AsyncTask {
	private final WeakReference imageViewRef;
	
	public ImageDownloadTask(ImageView imageView) {
		this.imageViewRef = new WeakReference(imageView);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so a name like "../x.png" is rejected. The
	 * trailing separator stops a sibling such as "thumbs2" from matching a directory named
	 * "thumbs". Any path error counts as outside.
	 */
	private static boolean isInThumbnailDir(File file) {
		try {
			String base = new File(StorageUtil.thumbnailDir, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private Bitmap downloadBitmap(String base_url, String fileName, String cmd) {
		if(fileName == null || !isInThumbnailDir(new File(StorageUtil.thumbnailDir, fileName))) {
			Log.e("ImageDownloader", "Invalid thumbnail name: " + fileName);
			return null;
		}
		// This probe makes one request to the cmd URL. If the body contains "xml", the image is
		// read from base_url itself; otherwise the cmd URL is requested a second time for the
		// image.
		if(isXmlResponse(base_url, cmd)) {
			File localFile = new File(StorageUtil.thumbnailDir, fileName);
			HttpURLConnection urlConnection = null;
			try {
				URL uri = new URL(base_url);
				urlConnection = (HttpURLConnection) uri.openConnection();
				int statusCode = urlConnection.getResponseCode();
				// Any status other than 200 returns null, which shows the placeholder.
				if(statusCode != HttpStatus.SC_OK) {
					return null;
				}
				
				InputStream inputStream = urlConnection.getInputStream();
				if (inputStream != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					saveThumbnail(bitmap, localFile);
					return bitmap;
				}
				
				
			} catch (Exception e) {
				urlConnection.disconnect();
				// Failures here, including an IOException from saveThumbnail, are logged and end
				// at the final return null.
				Log.e("ImageDownloader", "Error downloading image from " + base_url);
			} finally {
				if(urlConnection != null)
					urlConnection.disconnect();
			}
		} else {
			File localFile = new File(StorageUtil.thumbnailDir, fileName);
			String url = base_url +"?custom=1&cmd="+cmd;
			HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = null;
			
			try{
				httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream inputStream = httpEntity.getContent();
				
				if (inputStream != null) {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						// Data that does not decode as an image returns null without writing a
						// cache file.
						if (bitmap == null) {
							return null;
						}
						saveThumbnail(bitmap, localFile);
						return bitmap;
					} finally {
						// Closed in finally, so the stream is released even when decoding throws.
						inputStream.close();
					}
				}
				
			} catch (ClientProtocolException e){
				e.printStackTrace();
			} catch (IOException e){
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		
		return null;
	}
	
	/** Written aside and renamed, so the grid never decodes a half-written thumbnail. */
	private static void saveThumbnail(Bitmap bitmap, File localFile) throws IOException {
		OutputStream outStream = new FileOutputStream(localFile + ".part");
		try {
			// PNG is lossless, so the quality argument 80 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
			outStream.flush();
		} finally {
			outStream.close();
		}
		new File(localFile + ".part").renameTo(localFile);
	}

	private boolean isXmlResponse(String base_url, String cmd) {
		boolean isXml = false;
		String url = base_url +"?custom=1&cmd="+cmd;
		HttpGet httpGetThumbnail = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpGetThumbnail);
			HttpEntity entity = httpResponse.getEntity();
			// Reads the whole body as UTF-8 text. An IOException leaves isXml false, which selects
			// the second branch.
			isXml = EntityUtils.toString(entity, HTTP.UTF_8).contains("xml");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return isXml;
	}

	protected Bitmap downloadInBackground(String... args) {
		StorageUtil.ensureDirectories();
		// Arguments are read by position as URL, file name, cmd, and the directories exist before
		// anything is saved.
		return downloadBitmap(args[0], args[1], args[2]);
	}

	protected void showBitmap(Bitmap bitmap) {
		if(isCancelled()) 
			bitmap = null;
		
		if(imageViewRef != null) {
			final ImageView imageView = (ImageView) imageViewRef.get();
			if(imageView != null) {
				if(bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					// A null bitmap, from any failure above, shows the nopic drawable.
					Drawable drawable = imageView.getContext().getResources().getDrawable(R.drawable.nopic);
					imageView.setImageDrawable(drawable);
				}
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because callers pass a String[] to execute, and that array arrives here
		// as params itself.
		return downloadInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
	
}
