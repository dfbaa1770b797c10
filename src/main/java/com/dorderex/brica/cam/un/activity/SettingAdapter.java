/*
 * Adapts the owning CameraSetting's items list to a settings ListView, one row per SettingItem.
 * Each item's type chooses the row layout: header, selector, switcher, read-only value, or an
 * empty row for any other type. View types let ListView recycle each row only into a row of the
 * same layout, and isEnabled makes only selector rows clickable.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dorderex.brica.cam.R;

class SettingAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	CameraSetting owner;
	
	SettingAdapter(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}
	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return owner.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The item's type is used directly as the view type, so it must lie between 0 and
	 * getViewTypeCount() - 1.
	 */
	@Override
    public int getItemViewType(int position) {
        return owner.items.get(position).type;
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SettingViewHolder holder = null;
		SettingItem item = owner.items.get(position);
		// A recycled view already carries its holder in the tag, and because ListView recycles by
		// view type it always matches this item's layout.
		if (convertView != null) {
			view = convertView;
			holder = (SettingViewHolder) view.getTag();
		} else {
			int itemType = getItemViewType(position);
			// Every new row gets a holder, even the empty layout, whose fields all stay null; the
			// null checks below therefore skip binding for it.
			holder = new SettingViewHolder();
			// item types: 0 header, 3 switcher, 7 read-only value, 1/2/4/5/6 selectors
			switch (itemType) {
			case 0:
				View viewGroup2 = View.inflate(owner,
						R.layout.widget_setting_header, null);
				holder.nameView = (TextView) viewGroup2
						.findViewById(R.id.tvName);
				view = viewGroup2;
				break;
			case 1:
			case 2:
			case 4:
			case 5:
			// Types 1, 2, 4, 5 and 6 all share the same name/value selector layout.
			case 6:{
				View viewGroup = View.inflate(
						owner, R.layout.widget_setting_selector, null);
				holder.nameView = (TextView) viewGroup
						.findViewById(R.id.tvName);
				holder.valueView = (TextView) viewGroup
						.findViewById(R.id.tvValue);
				view = viewGroup;
				}break;
			case 3:
				View viewGroup1 = View.inflate(owner,
						R.layout.widget_setting_switcher, null);
				TextView nameView = (TextView) viewGroup1
						.findViewById(R.id.tvName);
				Switch switchView = (Switch) viewGroup1
						.findViewById(R.id.switcher);
				holder.nameView = nameView;
				holder.switchView = switchView;
				view = viewGroup1;
				break;
			case 7:
				View viewGroup3 = View.inflate(owner,
						R.layout.widget_setting_show, null);
				holder.nameView = (TextView) viewGroup3
						.findViewById(R.id.tvName);
				holder.valueView = (TextView) viewGroup3
						.findViewById(R.id.tvValue);
				view = viewGroup3;
				break;
			// Any other type, such as 8, inflates the empty layout, and its holder stays empty.
			default:
				view = View.inflate(owner, R.layout.widget_setting_empty,
						null);
				break;
			}
			view.setTag(holder);
		}
		if (holder != null) {
			if (holder.nameView != null) {
				holder.nameView.setText(item.title);
			}
			if (holder.valueView != null) {
				holder.valueView.setText(item.value);
			}
			if (holder.switchView != null) {
				// The switch is checked only when the value is exactly "on"; any other value,
				// including "" or null, leaves it off.
				if ("on".equals(item.value)) {
					holder.switchView.setChecked(true);
				} else {
					holder.switchView.setChecked(false);
				}
				// The item is stored as the switch's tag so a change callback can tell which
				// setting it belongs to.
				holder.switchView.setTag(item);
				holder.switchView.setOnCheckedChangeListener(this);
			}
		}
		return view;
	}

	/**
	 * Must be greater than the largest type value because ListView uses types as indices; 9 allows
	 * types 0 to 8.
	 */
	@Override
	public int getViewTypeCount() {
		return 9;
	}

	@Override
    public boolean isEnabled(int position) {
        // Types 1, 2, 4, 5, 6 and any unlisted type return true.
        int itemType = owner.items.get(position).type;
        // headers, read-only values and switchers are not clickable
        return itemType != 0
                && itemType != 7
                && itemType != 3;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
