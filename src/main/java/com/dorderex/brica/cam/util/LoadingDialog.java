/*
 * Shows a spinning loading image as a view added straight to the WindowManager. show inflates the
 * layout once, creates a LoadingHandler and starts a LoadingThread. The thread posts frame indexes
 * every 100 ms while showing is true, and the handler swaps the ImageView drawable. hide clears
 * showing, which ends the thread's loop, and removes the view. The next show then inflates a new
 * view and starts a new thread.
 */
package com.dorderex.brica.cam.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;

public class LoadingDialog {

	private View loadingView;
	private Context context;
	/**
	 * Built in show with Handler's no-argument constructor, so it binds to the Looper of the
	 * thread that calls show. Call show on the main thread so that frames are set on the UI
	 * thread.
	 */
	Handler handler;
	ImageView loadingImage;
	WindowManager windowManager;
	
	/**
	 * Volatile so that LoadingThread and LoadingHandler see the value that show and hide set on
	 * another thread.
	 */
	volatile boolean showing = false;
	
	int[] frameIds = new int[]{
		R.drawable.loading_1, 
		R.drawable.loading_2, 
		R.drawable.loading_3, 
		R.drawable.loading_4, 
		R.drawable.loading_5, 
		R.drawable.loading_6, 
		R.drawable.loading_7, 
		R.drawable.loading_8, 
		R.drawable.loading_9, 
		R.drawable.loading_10, 
		R.drawable.loading_11, 
		R.drawable.loading_12, 
		};
	
	public LoadingDialog(Context context) {
		this.context = context;
	}
	
	Drawable getFrame(int i) {
		return context.getResources().getDrawable(frameIds[i]); 
	}
	
	private void startAnimation() {
		new LoadingThread(this).start();
	}
	
	/**
	 * Show waiting dialog.
	 */
	public final void show(boolean isFullScreen) {
		// A repeated show while the view is already shown returns here, so the view is never added
		// twice.
		if (showing && loadingView != null) {
			return;
		}
		// Set before the thread starts; otherwise its while loop would see false and exit at once.
		this.showing = true;
		try {
			WindowManager.LayoutParams params;
			if (isFullScreen) {
				params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, 
					    WindowManager.LayoutParams.TYPE_APPLICATION, 
					    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
					    WindowManager.LayoutParams.FLAG_FULLSCREEN|
					    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
						PixelFormat.TRANSLUCENT); 
			} else {
				params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, 
					    WindowManager.LayoutParams.TYPE_APPLICATION, 
					    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
					    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|
					    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT); 				
			}
			
			windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
			
			
			if (null == loadingView) {
				loadingView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.loading_update, null);
				loadingImage = ((ImageView) loadingView.findViewById(R.id.img_loading_update));
				
				handler = new LoadingHandler(this);
				
				startAnimation();
			}
			
			windowManager.addView(loadingView, params);
		} catch (Throwable e) {
			// Reset on failure so that the animation thread stops and isShowing reports false.
			showing = false;
			Log.e("loading_mainActivity", "[showWaiting]", e);
		}
	}

	/**
	 * Get whether the dialog is showing.
	 * @return Return true if the dialog is showing, if not return false.
	 */
	public boolean isShowing() {
		return showing;
	}
	
	/**
	 * Hide waiting dialog.
	 */
	public final void hide() {
		this.showing = false;
		try {
			if (loadingView != null) {				
	            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	            windowManager.removeView(loadingView);
				// Cleared so that the next show inflates a fresh view and starts a new animation
				// thread.
				loadingView = null;
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("loading_mainActivity", "[showWaiting]", e);
		}
	}

}
