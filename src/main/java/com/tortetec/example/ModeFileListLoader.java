/*
 * Worker-thread loader for one list mode. It calls NVTKitModel.changeMode(2), fetches the file
 * list, and keeps entries according to whether their name matches "JPG". Each kept entry becomes a
 * VideoEntity whose URL is built from its index. The new list goes to a ListAdapterUpdater on the
 * UI thread, which is posted even when the fetch returned nothing, so the loading state is still
 * cleared.
 */
package com.tortetec.example;

import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.data.ParseResult;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.util.ArrayList;

class ModeFileListLoader implements Runnable {
   ModeFileListLoader(final ListActivity activity, final boolean jpgOnly) {
      this.activity = activity;
      this.jpgOnly = jpgOnly;
   }

   @Override
   public void run() {
      NVTKitModel.changeMode(2);
      final ParseResult getDcim = NVTKitModel.getFileList();
      final ArrayList<VideoEntity> items = new ArrayList<VideoEntity>();

      if ((getDcim != null) && (getDcim.getFileItemList() != null)) {
         for (int i = 0; i < getDcim.getFileItemList().size(); i++) {
            if (jpgOnly) {
               final VideoEntity entity = new VideoEntity();
               // Only the "JPG" pattern is tested, and the else branch keeps exactly the names
               // that fail it, so the two modes split the reply with no entry in both.
               if (StorageUtil.matchesWord(getDcim.getFileItemList().get(i).name, "JPG")) {
                  entity.setUrl((getDcim.getFileItemList().get(i).index).replace("A:", "http://" + StorageUtil.getRouterAddress()).replace("\\", "/"));
                  entity.setName(getDcim.getFileItemList().get(i).name);
                  entity.setPath(getDcim.getFileItemList().get(i).index);
                  entity.setTime(getDcim.getFileItemList().get(i).type);
                  items.add(entity);
               }
            } else {
               final VideoEntity entity = new VideoEntity();
               if (!StorageUtil.matchesWord(getDcim.getFileItemList().get(i).name, "JPG")) {
                  entity.setUrl((getDcim.getFileItemList().get(i).index).replace("A:", "http://" + StorageUtil.getRouterAddress()).replace("\\", "/"));
                  entity.setName(getDcim.getFileItemList().get(i).name);
                  entity.setPath(getDcim.getFileItemList().get(i).index);
                  entity.setTime(getDcim.getFileItemList().get(i).type);
                  items.add(entity);
               }
            }
         }
      }

      /* UI thread*/
      activity.runOnUiThread(new ListAdapterUpdater(this, jpgOnly, items));
   }

   final ListActivity activity;

   private final boolean jpgOnly;
}
