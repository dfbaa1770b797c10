/*
 * Same behaviour as ExitOnClickListener, but attached when the device reports no mobile network
 * info: closes the dialog and kills this process.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.os.Process;

class ExitOnClickListenerAlt implements DialogInterface.OnClickListener {

    ExitOnClickListenerAlt(NetworkStateReceiver outer) {
         this.outer = outer;
      }

      public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         Process.killProcess(Process.myPid());
      }

    final NetworkStateReceiver outer;
}
