/*
 * Lists Wi-Fi scan results, each row showing the network name and a signal icon chosen from its
 * strength. Each call inflates a fresh row instead of reusing convertView.
 */
package com.dorderex.brica.cam.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    List results;
    LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public WifiListAdapter(Context context, List results) {
        inflater = LayoutInflater.from(context);
        this.results = results;
        this.context = context;
    }

    private WifiManager getWifiManager(String wifiService) {
        return null;
    }

    public int getCount() {
        return results.size();
    }

    /**
     * Returns the position itself, not the ScanResult stored there.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View i = inflater.inflate(R.layout.wifi_status, null);
        // results must hold ScanResult objects, or this cast fails.
        ScanResult scanResult = (ScanResult) results.get(position);
        TextView wifiSsid = (TextView) i.findViewById(R.id.wifi_name);
        wifiSsid.setText(scanResult.SSID);

        ImageView wifi_signal = (ImageView) i.findViewById(R.id.wifi_signal);
        getWifiManager(Context.WIFI_SERVICE);
        // calculateSignalLevel maps the reading onto 5 levels, 0 to 4. Levels 4 and 3 get their
        // own icons, and 0 to 2 share wifi_2.
        int level = WifiManager.calculateSignalLevel(
                scanResult.level, 5);
        if (4 == level) {
            wifi_signal.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_4));
        } else if (3 == level) {
            wifi_signal.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_3));
        } else if (level <= 2) {
            wifi_signal.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_2));
        }

        return i;
    }
}
