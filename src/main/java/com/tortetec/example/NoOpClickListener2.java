/*
 * Dialog click listener whose onClick is empty, so pressing its button only triggers the dialog's
 * own default handling.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
   NoOpClickListener2(final FileListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which) {

   }

   final FileListActivity activity;
}
