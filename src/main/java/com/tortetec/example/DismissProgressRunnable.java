/*
 * Closes LocalFileActivity's progressDialog when run, for use as a task posted to the UI thread.
 */
package com.tortetec.example;

class DismissProgressRunnable implements Runnable
{
	final LocalFileActivity activity;

	DismissProgressRunnable(LocalFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.progressDialog.dismiss();
	}

}
