/*
 * Lists dialog options in one of two modes chosen at construction. When useIconList is set, rows
 * show color names from CameraApplication.colorNames over backgrounds taken from iconIds.
 * Otherwise rows show labels, with the label matching the selected name in the accent color and
 * the rest in dark gray. Count and items follow whichever list the mode uses.
 */
package com.dorderex.brica.cam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.util.List;

public class DialogTextAdapter extends BaseAdapter {
    private List labels = null;
    private List iconIds = null;
    private String selectedName;
    private boolean useIconList;
    private LayoutInflater inflater;
    private DialogActivity activity;

    public DialogTextAdapter(final Context context, final List labels,
                             final List iconIds, final String selected, final boolean useIconList) {
        this.selectedName = selected;
        this.useIconList = useIconList;
        this.labels = labels;
        this.iconIds = iconIds;
        this.inflater = LayoutInflater.from(context);
        // The context must be a DialogActivity, or this cast fails.
        this.activity = (DialogActivity) context;
    }

    @Override
    public int getCount() {
        // The mode is fixed at construction, and count and items read only the list that mode
        // uses.
        if (this.useIconList) {
            return iconIds.size();
        }
        return labels.size();
    }

    @Override
    public Object getItem(final int position) {
        if (this.useIconList) {
            return iconIds.get(position);
        }
        return labels.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup arg2) {
        final DialogTextViewHolder holder;
        if (convertView == null) {
            holder = new DialogTextViewHolder(this);
            convertView = inflater.inflate(R.layout.dialog_textview_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);

        } else {
            holder = (DialogTextViewHolder) convertView.getTag();
        }

        if (this.useIconList) {
            // colorNames is read at the same position, so it needs at least as many entries as
            // iconIds.
            holder.label.setText((CharSequence) CameraApplication.colorNames.get(position));
            holder.label.setBackgroundDrawable(ResourceHelper.getDrawable2(activity,
                    ((Integer) iconIds.get(position)).intValue()));

        } else {
            final String name = (String) labels.get(position);
            // Localizes the stored name on each bind. A non-empty result replaces it, so labels
            // are then matched against the localized form.
            final String oname = OptionLabels.localize(activity, this.selectedName);
            if (!oname.equals("")) {
                this.selectedName = oname;
            }
            // Both branches set a color, so a recycled row never keeps the previous row's
            // highlight.
            if (name.equals(this.selectedName)) {
                holder.label.setTextColor(ResourceHelper.getColor2(activity,
                        AppConfig.accentColorRes));
            } else {
                holder.label.setTextColor(ResourceHelper.getColor2(activity,
                        AppConfig.darkGrayColorRes));
            }
            holder.label.setText(name);
        }

        return convertView;
    }
}
