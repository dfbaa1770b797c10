/*
 * Shows the shutdownOptions entry at index in recordSizeView. There is no bounds check, so index
 * must lie within that list.
 */
package com.tortetec.example;

class MenuItemTextUpdater implements Runnable {
	final MenuActivity activity;
	private final int index;
	
	MenuItemTextUpdater(MenuActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void run() {
		activity.recordSizeView.setText((CharSequence)activity.shutdownOptions.get(index));
   	}
}
