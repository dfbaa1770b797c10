/*
 * Runs on the UI thread after a device-side delete, removing the row at the stored position from
 * the list adapter and redrawing the list.
 */
package com.tortetec.example;

class DeleteNotifier implements Runnable {
   DeleteNotifier(final FileDeleteTask deleter, final int position) {
      this.deleter = deleter;
      this.position = position;
   }

   @Override
   public void run() {
      deleter.dialogListener.listener.updater.loader.activity.adapter.removeItem(position);
      deleter.dialogListener.listener.updater.loader.activity.adapter.notifyDataSetChanged();
   }

   final FileDeleteTask deleter;

   private final int position;
}
