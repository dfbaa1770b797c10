/*
 * Album entry screen that registers itself with CameraApplication and wires two tiles. The
 * layout_remote tile goes to AlbumListClickListener and the layout_local tile to
 * OpenLocalFilesClickListener; each listener is given this activity.
 */
package com.tortetec.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;

public class AlbumActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		CameraApplication.getInstance().addActivity(this);

		RelativeLayout rl_remote = (RelativeLayout) findViewById(R.id.layout_remote);

		rl_remote.setOnClickListener(new AlbumListClickListener(this));

		RelativeLayout rl_local = (RelativeLayout) findViewById(R.id.layout_local);

		rl_local.setOnClickListener(new OpenLocalFilesClickListener(this));
	}

}
