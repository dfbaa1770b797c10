package com.dorderex.brica.cam.movielist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AdvertPrefs;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.PopupFragment;
import com.dorderex.brica.cam.view.MyViewPager;

import java.util.List;

import org.json.JSONObject;

/**
 * The photo pager ReviewsImageActivity shows: the photos it is given, one a page with an "n/N" indicator,
 * the shown one downloaded through DownloadService or deleted on the camera. After a deletion
 * listChanged is set and updatedList holds the photos left, for the list screens to take over.
 */
public class AppState extends PopupFragment implements ResponseListener {
	public static boolean listChanged;
	public static List<VideoEntity> updatedList;
	static ReviewsImageActivity activity;
	static int pageCount;
	static boolean active;
	private static String key;
	private static int position;
	SharedPreferences prefs;
	private CameraClient client;
	private MyViewPager pager;
	private TextView indicator;
	private ImagePagerAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1281: the shown photo is gone from the camera; the last one gone closes the screen.
			if (msg.what == 1281) {
				showToast(ResourceHelper.getString2(activity, R.string.deleted));
				listChanged = true;
				updatedList.remove(position);
				if (position == updatedList.size() && position > 0)
					position--;
				if (updatedList.isEmpty()) {
					activity.finish();
					return;
				}
			}
			pageCount = updatedList.size();
			AdvertPrefs.saveAdvertNumber(pageCount, prefs);
			for (int i = 0; i < pageCount; i++)
				AdvertPrefs.saveAdvert(i, updatedList.get(i).getUrl(), prefs);
			adapter = new ImagePagerAdapter(AppState.this);
			pager.setAdapter(adapter);
			pager.setOffscreenPageLimit(pageCount);
			showPosition();
		}
	};

	public AppState() {
	}

	public AppState(Context context, String key, List list, int position) {
		AppState.activity = (ReviewsImageActivity) context;
		AppState.key = key;
		AppState.position = position;
		updatedList = list;
		pageCount = list.size();
	}

	private void showPosition() {
		pager.setCurrentItem(position);
		indicator.setText((position + 1) + "/" + pageCount);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new CameraClient(this);
		prefs = AdvertPrefs.getPrefs(key, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.damage_adv_view, container, false);
		pager = (MyViewPager) view.findViewById(R.id.advert_view_pager);
		indicator = (TextView) view.findViewById(R.id.advert_view_text);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				position = page;
				if (!active)
					showPosition();
			}
		});
		view.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(ResourceHelper.getString2(activity, R.string.downloading));
				Intent service = new Intent(activity, DownloadService.class);
				service.putExtra("fileUrl", updatedList.get(position).getUrl());
				service.putExtra("flag", "startDownload");
				activity.startService(service);
			}
		});
		view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(activity).setTitle(R.string.hint_edit).setMessage(R.string.msg_delete_file)
						.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showToast(ResourceHelper.getString2(activity, R.string.deleting));
								client.sendParam(updatedList.get(position).getPath());
							}
						}).setNegativeButton(R.string.setting_no, null).create().show();
			}
		});
		// The pages are filled off this thread, once the view is there to take them.
		new Thread(new DelayedMessageRunnable(this, 0)).start();
		return view;
	}

	@Override
	public void onSuccess(CameraMessage message, JSONObject json) {
		if (json != null && message.getCommand() == 1281)
			MessageSender.sendMessage(1281, null, handler);
	}

	@Override
	public void onError(CameraMessage message, JSONObject json) {
	}

	@Override
	public void onBroadcast(JSONObject json) {
	}
}
