/*
 * Applies results posted to the fragment's action handler on the UI thread. Reload and delete
 * results update the shared static item list, its count and the stored preferences before the
 * pager is refreshed. Other codes redraw the counter or forward a device command. It reads and
 * writes ImagePagerFragment's static fields, so it acts on whatever values were set there last.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Handler;
import android.os.Message;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AdvertPrefs;
import com.dorderex.brica.cam.util.ResourceHelper;

class ActionHandler extends Handler {
    final ImagePagerFragment outer;
    
    ActionHandler(ImagePagerFragment fragment)
    {
       outer = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {

        switch (msg.what)
        {
        	case ImagePagerFragment.RELOAD:
				// Count is refreshed from items before saveItems, because saveItems loops over
				// count entries.
				ImagePagerFragment.count = ImagePagerFragment.items.size();
				outer.saveItems();
				// Builds the pager here only when onCreateView did not already build it from the
				// stored flag.
				if (!outer.loaded) {
					outer.setupPager();
				}
				// The stored flag records whether any items exist, and onCreateView reads it back
				// into loaded.
				if (ImagePagerFragment.count != 0) {
					AdvertPrefs.saveIsSecond(true, outer.prefs);
				} else {
					AdvertPrefs.saveIsSecond(false, outer.prefs);
				}
				outer.adapter.notifyDataSetChanged();
				break;
			case ImagePagerFragment.DELETE:
				outer.cancelLoading();
				outer.showToast(ResourceHelper.getString2(ImagePagerFragment.activity, R.string.deleted));
				ImagePagerFragment.needRefresh = true;
				// Removes the entry at the current page, then recomputes count so saveItems and
				// the adapter see the shorter list.
				ImagePagerFragment.items.remove(ImagePagerFragment.position);
				ImagePagerFragment.count = ImagePagerFragment.items.size();
				outer.saveItems();
				outer.setupPager();
				if (ImagePagerFragment.count != 0) {
					AdvertPrefs.saveIsSecond(true, outer.prefs);
				} else {
					AdvertPrefs.saveIsSecond(false, outer.prefs);
				}
				outer.adapter.notifyDataSetChanged();
				
				// Once the last item is gone there is nothing left to page through, so the hosting
				// activity closes.
				if (ImagePagerFragment.items.size() == 0) {
					ImagePagerFragment.activity.finish();
				}
				break;
			case ImagePagerFragment.UPDATE_THUMB:
				outer.updateCounter();
				break;
			case 103:
				// 发送IOCtrl消息
				IOCtrlMessage ioCtrlMessage = (IOCtrlMessage) msg.obj;
				outer.sendIoCtrlMessage(ioCtrlMessage);
				break;

			default:
				;
        }
    }
}
