/*
 * Base fragment that shows a given view in one reusable centered dialog sized from the screen
 * width, and manages a lazily created loading dialog plus toast and navigation helpers. onCreate
 * reads the screen width, so showDialogView should run after it. dismissDialog needs a prior
 * showDialogView, because the dialog is created there.
 */
package com.dorderex.brica.cam.util.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.LoadingDialog;

public class PopupFragment extends Fragment{
	private final String preferenceKey="key";
	private Dialog dialog;
	private View contentView = null;
	/**
	 * Defaults until onCreate runs. screenHeight is never updated here.
	 */
	public int screenWidth = 320;
	public int screenHeight = 480;
	private WindowManager windowManager = null;
	/**
	 * Created on first use by showLoading, updateLoading or cancelLoading; isLoading reports false
	 * until then.
	 */
	private LoadingDialog loadingHelper;

	private void ensureLoadingHelper() {
		if (loadingHelper == null) {
			loadingHelper = new LoadingDialog(getActivity());
		}
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public void showLoading() {
		updateLoading(null);
	}

	public void cancelLoading() {
		ensureLoadingHelper();
		loadingHelper.hide();
	}

	public boolean isLoading() {
		if (loadingHelper != null) {
			return loadingHelper.isShowing();
		}
		return false;
	}

	/**
	 * Shows the view in a centered dialog.
	 * 
	 * @param view
	 *            the view to show
	 * @param padding
	 *            pixels taken off the screen width for the dialog width
	 */
	public void showDialogView(View view, int padding) {
		contentView = view;
		// The window is configured only when the dialog is first built, so the width from the
		// first call's padding sticks; for example, screenWidth 720 and padding 40 give 680 px.
		if (dialog == null) {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			window.setBackgroundDrawableResource(R.color.black_light);
			layoutParams.width = screenWidth - padding;
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(layoutParams);
			window.setWindowAnimations(android.R.style.Animation_Dialog);
		}

		// The content view's layout width is recomputed on every call from the current padding.
		dialog.setContentView(contentView, new LinearLayout.LayoutParams(
				screenWidth - padding, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void showToast(String tip) {
		try {
			// A detached fragment has a null getActivity, and then no toast is shown.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateLoading(String message) {
		ensureLoadingHelper();
		// Only a null message shows the dialog; any other message creates the helper and shows
		// nothing.
		if (message == null) {
			loadingHelper.show(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		windowManager = getActivity().getWindowManager();
		// Replaces the 320 default with the display's pixel width.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
	}

	

}
