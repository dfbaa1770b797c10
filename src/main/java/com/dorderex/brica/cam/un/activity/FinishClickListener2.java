/*
 * View click listener that only calls finish on the movie list activity.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final MovieListActivity outer;
    
    FinishClickListener2(MovieListActivity activity)
    {
       outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
    }
}
