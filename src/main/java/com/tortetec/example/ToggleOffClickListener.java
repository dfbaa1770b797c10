/*
 * Switches to the mode where loadMovies is false and reloads the list. It does nothing when that
 * mode is already active, so repeated taps do not refetch.
 */
package com.tortetec.example;

import android.view.View;

class ToggleOffClickListener implements View.OnClickListener {
   ToggleOffClickListener(final ListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.loadMovies == true) {
         activity.loadMovies = false;
         activity.loadList(activity.loadMovies);
      }
   }

   final ListActivity activity;
}
