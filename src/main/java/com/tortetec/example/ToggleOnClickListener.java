/*
 * Switches to the mode where loadMovies is true and reloads the list. It does nothing when that
 * mode is already active, so repeated taps do not refetch.
 */
package com.tortetec.example;

import android.view.View;

class ToggleOnClickListener implements View.OnClickListener {
   ToggleOnClickListener(final ListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v) {
      if (activity.loadMovies == false) {
         activity.loadMovies = true;
         activity.loadList(activity.loadMovies);
      }
   }

   final ListActivity activity;
}
