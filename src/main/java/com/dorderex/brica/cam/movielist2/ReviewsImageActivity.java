/*
 * Shows a ReviewsImageFragment for the image list and start position passed in the "imagereview"
 * and "imageposition" extras, and clears the fragment's static refresh flag each time it resumes.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ui.BaseFragmentActivity;

import java.util.List;

public class ReviewsImageActivity extends BaseFragmentActivity {
	  
	private int imagePosition;
	/**
	 * The fragment's constructor sets its static state, so that state is in place before the
	 * transaction commits.
	 */
	private void showImageFragment(List ls, String key) {
	    FragmentTransaction replace = getSupportFragmentManager().beginTransaction();
	    ReviewsImageFragment rf = new ReviewsImageFragment(ReviewsImageActivity.this, key, ls, imagePosition);
	    replace.add(R.id.rentcars_advert_view, rf);
	    replace.commit();
	}
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// null: no stale fragment is restored; the new one below resets the fragment's statics.
		super.onCreate(null);
		setContentView(R.layout.activity_image_review);
		
		Intent i = getIntent();
		imagePosition = i.getExtras().getInt("imageposition");
		List imagesource = (List) i.getExtras().getSerializable("imagereview");
		
		setAppBackground();
		initImageOptions();
		showImageFragment(imagesource, AppConfig.imageCacheDir);
	}



	@Override
	protected void onResume() {
		super.onResume();
		ReviewsImageFragment.needsRefresh =false;
	}

}
