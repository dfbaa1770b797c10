/*
 * UI-thread step after FileListLoader2 rebuilds the lists: it hides the loading indicator and
 * redraws the adapter.
 */
package com.tortetec.example;

class FileListRefresher implements Runnable {
   FileListRefresher(final FileListLoader2 loader) {
      this.loader = loader;
   }

   @Override
   public void run() {
      loader.activity.showLoading(false);
      loader.activity.adapter.notifyDataSetChanged();
   }

   final FileListLoader2 loader;
}
