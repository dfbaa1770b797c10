/*
 * Connection-lost dialog button used when mobile network info exists: dismisses the dialog, then
 * kills the app's own process.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.os.Process;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    ExitOnClickListener(NetworkStateReceiver outer) {
      this.outer = outer;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Process.killProcess(Process.myPid());
   }

    final NetworkStateReceiver outer;
}
