/*
 * Runs one heartbeat round of synchronous HTTP requests on the calling thread and hands every
 * widget change to a UI-thread runnable. A status query decides connected. Only while connected
 * does it read the battery, the recording formats, the settings list and two counters. These go
 * into VideoActivity fields that the posted runnables read later. Runnables are queued in posting
 * order, so StatusRefresher runs after the updaters posted before it and sees their modeType and
 * loopRecDefaultValue changes.
 */
package com.tortetec.example;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tortetec.data.ParseResult;
import com.tortetec.data.RecSizeResult;
import com.tortetec.data.WifiApState;
import com.dorderex.brica.cam.entity.ResponseParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/* Polls the camera over HTTP and posts the results back to the video screen. */
class VideoHeartbeatTask implements Runnable {

    VideoHeartbeatTask(VideoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String url = "http://192.168.1.254/?custom=1&cmd=3016";
        String jsonResponse = ResponseParser.toJson(url, 3016);
        ParseResult connectResult = ResponseParser.parseCmdStatus(jsonResponse);
        String responseStatus = null;

        // If connectResult is null, getStatus throws a NullPointerException; the catch then leaves
        // responseStatus null, so the failure branch runs.
        try {
            responseStatus = connectResult.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseStatus == null) {
            Log.e("VideoActivity", "heartbeat no response");
            activity.runOnUiThread(new HeartbeatFailRunnable(this));
        } else {
            // This method only ever sets connected to true; a failed status leaves an earlier true
            // value in place, so the queries below still run.
            activity.connected = true;
            // When wifiApManager reports WIFI_AP_STATE_DISABLED, the current BSSID is saved as
            // device_mac in the device_info preferences; commit writes synchronously before
            // returning.
            if (activity.wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_DISABLED)) {
                SharedPreferences prefs = activity.getSharedPreferences("device_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("device_mac", activity.wifiApManager.getConnectedBssid());
                editor.commit();
            }
        }

        if (activity.connected) {
            try {
                jsonResponse = ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3019", 3019);
                ParseResult batteryResult = ResponseParser.parseCmdStatusValue(jsonResponse);
                // If the request or parse throws, deviceInfo keeps its previous value and the icon
                // is redrawn from it; a reply without a value sets it to null, which is only
                // logged.
                activity.deviceInfo = batteryResult.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (activity.deviceInfo == null) {
                Log.e("VideoActivity", "battery no response");
            } else {
                activity.runOnUiThread(new BatteryIconUpdater(this));
            }

            try {
                jsonResponse = ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3030", 3030);
                List<RecSizeResult> recFormats = ResponseParser.parseVideoFormats(jsonResponse);
                // Both lists are cleared and refilled together, so entry i of fileList (the format
                // index) and entry i of sizeList (its label) describe the same format, as
                // SelectedItemTextUpdater needs.
                activity.fileList.clear();
                activity.sizeList.clear();

                for (int i = 0; i < recFormats.size(); ++i) {
                    RecSizeResult format = (RecSizeResult)recFormats.get(i);
                    activity.fileList.add(format.getIndex());
                    // A name containing @ is used as is, for example "1080P@30"; another non-empty
                    // name gets its frame rate appended, as in "1080P 30FPS"; an empty name falls
                    // back to the size.
                    if (format.getName().contains("@")) {
                        activity.sizeList.add(format.getName());
                    } else if (!format.getName().equals("")) {
                        activity.sizeList.add(format.getName() + " " + format.getFramRate() + "FPS");
                    } else {
                        activity.sizeList.add(format.getSize());
                    }
                }

                // FileList was already dereferenced by clear(), so only the empty case can apply
                // here.
                if (activity.fileList == null || activity.fileList.isEmpty()) {
                    Log.e("VideoActivity", "query_movie_size fail");
                }

                jsonResponse = ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3014", 3014);
                List<ParseResult> parseResults = ResponseParser.parseCmdList(jsonResponse);

                // Extras accumulates across heartbeats: this method overwrites keys but never
                // removes them, so a setting missing from this reply keeps its older value.
                for (int i = 0; i < parseResults.size(); ++i) {
                    activity.extras.put(((ParseResult)parseResults.get(i)).getCmd(), ((ParseResult)parseResults.get(i)).getStatus());
                }

                activity.pause(200L);
                Iterator iterator = activity.extras.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    String value = (String)entry.getValue();
                    // Key 2002 holds a format index, and its position in fileList picks the label:
                    // value "5" found at position 2 shows sizeList.get(2). If the value is not
                    // listed, no update is posted.
                    if (key.equals("2002") && activity.currentMode == 1 && activity.fileList != null) {
                        for (int i = 0; i < activity.fileList.size(); ++i) {
                            if (value.equals(activity.fileList.get(i))) {
                                activity.runOnUiThread(new SelectedItemTextUpdater(this, i));
                                break;
                            }
                        }
                    }

                    // Keys 2003 and 2005 are applied in every currentMode.
                    if (key.equals("2003")) {
                        activity.runOnUiThread(new ModeTextUpdater(this, value));
                    }

                    if (key.equals("2005")) {
                        activity.runOnUiThread(new ProgressBarUpdater(this, value));
                    }

                    // Key 1002 is used only in currentMode 0, the mode in which StatusRefresher
                    // shows curSize2.
                    if (key.equals("1002") && activity.currentMode == 0) {
                        activity.runOnUiThread(new ResolutionTextUpdater(this, value));
                    }
                }

                // Both counters are stored before StatusRefresher is posted, so it reads this
                // round's values; an exception anywhere in this block skips the refresh for the
                // round.
                ParseResult maxTimeResult = ResponseParser.parseCmdStatusValue(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=2009", 2009));
                activity.curSize = maxTimeResult.getValue();
                ParseResult captureNumResult = ResponseParser.parseCmdStatusValue(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=1003", 1003));
                activity.curSize2 = captureNumResult.getValue();
                Log.e("", "max_rec_time = " + activity.curSize + ",free_capture_num = " + activity.curSize2);
                activity.runOnUiThread(new StatusRefresher(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    final VideoActivity activity;
}
