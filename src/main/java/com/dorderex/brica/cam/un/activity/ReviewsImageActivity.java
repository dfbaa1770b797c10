package com.dorderex.brica.cam.un.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ui.BaseFragmentActivity;

import java.util.List;

public class ReviewsImageActivity extends BaseFragmentActivity {

	/**
	 * Puts a pager fragment into the container, built with the list and start position from the
	 * intent.
	 */
	private void showReviewFragment(List imageFiles, String cacheDir){
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();  
		transaction.add(R.id.rentcars_advert_view, new ImagePagerFragment(this, cacheDir, imageFiles, imagePosition));  
		transaction.commit();
	}
	
	private int imagePosition ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// null: no stale fragment is restored; the new one below resets the fragment's statics.
		super.onCreate(null);
		setContentView(R.layout.activity_image_review);
		Intent intent = getIntent();
		// The intent must carry extras. A missing "imageposition" reads as 0.
		imagePosition = intent.getExtras().getInt("imageposition");
		List imageFiles = (List) intent.getExtras().getSerializable("imagereview");
		initImageOptions();
		// Drops any refresh request raised before this screen was first created. Only a request raised
		// after this point makes MovieListActivity reload.
		if (savedInstanceState == null) {
			ImagePagerFragment.needRefresh = false;
		}
		showReviewFragment(imageFiles,AppConfig.imageCacheDir);
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
    }
}
