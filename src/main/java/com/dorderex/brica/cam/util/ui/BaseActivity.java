/*
 * Base screen that sets up window and StrictMode policies in onCreate and offers shared helpers
 * for titles, toasts, navigation, a lazily created loading dialog and image display. Image display
 * needs initImageOptions to run first, because it builds the display options and the
 * ActivityImageListener that displayImage hands to the shared ImageLoader; until then both fields
 * are null.
 */
package com.dorderex.brica.cam.util.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorderex.brica.cam.image.loader.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorderex.brica.cam.util.KeyboardUtils;
import com.dorderex.brica.cam.util.LoadingDialog;

public class BaseActivity extends Activity {
	private DisplayImageOptions displayOptions;
	private ActivityImageListener imageListener;
	public final String preferenceKey="key";

	/**
	 * Created on the first showLoading and reused after that.
	 */
	private LoadingDialog loadingDialog;

	private void initLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
	}
	public void showTitleRes(int res, int show) {
		showTitle(getResources().getString(res), show);
	}

	/**
	 * Blocks the calling thread for t milliseconds; an interrupt is printed and ends the wait
	 * early.
	 */
	public void pause(long t) {
		try {
			Thread.sleep(t);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void openActivityWithExtras(Class<?> cls, Bundle bun) {
		Intent i = new Intent(this, cls);
		i.putExtras(bun);
		startActivity(i);
	}

	/**
	 * @param title
	 *            title text
	 * @param show
	 *            View.VISIBLE/View.GONE
	 */
	public void showTitle(String title, int show) {
		// Expects the current layout to hold title_text and title_back; each call looks both up
		// again and attaches a new back listener.
		TextView titleTV = (TextView) findViewById(R.id.title_text);
		titleTV.setText(title);
		ImageView backImage = (ImageView) findViewById(R.id.title_back);
		backImage.setVisibility(show);
		backImage.setOnClickListener(new BackButtonListener(this));
	}

	public void displayImage(byte[] imageBytes, String imageUri, ImageView imageView)
	{
		ImageLoader.getInstance().displayImage(imageBytes, imageUri, imageView, this.displayOptions, this.imageListener);
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	protected void setFullScreen(boolean fullscreen) {
		if (fullscreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Needs a LinearLayout with id app_bg in the layout; the drawable comes from the static
	 * CameraApplication.backgroundRes.
	 */
	public void setAppBackground() {
		LinearLayout bg = (LinearLayout) findViewById(R.id.app_bg);
		bg.setBackgroundDrawable(this.getResources().getDrawable(
				CameraApplication.backgroundRes));
	}

	public void showLoading() {
		initLoadingDialog();
		loadingDialog.show(false);
	}

	/**
	 * Does nothing if showLoading has not yet created the dialog.
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}

	 public void initImageOptions()
	 {
	    // The same empty_photo drawable stands in while loading, for an empty URI and on failure;
	    // results are cached in memory and on disc.
	    this.displayOptions =  new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.empty_photo)
	        .showImageForEmptyUri(R.drawable.empty_photo)
	        .showImageOnFail(R.drawable.empty_photo)
	        .resetViewBeforeLoading(true)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	      .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	      .build();
	    this.imageListener = new ActivityImageListener(this);
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any setContentView in a subclass, since the framework rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFullScreen(false);

		// Thread policy applies to the calling thread, here the main thread, and only logs disk
		// and network access.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		// Leaked SQLite or closeable objects are logged and then kill the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach here, so tapping empty space closes the soft
		// keyboard.
		KeyboardUtils.hideSoftInput(this);

		return super.onTouchEvent(event);
	}
}
