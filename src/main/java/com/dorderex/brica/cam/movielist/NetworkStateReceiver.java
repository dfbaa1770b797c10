/*
 * On each broadcast, reads the mobile (type 0) and Wi-Fi (type 1) network info from
 * ConnectivityManager. When no checked network is connected, it shows a dialog saying the camera
 * connection stopped, whose OK button ends the app.
 */
package com.dorderex.brica.cam.movielist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class NetworkStateReceiver extends BroadcastReceiver {
	final MovieListActivity activity;
	
	NetworkStateReceiver(MovieListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager)activity.activity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
       // getNetworkInfo(0) returns null on a device without a mobile network, and in that case the
       // else branch checks Wi-Fi alone.
       NetworkInfo mNet = cm.getNetworkInfo(0); 
      NetworkInfo wNet = cm.getNetworkInfo(1);
       if ( mNet != null ) { 
           // The dialog appears only when both networks are disconnected; if either one is
           // connected, nothing happens.
           if(!mNet.isConnected() && !wNet.isConnected()){
           		
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
					builder.setMessage(ResourceHelper
							.getString2(activity.activity,
									R.string.camera_connect_stop));
					// Both branches show the same message and OK label and differ only in the
					// listener class; both listeners end the process.
					DialogInterface.OnClickListener listener = new NetworkDialogOkListener(this);
					builder.setPositiveButton(ResourceHelper
							.getString2(activity.activity, R.string.ok),
							listener).show();
				}
				
           	}
       } else { 
           if (!wNet.isConnected()){
           	
           	
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
					builder.setMessage(ResourceHelper
							.getString2(activity.activity,
									R.string.camera_connect_stop));
					DialogInterface.OnClickListener listener =		 new  NetworkDialogRetryListener(this);
					builder.setPositiveButton(ResourceHelper
							.getString2(activity.activity, R.string.ok),
							listener).show();
				}
				
           	}
       }
	}

}
