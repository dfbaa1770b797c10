/*
 * Runs on a worker thread before a share. It saves wifiApManager's state into
 * LocalFileActivity.savedState, sends the hotspot SSID and password through NVTKitModel, turns on
 * station mode, reconnects and enables the hotspot. Finally it passes savedState to
 * setApModeWithCallback with a ShareAfterConnectCallback for the same file.
 */
package com.tortetec.example;

import com.tortetec.nvtkit.NVTKitModel;

import com.dorderex.brica.cam.entity.VideoEntity;

class HotspotStationRunnable implements Runnable
{
	final ApplyHotspotConfirmListener parent;
	private final VideoEntity item;

	HotspotStationRunnable(ApplyHotspotConfirmListener parent,
			VideoEntity item)
	{
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void run()
	{
		parent.parent.parent.activity.savedState = parent.parent.parent.activity.wifiApManager
				.getSavedState();

		// send the hotspot ssid and password to the camera
		NVTKitModel.send_hotspot_ssid_pwd(
				parent.parent.parent.activity.wifiApManager
						.getWifiApSsid(),
				parent.parent.parent.activity.wifiApManager
						.getWifiApPassword());

		// start WiFi station mode
		NVTKitModel.set_station_mode(true);
		NVTKitModel.netReConnect();

		try
		{
			// Waits 200 ms between the reconnect and enabling the hotspot; an interrupt is only
			// printed and the remaining steps still run.
			Thread.sleep(200L);
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}

		parent.parent.parent.activity.wifiApManager
				.setWifiApEnabled(null, true);

		parent.parent.parent.activity.wifiApManager
				.setApModeWithCallback(
						parent.parent.parent.activity.savedState,
						false, new ShareAfterConnectCallback(this, item));
	}

}
