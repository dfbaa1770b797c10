/*
 * Fragment-capable counterpart of BaseActivity with the same StrictMode setup and the same title,
 * toast, navigation and image helpers. initImageOptions must run before displayImage, since it
 * creates the display options and the FragmentImageListener passed to the shared ImageLoader.
 */
package com.dorderex.brica.cam.util.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

public class BaseFragmentActivity extends FragmentActivity {
	private DisplayImageOptions displayOptions;
	private FragmentImageListener imageListener;
	public final String preferenceKey="key";
	/**
	 * Looked up on the first showTitle and reused, so later calls skip findViewById.
	 */
	private TextView titleView;

	public BaseFragmentActivity() {
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * @param title
	 *            title text
	 * @param show
	 *            View.VISIBLE/View.GONE
	 */
	public void showTitle(String title, int show) {
		if (titleView == null)
			titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
		// Only VISIBLE touches the back button; any other value, such as GONE, leaves its
		// visibility and listener as they were.
		if(show == View.VISIBLE){
			ImageView backImage = (ImageView) findViewById(R.id.title_back);
			backImage.setVisibility(show);
			backImage.setOnClickListener(new FragmentBackButtonListener(this));
		}
	}

	public void displayImage(byte[] imageBytes, String imageUri, ImageView imageView)
	{
		ImageLoader.getInstance().displayImage(imageBytes, imageUri, imageView, this.displayOptions, this.imageListener);
	}

	public void showToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	public void setAppBackground() {
		LinearLayout bg = (LinearLayout) findViewById(R.id.app_bg);
		bg.setBackgroundDrawable(this.getResources().getDrawable(
				CameraApplication.backgroundRes));
	}

	 public void initImageOptions()
	 {
	    // Placeholder is nopic_big for loading, empty URI and failure; caching and scaling match
	    // BaseActivity.
	    this.displayOptions =  new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.nopic_big)
	        .showImageForEmptyUri(R.drawable.nopic_big)
	        .showImageOnFail(R.drawable.nopic_big)
	        .resetViewBeforeLoading(true)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	      .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	      .build();
	    this.imageListener = new FragmentImageListener(this);
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass sets its content view. Unlike BaseActivity, the fullscreen
		// flag is left untouched.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		// Leaked SQLite or closeable objects are logged and then end the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches no view consumed, hiding the soft keyboard.
		KeyboardUtils.hideSoftInput(this);

		return super.onTouchEvent(event);
	}
}
