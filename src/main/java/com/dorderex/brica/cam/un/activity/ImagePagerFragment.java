/*
 * Popup fragment that pages through a list of device files and lets the user download or delete
 * the current one. The list, its size, the current position and the host activity are static
 * fields, shared with ActionHandler, the adapter and the listeners. File URLs are also written to
 * preferences, and the adapter reads them back per page. onCreate opens the preferences and hands
 * RELOAD to a background thread. Device commands are posted to actionHandler as code 103 and sent
 * from there.
 */
package com.dorderex.brica.cam.un.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadProgress;
import com.dorderex.brica.cam.download.DownloadTask;
import com.dorderex.brica.cam.util.AdvertPrefs;
import com.dorderex.brica.cam.util.ui.PopupFragment;
import com.dorderex.brica.cam.view.MyViewPager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ImagePagerFragment extends PopupFragment {
	private MyViewPager pager;
	private TextView counterText;

	/**
	 * True when the stored flag showed that items existed; in that case onCreateView builds the
	 * pager at once.
	 */
	boolean loaded;
	static ReviewsImageActivity activity;
	SharedPreferences prefs;
	ProgressDialog progressDialog;
	private static String prefName;
	/**
	 * Read by ImagePagerAdapter.getCount; ActionHandler sets it to items.size(), and setupPager
	 * reloads it from the preferences.
	 */
	static int count;
	public static boolean needRefresh;
	/**
	 * Index of the page on screen; PageChangeListener updates it, and DELETE removes the item at
	 * it.
	 */
	static int position;
	private ImageView downButton;
	private ImageView deleteButton;
	DownloadTask downloader;
	static List items;
	private boolean visible;
	/**
	 * Given to DownloadTask so that code 200 progress messages advance progressDialog.
	 */
	private Handler progressHandler = new ProgressHandler(this);
	// message codes handled by ActionHandler
	static final int RELOAD = 0x1234;
	static final int DELETE = 0x0501;
	static final int UPDATE_THUMB = 0x1232;

	public ImagePagerFragment() {
	}

	/**
	 * Stores the context, position and list in static fields, so later instances see them too; the
	 * context must be a ReviewsImageActivity, or the cast throws.
	 */
	public ImagePagerFragment(Context context, String name, List contents,
			int position) {
		this();
		this.activity = (ReviewsImageActivity) context;
		this.position = position;
		prefName = name;
		count = contents.size();
		items = contents;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		View view;

		view = inflater.inflate(R.layout.damage_adv_view, group, false);

		pager = (MyViewPager) view.findViewById(R.id.advert_view_pager);
		counterText = (TextView) view.findViewById(R.id.advert_view_text);
		downButton = (ImageView) view.findViewById(R.id.down);
		deleteButton = (ImageView) view.findViewById(R.id.delete);
		// prefs is set in onCreate, which Android runs before onCreateView, so the flag read here
		// comes from the opened preferences.
		loaded = AdvertPrefs.getIsSecond(prefs);
		if (loaded) {
			setupPager();
		}
		
		downButton.setOnClickListener(new DownloadClickListener(this));
		
		deleteButton.setOnClickListener(new DeleteClickListener2(this));

		return view;
	}
	
	final void showDeleteConfirm() {
        Dialog cof = new AlertDialog.Builder(activity)
                .setTitle(R.string.hint_edit)
                .setMessage(R.string.msg_delete_file)
                .setPositiveButton(R.string.setting_yes,
                        new DeleteConfirmListener2(this))
                .setNegativeButton(R.string.setting_no,
                        new DeleteCancelListener2(this)).create();
        cof.show();
    }
	
	final void setupPager() {

		// Count comes from the saved number, so saveItems must run first. Example: after one of 5
		// items is deleted, saveItems stores 4 and the pager shows 4 pages.
		count = AdvertPrefs.getAdvertNumber(prefs);
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		// Keeps every page alive offscreen, so no page is inflated again during a swipe.
		pager.setOffscreenPageLimit(count);
		updateCounter();
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@SuppressLint("HandlerLeak")
	Handler actionHandler = new ActionHandler(this);

	/** 发送IOCtrl消息 */
	void sendIoCtrlMessage(IOCtrlMessage ioCtrlMessage) {
		UNLog.debug_print(0, "", "sendIOCtrlMsg() ioctlMsg = "
				+ ioCtrlMessage);
		UNTool.getInstance().sendIOCtrlMsg(ioCtrlMessage);
	}

	/** Builds a file command for the device and posts it to the action handler. */
	void sendFileCommand(int type, String filePath) {
		try {
			// The path is sent as UTF-8 bytes, so non-ASCII file names survive; UTF-8 is always
			// supported, so the catch below is only required by the API.
			byte[] bytes = filePath.getBytes("UTF-8");
			IOCtrlMessage ioCtrlMessage = new IOCtrlMessage(
					ConnectActivity.device.getSid(), type,
					UNIOCtrlDefs.AW_cdr_handle_file.combindContent(bytes),
					UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize());
			Message msg = actionHandler.obtainMessage();
			// ActionHandler forwards code 103 to sendIoCtrlMessage.
			msg.what = 103;
			msg.obj = ioCtrlMessage;
			actionHandler.sendMessage(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void reload() {
		startLoad(RELOAD);
	}

	/**
	 * Writes count and then the URLs of items 0 to count-1; count must not exceed items.size(), or
	 * get throws.
	 */
	final void saveItems() {

		AdvertPrefs.saveAdvertNumber(count, prefs);
		for (int i = 0; i < count; i++) {
			AdvertPrefs.saveAdvert(i, ((DownloadFileEntity) items.get(i)).getFileUrl(), prefs);
		}
	}

	final void updateCounter() {

		pager.setCurrentItem(position);
		// Index 2 of 5 items shows "3/5". If position is past the end, for example 4 with only 4
		// items after the last one was deleted, the label shows "4/4".
		if ((position + 1) <= items.size()) {
			counterText.setText((position + 1) + "/" + items.size());
		} else {
			counterText.setText((position) + "/" + items.size());
		}

	}

	ImagePagerAdapter adapter;

	boolean pageChanging;

	/**
	 * Returns without doing anything if position is past the list or if the target path resolves
	 * outside the BPRO5 folder.
	 */
	public void downloadCurrentItem() {
		DownloadFileEntity data = null;
		if (items.size() > position) {
			data = (DownloadFileEntity) items.get(position);
		} else {
			return;
		}
		String url = data.getFileUrl();
		String folder = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/BPRO5/";
		String path = folder + data.getFileName();
		if (!isInsideFolder(new File(folder), new File(path))) {
			return;
		}

		if (downloader != null) {
			downloader = null;
		}
		// A new DownloadTask is built on each call, and any earlier reference is dropped.
		downloader = new DownloadTask(url, path, 4, activity, progressHandler);

		if (!downloader.isDownloading()) {
			showProgress(R.string.dialog_downloading_single);
			downloader.startDownload();
		}
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void showProgress(int title) {
		progressDialog = new ProgressDialog(activity);
		// The dialog cannot be cancelled, so it stays up until ProgressHandler dismisses it at
		// full progress.
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		// prepareDownload supplies the total used as the dialog's max, and ProgressHandler closes
		// the dialog when progress reaches that max.
		DownloadProgress pd = downloader.prepareDownload();
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(pd.getMax());
		progressDialog.show();
	}

	public void startLoad(int mode) {
		// ReloadRunnable runs on a new thread with the given mode.
		new Thread(new ReloadRunnable(this, mode)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = AdvertPrefs.getPrefs(prefName, activity);
		reload();
	}

	@Override
	public void onResume() {
		super.onResume();
		// visible is true only between onResume and onPause.
		visible = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelLoading();
	}

}
