/*
 * Shows the camera's video files in a grid and handles selecting, deleting and downloading them.
 * onCreate builds the lists and views, registers a connectivity receiver and creates a
 * CameraClient that sends a path request. Replies arrive in onSuccess: in listing mode it gathers
 * names, otherwise it builds VideoEntity items with size, time and download state from the
 * DownloadManager. Results go to uiHandler. The grid's scroll callbacks track the visible range
 * and move loadIndex past items whose data is already set. Downloads run in DownloadService,
 * started by intent and stopped in onDestroy.
 */
package com.dorderex.brica.cam.movielist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.CurrentItemAdapter;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieListActivity extends BaseActivity implements AbsListView.OnScrollListener, ResponseListener{
	private ImageView editToggleView, downPhotoView;
	ImageView selectAllView;
	TextView totalNumText, downloadMsgView;
	GridView photoWall;
	RelativeLayout downloadManagerView;
	private Button drawBackButton;
	MovieListActivity activity;
	Resources resources;
	/**
	 * videoList backs the grid; mp4List and unfinishedList are the parts it is rebuilt from;
	 * selectedList holds the entries picked in edit mode.
	 */
	List videoList, unfinishedList, mp4List, selectedList;
	/**
	 * Reset to 1 whenever the activity pauses.
	 */
	public static int sState = 1;
	private ListView listView= null ;
	public List downloadItems = null;
	PhotoGridAdapter photoAdapter;
	CurrentItemAdapter downloadAdapter;
	/**
	 * loadingMore is set only by the scroll callbacks and onResume; resumed mirrors whether the
	 * activity is between onResume and onPause.
	 */
	boolean loadingMore, resumed;
	private NetworkStateReceiver networkReceiver;
	private DownloadProgressReceiver uiReceiver;
	private DownloadManager downloadManager = null;	// 下载管理器
	/**
	 * Reused for each partly downloaded item while a listing is parsed.
	 */
	private List segments;
	
	CameraClient connection;
	/**
	 * selectIndex counts delete replies: it points at the selectedList entry the next 1281 reply
	 * belongs to.
	 */
	int lastVisibleCount = 0, pendingCount, selectIndex;
	public List listingNames = new ArrayList();
	int pendingIndex = 0;
	/**
	 * When 0, a listing reply replaces videoList instead of adding to it.
	 */
	int pageOffset = 0;
	/**
	 * Chooses how onSuccess reads a 1282 reply: as a list of names or as file entries.
	 */
	boolean listingMode = true;
	/**
	 * Prefix joined to each file name to build the entry's path and directory.
	 */
	String baseUrl;
	private ListView downloadListView;
	
	/**
	 * Receives the lists and codes that onSuccess passes through MessageSender.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new MovieListHandler2(this);


	/**
	 * activity must be set first, because the listeners built in bindViews receive it. The lists
	 * must exist before initNetwork, which hands videoList and selectedList to the grid adapter.
	 * bindViews must run before initNetwork, which uses photoWall.
	 */
	private void initialize() {
		activity = this;
		resources = this.getResources();
		videoList = new ArrayList();
		unfinishedList = new ArrayList();
		mp4List = new ArrayList();
		selectedList = new ArrayList();
		bindViews();
		initNetwork();
		initImageOptions();
		initDownloadList();
	}
	
	/**
	 * Binds the download list view to an adapter over downloadItems, which starts empty.
	 */
	private void initDownloadList() {
		downloadItems = new ArrayList();
		downloadListView = (ListView) findViewById(R.id.downloadView);
		downloadAdapter = new com.dorderex.brica.cam.adapter.CurrentItemAdapter(this, downloadItems, downloadManager);
		downloadListView.setAdapter(downloadAdapter);
	}
	
 	// 下载视频
 	public void startDownload(String fileUrl, String filePath) {
 		// Only the URL and a "startDownload" flag travel in the intent extras; filePath is not
 		// sent.
 		Intent intent = new Intent();
 		intent.setClass(activity, DownloadService.class);
 		intent.putExtra("fileUrl", fileUrl);
 		intent.putExtra("flag", "startDownload");
 		activity.startService(intent);
	}
 	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_list1);
		initialize();
		// The download manager is created after initialize, so onSuccess can rely on it when
		// replies arrive.
		downloadManager = new DownloadManager(activity);
		uiReceiver = new DownloadProgressReceiver(this, activity);
		// uiReceiver listens for the "updateUI" action and is unregistered in onDestroy.
		uiReceiver.registerAction("updateUI");
	}

	/**
	 * ffmpeg writes one 440x240 frame to a fixed temp file. The file is then decoded at half size
	 * (inSampleSize 2) and re-encoded as PNG. Returns null when the file cannot be decoded.
	 */
	private byte[] extractThumbnail(String path) {
		String cmdStr = "ffmpeg -i " + path + " -y -f image2 -t 0.001 -s 440x240 /mnt/sdcard/temp.jpg";
		Log.e("", "=====res=====" + UtilityAdapter.FFmpegRun("", cmdStr));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/temp.jpg", options);
		byte[] data = bitmap != null ? bitmapToPng(bitmap) : null;
		return data;
	}

	/**
	 * Static bridge that lets code outside the class call the private extractThumbnail.
	 */
	static byte[] extractThumbnailFor(MovieListActivity activity, String path) {
		return activity.extractThumbnail(path);
	}

	/**
	 * Each listener gets the activity, so it can act on these views and lists.
	 */
	private void bindViews() {
		ImageView localImageView = (ImageView) findViewById(R.id.title_back);
		localImageView.setOnClickListener(new CloseClickListener(activity));
		totalNumText = (TextView) findViewById(R.id.totalNumText);
		downPhotoView = (ImageView) findViewById(R.id.downPhoto);
		editToggleView = (ImageView) findViewById(R.id.editToggle);
		selectAllView = (ImageView) findViewById(R.id.select_all);
		downloadManagerView = (RelativeLayout) findViewById(R.id.downloadManager);
		downloadMsgView = (TextView) findViewById(R.id.download_msg);
		drawBackButton = (Button) findViewById(R.id.draw_back);
		photoWall = (GridView) findViewById(R.id.photo_wall);
		photoWall.setOnScrollListener(this);
		drawBackButton.setOnClickListener(new DeleteClickListener2(activity));
		photoWall.setOnItemClickListener(new ItemClickListener(activity));
		photoWall.setOnItemLongClickListener(new MovieListItemLongClickListener(activity));
		selectAllView.setOnClickListener(new EditModeClickListener(activity));
		downPhotoView.setOnClickListener(new DownloadSelectedClickListener(activity));
		editToggleView.setOnClickListener(new DeleteClickListener(activity));
	}

	/**
	 * position indexes videoList. The tap flips the entry's membership in selectedList and its
	 * check icon and overlay. The counter fills $1$ with the selected count and $2$ with the
	 * total, so 2 of 10 shows 2 and 10. It is hidden when nothing is selected.
	 */
	private void toggleSelection(View arg1, int position) {
		VideoEntity entity = (VideoEntity) videoList.get(position);
		if (selectedList.contains(entity)) {
			arg1.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
			arg1.findViewById(R.id.photo_bg).setVisibility(View.GONE);
			selectedList.remove(videoList.get(position));
		} else {
			arg1.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
			arg1.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
			arg1.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
			selectedList.add((VideoEntity) videoList.get(position));
		}

		String str = resources.getString(R.string.gallery_selection_count)
				.replace("$1$", String.valueOf(selectedList.size()))
				.replace("$2$", String.valueOf(videoList.size()));
		totalNumText.setText(str);
		totalNumText.setVisibility(View.VISIBLE);
		if (selectedList.size() == 0) {
			totalNumText.setVisibility(View.GONE);
		}
	}

	static void toggleSelectionFor(MovieListActivity activity, View view, int position) {
		activity.toggleSelection(view, position);
	}


	/**
	 * Grid images are found by their tag, the entry's index in videoList. Views that
	 * findViewWithTag does not return are skipped. selectedList itself is left unchanged.
	 */
	final void clearMarks() {
		for (int j = 0; j < selectedList.size(); j++) {
			int k = videoList.indexOf(selectedList.get(j));
			Log.e("", "cancelMarkView pos = " + k);
			ImageView localImageView = ((ImageView) photoWall.findViewWithTag(k));
			if (localImageView != null) {
				View parentView = (View) localImageView.getParent();
				if (parentView != null) {
					parentView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
					parentView.findViewById(R.id.photo_bg).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Confirming hands off to DeleteConfirmListener; declining goes to DialogClickListener.
	 */
	final void showDeleteDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setTitle(R.string.hint_edit).setMessage(R.string.msg_delete_file)
				.setPositiveButton(R.string.setting_yes, new DeleteConfirmListener(activity))
				.setNegativeButton(R.string.setting_no, new DialogClickListener(activity)).create().show();
	}

	/**
	 * Registers for connectivity changes, then calls onReceive once with a null intent so the
	 * current state is handled at once. The CameraClient is built with this activity, which
	 * implements ResponseListener, and is sent the DCIM path parameter. The grid adapter shares
	 * videoList and selectedList by reference.
	 */
	private final void initNetwork() {
		networkReceiver = new NetworkStateReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, localIntentFilter);
		networkReceiver.onReceive(activity, null);
		connection = new CameraClient(activity);
		connection.sendFormattedParam(AppConfig.fuseDcimPathAlt);
		photoWall.setVisibility(View.VISIBLE);
		photoAdapter = new PhotoGridAdapter(activity, videoList, selectedList);
		photoWall.setAdapter(photoAdapter);
	}

	/**
	 * PNG is lossless, so Android ignores the quality value of 30.
	 */
	public byte[] bitmapToPng(Bitmap paramBitmap) {
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		paramBitmap.compress(Bitmap.CompressFormat.PNG, 30, bitmapStream);
		return bitmapStream.toByteArray();
	}

	/**
	 * Swaps the previous mp4 entries for the new ones, added at the end. With videoList [a, b,
	 * m1], mp4List [m1] and arg [m2, m3], the result is [a, b, m2, m3]. removeAll matches entries
	 * by VideoEntity equality.
	 */
	public void updateVideoList(List arg) {
		videoList.removeAll(mp4List);
		mp4List.clear();
		for (int i = 0; i < arg.size(); i++) {
			mp4List.add((VideoEntity) arg.get(i));
		}
		videoList.addAll(mp4List);
		photoAdapter.notifyDataSetChanged();
	}
	@Override
	public void onSuccess(CameraMessage paramCameraMessage, JSONObject result) {
		// 接收json
		if (result != null) {
			if (paramCameraMessage.getCommand() == 1282) {
				// Each listing element is an object whose first key is the file name; in listing
				// mode only those names are kept.
				if (listingMode) {
					try {
						JSONArray listTitle = result.optJSONArray("listing");
						if (listTitle != null) {
							String title;
							listingNames.clear();
							for (int i = 0; i < listTitle.length(); i++) {
								title = listTitle.optJSONObject(i).keys().next();
								title = title.toString();
								listingNames.add(title);
							}
							MessageSender.sendMessage(1282, listingNames, uiHandler);
						}
					} catch (NumberFormatException e) {
						
						e.printStackTrace();
						Log.e("", "NumberFormatException:" + e.getMessage());
					}
				} else {
					try {
						JSONArray arrayInfo = result.optJSONArray("listing");
						if (arrayInfo != null) {
							// A later page (pageOffset not 0) adds to the entries already shown.
							if (pageOffset == 0) {
								videoList.clear();
							}
							for (int i = 0; i < arrayInfo.length(); i++) {
								JSONObject temp = arrayInfo.optJSONObject(i);
								String fileName = temp.keys().next();
								fileName = fileName.toString();
								// The value under the name key holds the size and the time text.
								// The size ends before "bytes", and the time starts six characters
								// after where "bytes" begins.
								final String timeStr = temp.optString(temp.keys().next());
								VideoEntity localVideoEntity = new VideoEntity();
								localVideoEntity.setName(fileName);
								localVideoEntity.setDirectory(baseUrl);
								// The path is baseUrl plus the name; the URL is the same string
								// with the DCIM file path replaced by the HTTP DCIM URL.
								fileName = baseUrl + fileName;
								String url = fileName.replace(AppConfig.fuseDcimPathAlt,
										AppConfig.httpDcimUrl);
								localVideoEntity.setPath(fileName);
								localVideoEntity.setUrl(url);
								int bytesIndex = timeStr.indexOf("bytes");
								String bytes = timeStr.substring(0, bytesIndex);
								localVideoEntity.setBytes(Long.valueOf(bytes.trim()));
								// The size is turned into KB and shown as MB with two decimals
								// above 1024 KB. 3145728 bytes gives 3072 KB and shows as "3.00"
								// plus markerM; 512000 bytes gives 500 KB and shows as "500" plus
								// markerK.
								double bytes1 = Double.valueOf(bytes) / 1024;
								if (bytes1 > 1024) {
									localVideoEntity.setSpeed(String.valueOf(String.format("%.2f", bytes1 / 1024))
											+ AppConfig.markerM);
								} else {
									localVideoEntity.setSpeed((int) bytes1 + AppConfig.markerK);
								}
								String str3 = timeStr.substring(bytesIndex + 6);
								localVideoEntity.setTime(str3);
								// State 3 with progress 100 when the URL is in the finished list,
								// 2 when it is in the unfinished list, and -1 otherwise.
								if (downloadManager.getFinishedList().indexOf(url) != -1) { // 如果“已完成”队列里存在这个元素
									localVideoEntity.setState(3);
									localVideoEntity.setProcess(100);
								} else if (downloadManager.getUnfinishedList().indexOf(url) != -1) { // 如果“未完成”队列里存在这个元素
									int downloadedSize = 0;
									int segCommonSize = 0;
									segments = downloadManager.getSegments(url);
									/* 查看当前文件现在下载多少 */
									Iterator segItor = segments.iterator();
									while (segItor.hasNext()) {
										DownloadSegment downloadSegment = (DownloadSegment) segItor.next();
										downloadedSize += downloadSegment.getFinishLength();
										// Segment ranges are inclusive, hence +1. Segments 0-99
										// and 100-199 with 50 and 100 bytes finished give 150/200,
										// which is 75 percent.
										segCommonSize += (downloadSegment.getEndPos() - downloadSegment
												.getStartPos()) + 1;
									}
									localVideoEntity.setState(2);
									localVideoEntity.setProcess((int) (((float) downloadedSize / (float) segCommonSize) * 100));
								} else { // 如果"即没有出现在"已完成"队列里也没有出现在"未完成"队列 说明这个文件还没开始下载
									localVideoEntity.setState(-1);
								}
								// The entry is inserted before the first existing entry with a
								// smaller parsed time, so videoList stays in descending time
								// order. If none is smaller, or on ties, it goes at the end.
								boolean bFlag = false;
								for (int j = 0; j < videoList.size(); j++) {
									VideoEntity entity = (VideoEntity) videoList.get(j);
									if (ResourceHelper.parseTimestamp(str3) > ResourceHelper
											.parseTimestamp(entity.getTime())) {
										bFlag = true;
										videoList.add(j, localVideoEntity);
										break;
									}
								}
								if (!bFlag) {
									videoList.add(localVideoEntity);
								}
							}
							MessageSender.sendMessage(1282, videoList, uiHandler);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (paramCameraMessage.getCommand() != 1025 && paramCameraMessage.getCommand() == 1281) {
				// 删除成功
				if (((VideoEntity) selectedList.get(selectIndex)).getName().endsWith("MP4")) {
					mp4List.remove(selectedList.get(selectIndex));
				} else {
					unfinishedList.remove(selectedList.get(selectIndex));
				}
				selectIndex++;
				// After the last selected entry's reply, e.g. the third of three, uiHandler gets
				// code 1281.
				if (selectIndex == selectedList.size()) {
					MessageSender.sendMessage(1281, null, uiHandler);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Result code 1010 carries a new mp4 list under "list_video", which replaces the current
		// mp4 entries.
		if (paramInt2 == 1010) {
			updateVideoList((List) paramIntent.getSerializableExtra("list_video"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		unregisterReceiver(networkReceiver);
		// uiReceiver is nulled after unregistering, so it is unregistered only once.
		if (uiReceiver != null) {
			activity.unregisterReceiver(uiReceiver);
			uiReceiver = null;
		}
		// Stops DownloadService when the screen is destroyed.
		Intent intent = new Intent();
 		intent.setClass(activity, DownloadService.class);  	
 		activity.stopService(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		sState = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		loadingMore = false;
		// If another screen flagged a change, the unfinished list is taken from AppState.
		// videoList is rebuilt with unfinished entries first, then mp4 entries.
		if (AppState.listChanged) {
			AppState.listChanged = false;
			unfinishedList.clear();
			unfinishedList = AppState.updatedList;
			videoList.clear();
			videoList.addAll(unfinishedList);
			videoList.addAll(mp4List);
			photoAdapter.notifyDataSetChanged();
		}
		// A new StatusPollingThread is started on every resume.
		new StatusPollingThread(activity).start();
	}

	@Override
	public void onBroadcast(JSONObject paramJSONObject) {

	}

	@Override
	public void onError(CameraMessage paramCameraMessage, JSONObject paramJSONObject) {

	}

	/**
	 * firstItem is the last seen first visible position; loadIndex is the next grid position that
	 * may need data; lastPosition is one past the last visible position.
	 */
	private int firstItem = 0;
	int loadIndex = 0;
	int lastPosition = 0;
	private int visibleCount = 0;
	@Override
	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemsCount, int totalItemsCount) {
		visibleCount = visibleItemsCount;
		lastPosition = visibleCount + loadIndex;
		if (visibleCount > 0) {
			lastPosition = visibleCount + loadIndex;
			if (firstItem != firstVisibleItem) {
				firstItem = firstVisibleItem;
				loadIndex = firstVisibleItem;
				lastPosition = visibleCount + loadIndex;
			}
			loadingMore = true;
			 if(!scrolledIdle)
				 loadingMore = false;
			// On the first pass only, loadIndex moves past visible entries that already have data.
			if (firstScroll) {
				firstScroll = false;
				// Skip the visible items whose data is already loaded.
				while (loadIndex < lastPosition && loadIndex < videoList.size()
						&& ((VideoEntity) videoList.get(loadIndex)).getData() != null) {
					loadIndex++;
				}
			}
		}
	}

	/**
	 * Cleared after the first onScroll call that has visible items.
	 */
	private boolean firstScroll = true;
	/**
	 * Set once the grid first comes to rest and never cleared here.
	 */
	private boolean scrolledIdle = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Log.e("demouser", "onScrollStateChanged  加载数据");
			scrolledIdle = true;
			if (visibleCount > 0) {
				loadingMore = false;
				Log.e("", "recv 1025 加载数据 = " + (loadIndex) + ",lastPosition = " + lastPosition);
				while (loadIndex < lastPosition && loadIndex < videoList.size()
						&& ((VideoEntity) videoList.get(loadIndex)).getData() != null) {
					loadIndex++;
				}
			}
			break;
		default:
			break;
		}
	}
}
