/*
 * List adapter that binds SettingEntity items to rows of the item_setting layout. It shows each
 * name and result translated by OptionLabels.localize when a translation exists. Rows are recycled
 * through a SettingViewHolder stored in the view tag. For that reason every bound field is set on
 * each call, so no stale value from the previous row remains; the exception is the name color for
 * two entries.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context activity;

	public SettingAdapter(List items, Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		activity = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder = null;
		if (convertView == null) {
			holder = new SettingViewHolder(this);
			// The layout is inflated without a parent, so its root layout parameters are not taken
			// from the list view.
			convertView = inflater.inflate(R.layout.item_setting, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.setting_name);
			holder.resultView = (TextView) convertView.findViewById(R.id.setting_result);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.setting_arrow);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		// The item is cast to SettingEntity, so the list must hold only SettingEntity objects.
		SettingEntity settingItem = (SettingEntity) items.get(position);
		String nameStr = ((SettingEntity) items.get(position)).getName();
		String translatedName = (String) OptionLabels.localize(activity, nameStr);
		// localize returns an empty string when it has no translation; the raw name is shown in
		// that case.
		if (translatedName.equals("")) {
			holder.nameView.setText(nameStr);
		} else {
			holder.nameView.setText(translatedName);
		}
		// Read-only entries are shown in gray; hardware version and serial number keep their current color
		if ((nameStr.equals(ResourceHelper.getString2(activity, R.string.setting_app_version)))
				|| (nameStr.equals(ResourceHelper.getString2(activity, R.string.setting_product_name)))
				|| (nameStr.equals(ResourceHelper.getString2(activity, R.string.setting_firmware_version)))
				|| (nameStr.equals(ResourceHelper.getString2(activity, R.string.setting_about)))) {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.gray));
		} else if (!(settingItem.getName().equals(ResourceHelper.getString2(activity, R.string.hw_version)))
				&& !(settingItem.getName().equals(ResourceHelper.getString2(activity, R.string.serial_number)))) {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.white));
		}
		// Every row hides its arrow and takes no space for it.
		holder.arrowView.setVisibility(View.GONE);
		// Result text is always gray, and it falls back to the raw result when localize returns an
		// empty string.
		holder.resultView.setTextColor(activity.getResources().getColor(R.color.gray));

		String translatedResult = (String) OptionLabels.localize(activity, settingItem.getResult());
		if (translatedResult.equals("")) {
			holder.resultView.setText(settingItem.getResult());
		} else {
			holder.resultView.setText(translatedResult);
		}
		return convertView;
	}
}
