package com.dorderex.brica.cam.edit.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

public class ViewUtils {
	/**
	 * A short toast showing the given drawable.
	 */
	public static void showToast(Context context, int drawableRes) {
		ImageView image = new ImageView(context);
		image.setImageResource(drawableRes);
		Toast toast = new Toast(context);
		toast.setView(image);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
