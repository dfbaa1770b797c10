/*
 * Runs on the UI thread after a file is deleted through NVTKitModel. It removes the row at the
 * saved position from the list activity's adapter and then redraws the list.
 */
package com.tortetec.example;

class AdapterRefreshRunnable implements Runnable
{
	final CacheDeleteRunnable parent;
	private final int position;

	AdapterRefreshRunnable(CacheDeleteRunnable parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		parent.parent.parent.updater.loader.activity.adapter.removeItem(position);
		parent.parent.parent.updater.loader.activity.adapter.notifyDataSetChanged();
	}

}
