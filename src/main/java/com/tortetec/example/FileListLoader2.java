/*
 * Rebuilds the activity's shared file lists on a worker thread, then posts FileListRefresher to
 * the UI thread. It issues one request whose reply is discarded, fetches and parses the file list,
 * and clears tempFiles, tempItems, files and selected. It then refills files with every kept photo
 * followed by every kept movie.
 */
package com.tortetec.example;

import com.tortetec.data.ParseResult;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.ResponseParser;
import com.dorderex.brica.cam.entity.VideoEntity;

class FileListLoader2 implements Runnable {
   FileListLoader2(final FileListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Called only for its effect; its return value is dropped, and it finishes before the list
      // request on the next line starts.
      ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par=2", 3001);
      final ParseResult parseResult = ResponseParser.parseFileList(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3015", 3015));

      // The lists are cleared even when parsing fails, so a failed load leaves empty lists for the
      // refresher to show.
      activity.tempFiles.clear();
      activity.tempItems.clear();
      activity.files.clear();
      activity.selected.clear();

      if ((parseResult != null) && (parseResult.getFileItemList() != null)) {
         for (int i = 0; i < parseResult.getFileItemList().size(); i++) {
            final VideoEntity entity = new VideoEntity();
            // A name ending in JPG or jpg must also pass matchesWord to be kept. A photo name
            // failing that test is dropped rather than falling into the movie branch.
            if (parseResult.getFileItemList().get(i).name.endsWith("JPG") || parseResult.getFileItemList().get(i).name.endsWith("jpg")) {
               if (StorageUtil.matchesWord(parseResult.getFileItemList().get(i).name, "JPG") || StorageUtil.matchesWord(parseResult.getFileItemList().get(i).name, "jpg")) {
                  entity.setUrl((parseResult.getFileItemList().get(i).index).replace("A:", "http://" + StorageUtil.getRouterAddress()).replace("\\", "/"));
                  entity.setName(parseResult.getFileItemList().get(i).name);
                  entity.setPath(parseResult.getFileItemList().get(i).index);
                  entity.setTime(parseResult.getFileItemList().get(i).type);
                  activity.tempFiles.add(entity);
               }
            }
            else {
               // Only MP4, mp4 and MOV endings qualify, and the name must also pass matchesWord;
               // any other name, such as one ending in lower-case mov, is skipped.
               if ((parseResult.getFileItemList().get(i).name.endsWith("MP4") || parseResult.getFileItemList().get(i).name.endsWith("mp4") || parseResult.getFileItemList().get(i).name.endsWith("MOV"))
                 &&  (StorageUtil.matchesWord(parseResult.getFileItemList().get(i).name, "MP4") || StorageUtil.matchesWord(parseResult.getFileItemList().get(i).name, "mp4") || StorageUtil
               .matchesWord(parseResult.getFileItemList().get(i).name, "MOV"))) {
                  entity.setUrl((parseResult.getFileItemList().get(i).index).replace("A:", "http://" + StorageUtil.getRouterAddress()).replace("\\", "/"));
                  entity.setName(parseResult.getFileItemList().get(i).name);
                  entity.setPath(parseResult.getFileItemList().get(i).index);
                  entity.setTime(parseResult.getFileItemList().get(i).type);
                  activity.tempItems.add(entity);
               }
            }
         }

         // Photos are appended before movies whatever their order in the reply.
         activity.files.addAll(activity.tempFiles);
         activity.files.addAll(activity.tempItems);
      }

      activity.runOnUiThread(new FileListRefresher(this));
   }

   final FileListActivity activity;
}
