/*
 * Lists SettingEntity rows as a localized name and value, looking both up through
 * OptionLabels.localize and falling back to the raw text when it returns an empty string.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.setting3.SettingActivity;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.util.OptionLabels;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private List settings;
    private LayoutInflater inflater;
    private SettingActivity settingActivity;

    /**
     * The context is cast to SettingActivity, so any other Context type throws ClassCastException
     * here.
     */
    public SettingAdapter(List settings, Context context) {
        this.settings = settings;
        inflater = LayoutInflater.from(context);
        settingActivity = (SettingActivity) context;
    }

    public int getCount() {
        return settings.size();
    }

    public Object getItem(int position) {
        return settings.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        // Views are found once per recycled row and kept in a SettingViewHolder tag.
        if (convertView == null) {
            holder = new SettingViewHolder(this);
            convertView = inflater.inflate(R.layout.item_setting, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.setting_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.setting_result);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        SettingEntity entity = (SettingEntity) settings.get(position);
        String name = entity.getName();
        // Only wifi_ssid is looked up as "wifi_ssid_name"; if that has no label, the row shows
        // "wifi_ssid_name" itself.
        if (name.equals("wifi_ssid")) {
            name = (new StringBuilder(String.valueOf(name))).append("_name").toString();
        }
        String label = OptionLabels.localize(settingActivity, name);
        if (label.equals("")) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText(label);
        }
        // The value is localized the same way: a result with a label shows the label, otherwise
        // the stored result.
        String result = OptionLabels.localize(settingActivity, entity.getResult());
        if (result.equals("")) {
            holder.valueView.setText(entity.getResult());
        } else {
            holder.valueView.setText(result);
        }
        return convertView;
    }

}
