/*
 * Posted after a local file is deleted. It removes the row at the saved position from
 * LocalFileActivity's adapter and redraws the list.
 */
package com.tortetec.example;

class DeleteRefreshRunnable implements Runnable
{
	final FileOptionsClickListener parent;
	private final int position;

	DeleteRefreshRunnable(FileOptionsClickListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		parent.parent.activity.adapter.removeItem(position);
		parent.parent.activity.adapter.notifyDataSetChanged();
	}

}
