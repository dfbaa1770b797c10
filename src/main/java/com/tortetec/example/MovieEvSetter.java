/*
 * Sends the EV seek bar's current progress to the camera through NVTKitModel.setMovieEV. When no
 * acknowledgement comes back, it shows a failure toast.
 */
package com.tortetec.example;

import android.util.Log;
import android.widget.Toast;

import com.tortetec.nvtkit.NVTKitModel;

class MovieEvSetter implements Runnable {

    MovieEvSetter(MovieEvSeekListener outer) {
      this.outer = outer;
   }

   public void run() {
      String ack = NVTKitModel.setMovieEV(String.valueOf(outer.activity.sb_ev_adjust.getProgress()));
      Log.e("VideoActivity", "ack = " + ack + ",seekBar_MovieEV = " + outer.activity.sb_ev_adjust.getProgress());
       Log.e("VideoActivity", "ack = " + ack);
       // Only a null ack counts as failure; any non-null reply, whatever its content, is treated
       // as success.
       if(ack == null) {
         // Toasts must be shown from the UI thread
         outer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Toast.makeText(outer.activity, "MovieEV fail", Toast.LENGTH_SHORT).show();
            }
         });
      }

   }

    final MovieEvSeekListener outer;
}
