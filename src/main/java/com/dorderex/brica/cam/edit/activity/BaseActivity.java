/*
 * Template for full-screen activities: onCreate hides the title bar, sets the subclass layout,
 * then calls initParams, afterInit and initViews in that order, so afterInit runs before any views
 * are initialised.
 */
package com.dorderex.brica.cam.edit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseActivity extends Activity {

	protected abstract int getLayoutId();

	protected abstract void initParams();

	protected abstract void initViews();

	protected void afterInit() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		initParams();
		afterInit();
		initViews();
	}

}
