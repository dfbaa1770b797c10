/*
 * Shows images full screen: it reads the starting position ("imageposition") and the list of
 * images ("imagereview") from the intent extras, then adds one AppState fragment to the container
 * with that list, the position and AppConfig.imageCacheDir as the folder. Each time the activity
 * resumes it sets the static AppState.active flag to false.
 */
package com.dorderex.brica.cam.movielist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ui.BaseFragmentActivity;

import java.util.List;

/**
 * Media 全屏显示Activity
 */

public class ReviewsImageActivity extends BaseFragmentActivity {

	private int imagePosition;

	/**
	 * 加载图片
	 * @param listImage
	 * @param folderPath
	 */
	private void showImageList(List<String> listImage,String folderPath){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.rentcars_advert_view, new AppState(ReviewsImageActivity.this,folderPath,listImage,imagePosition));
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// null: no stale fragment is restored; the new one below resets the fragment's statics.
		super.onCreate(null);
		this.setContentView(R.layout.activity_image_review);
		Intent intent=getIntent();
		//取得显示的Image顺序号
		imagePosition = intent.getExtras().getInt("imageposition");
		//取得显示的Image URL
		@SuppressWarnings("unchecked")
		List<String> listPhoto = (List<String>)intent.getExtras().getSerializable("imagereview");
		DebugLog.debug("", "listPhotolistPhotolistPhotolistPhoto = " + listPhoto.size());
		setAppBackground();
		initImageOptions();
		//加载图片
		showImageList(listPhoto, AppConfig.imageCacheDir);
	}
	@Override
	protected void onResume() {
		super.onResume();
		AppState.active = false;
	}
}
