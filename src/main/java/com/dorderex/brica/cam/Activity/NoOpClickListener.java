/*
 * A click handler that does nothing when clicked; the activity passed in is only stored.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	final PbMainActivity activity;
    NoOpClickListener(PbMainActivity activity) 
    {
    	this.activity = activity;
	}
    
    @Override
    public void onClick(View v) {
    }
}
