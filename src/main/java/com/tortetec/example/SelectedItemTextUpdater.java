/*
 * Shows the sizeList label at position in top_resolution on the UI thread; the heartbeat fills
 * fileList and sizeList in step, so the position matches both lists.
 */
package com.tortetec.example;

class SelectedItemTextUpdater implements Runnable {

    SelectedItemTextUpdater(VideoHeartbeatTask outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   public void run() {
      outer.activity.top_resolution.setText((CharSequence)outer.activity.sizeList.get(position));
   }

    final VideoHeartbeatTask outer;
    private final int position;
}
