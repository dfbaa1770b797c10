/*
 * Lists files from a camera over Wi‑Fi in a grid, tracks which ones the user selects, deletes the
 * selected files one at a time, and attaches thumbnail bytes to items on screen. Camera replies
 * arrive through onSuccess, which fills the shared movies list and posts messages to updateHandler
 * so MovieListHandler updates the screen. onScroll and onScrollStateChanged keep a window of grid
 * positions, loadPosition up to lastPosition, that limits which items can take thumbnail bytes.
 * Pausing the activity or scrolling sets loadingPaused, and while it is set incoming bytes are not
 * stored. A listing reply needs downloadManager, which onCreate creates after initData.
 */
package com.dorderex.brica.cam.movielist2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieListActivity extends BaseActivity implements
		OnScrollListener,ResponseListener{

	/**
	 * Backs the grid adapter. Listing replies keep it ordered newest first, and onResume rebuilds
	 * it as photos followed by videoFiles.
	 */
	List<VideoEntity> movies;
	List photos;
	List videoFiles;
	MovieGridAdapter gridAdapter;
	private ListView downloadListView;
	int pendingCount;
	private boolean isResumed;
	/**
	 * Index in selectedItems of the file whose delete reply is awaited; each 1281 reply advances
	 * it by one.
	 */
	int deleteIndex;
	/**
	 * Static, so it is shared across instances; onPause resets it to 1.
	 */
	public static int listMode = 1;
	List<VideoEntity> selectedItems;
	String currentPath;
	TextView selectionCountText;	
	TextView downloadMsgText;	
	boolean loadingPaused;
	ImageView selectAllView;
	com.dorderex.brica.cam.preview.adapter.DownloadListAdapter downloadAdapter;
	Resources resources;
	RelativeLayout downloadManagerLayout;	
	GridView photoWall ;
	MovieListActivity activity;
	
	private ImageView downloadPhotoView;
	private NetworkReceiver connectivityReceiver;
	private Button drawBackButton;
	private DownloadManager downloadManager = null;
	private List downloadSegments;
	private ListView secondaryListView = null;
	private ImageView editToggleView;
	private DownloadProgressReceiver  updateReceiver;
	CameraClient deviceConnection;
	public List<FileState> downloadList = null;
	
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
	
	
	/**
	 * Filled by the listing branch of onSuccess and cleared before each fill, so it holds only the
	 * latest reply.
	 */
	public List listingNames = new ArrayList();
	int offset = 0;
	int receivedSize = 0;
	/**
	 * While 0, a listing reply clears movies before adding entries instead of appending to them.
	 */
	int loadOffset = 0;
	
	/**
	 * Picks the branch of the 1282 handler: names only, or full VideoEntity records sorted into
	 * movies.
	 */
	boolean isListingMode = true;
	  
    /**
     * Half-open window [loadPosition, lastPosition) of grid positions that may receive thumbnail
     * bytes; loadPosition moves past items that already hold data.
     */
    int loadPosition = 0;
    int lastPosition = 0;
    /**
     * Lets the one-time scan for the first item without data run only on the first onScroll that
     * reports visible items.
     */
    private boolean firstScroll = true;
    private boolean scrollIdle = false;
    private int firstVisible = 0;
    private int visibleCount = 0;
    
    /**
     * Callbacks post here so that list and adapter changes are made by MovieListHandler, not in
     * the callback itself.
     */
    @SuppressLint("HandlerLeak")
	Handler updateHandler = new MovieListHandler(this);
     

	/**
	 * Flips the item's membership in selectedItems together with its check icon and overlay, then
	 * rebuilds the count label from the string resource: with 3 of 20 selected, $1$ becomes 3 and
	 * $2$ becomes 20. The label is hidden when nothing is selected.
	 */
	void toggleSelection(View marksView,int pos) {
		VideoEntity videoEntity = (VideoEntity) movies.get(pos);
		if (selectedItems.contains(videoEntity)) {
			marksView.findViewById(R.id.edit_icon).setBackgroundResource(
					R.drawable.image_unconfirm);
			marksView.findViewById(R.id.photo_bg).setVisibility(View.GONE);
			selectedItems.remove(movies.get(pos));
		} else {
			marksView.findViewById(R.id.edit_icon).setBackgroundResource(
					R.drawable.image_confirm);
			marksView.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
			marksView.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
			selectedItems.add((VideoEntity) movies.get(pos));
		}

		String selectString = resources.getString(
				R.string.gallery_selection_count).replace("$1$",
				String.valueOf(selectedItems.size()));
		String selectionText = selectString.replace("$2$",
				String.valueOf(movies.size()));

		selectionCountText.setText(selectionText);
		selectionCountText.setVisibility(View.VISIBLE);
		if (selectedItems.size() == 0) {
			selectionCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs ffmpeg through UtilityAdapter to write one 440x240 frame to a fixed temp file, then
	 * decodes it with inSampleSize 2, so 220x120. Returns PNG bytes, or null when the file cannot
	 * be decoded.
	 */
	byte[] extractThumbnail(String url) {
		String cmdStr = "ffmpeg -i " + url + " -y -f image2 -t 0.001 -s 440x240 /mnt/sdcard/temp.jpg";
		String result = UtilityAdapter.FFmpegRun("", cmdStr);
		Log.e("", "=====res=====" + result);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;
		Bitmap bitMap = BitmapFactory.decodeFile("/mnt/sdcard/temp.jpg",opts);
		return bitMap != null ? bitmapToBytes(bitMap) : null;
	}

	/**
	 * The lists must exist before initConnection, which hands movies and selectedItems to the
	 * adapter, and bindViews must run first because initConnection needs photoWall.
	 */
	private void initData() {
		activity = this;
		resources = getResources();
		movies = new ArrayList();
		photos = new ArrayList();
		videoFiles = new ArrayList();
		selectedItems = new ArrayList();
		
		RelativeLayout rl_app_bg =(RelativeLayout)findViewById(R.id.app_bg);
		rl_app_bg.setBackgroundDrawable(getResources().getDrawable(CameraApplication.backgroundRes));
		
		bindViews();
		initConnection();
		initImageOptions();
		initDownloadList();
	}

	/**
	 * Each listener is given the activity. The grid's scroll events come back to onScroll and
	 * onScrollStateChanged in this class.
	 */
	private void bindViews(){
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new CloseClickListener(activity));
		selectionCountText = (TextView) findViewById(R.id.totalNumText);
		downloadPhotoView = (ImageView) findViewById(R.id.downPhoto);
		editToggleView = (ImageView)findViewById(R.id.editToggle);
		selectAllView = (ImageView)findViewById(R.id.select_all);
		downloadManagerLayout = (RelativeLayout)findViewById(R.id.downloadManager);
		downloadMsgText = (TextView)findViewById(R.id.download_msg);
		drawBackButton = (Button) findViewById(R.id.draw_back);
		
		photoWall = (GridView) findViewById(R.id.photo_wall);		
		photoWall.setOnScrollListener(this);
		drawBackButton.setOnClickListener(new DeleteSelectedClickListener(activity));
		photoWall.setOnItemClickListener(new ItemClickListener(activity));
		photoWall.setOnItemLongClickListener(new ItemLongClickListener(activity));
		selectAllView.setOnClickListener(new SelectModeListener(activity));
		downloadPhotoView.setOnClickListener(new ConfirmSelectionListener(activity));
		editToggleView.setOnClickListener( new DeleteClickListener(activity));
	}
	
	/**
	 * Yes runs DeleteConfirmListener2 and No runs NoOpDialogListener.
	 */
	final void showDeleteDialog() {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.hint_edit)
		.setMessage(R.string.msg_delete_file)
		.setPositiveButton(R.string.setting_yes,new DeleteConfirmListener2(activity))
		.setNegativeButton(R.string.setting_no, new NoOpDialogListener(this)).create().show();
	}

	

	/**
	 * The CameraClient reports replies to this activity's onSuccess, onError and onBroadcast. The
	 * dotted Wi‑Fi address is stored in CameraApplication.currentVideoPath.
	 */
	private void initConnection() {
		deviceConnection = new CameraClient(this);
		deviceConnection.sendFormattedParam(AppConfig.sdAmbaPathAlt);
		CameraApplication.currentVideoPath = getWifiIpAddress();
		connectivityReceiver = new NetworkReceiver(this);
		IntentFilter connectFilter = new IntentFilter();
		connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, connectFilter);
		// Called by hand with a null intent so the current connection state is handled at once,
		// without waiting for the first broadcast.
		connectivityReceiver.onReceive(this,null);
		
		gridAdapter = new MovieGridAdapter(activity, movies, selectedItems);
		photoWall.setAdapter(gridAdapter);
	}
	
	/**
	 * Looks up each selected item's image view by its position tag. Cells that are off screen are
	 * not found and are skipped. Only the marks are hidden; selectedItems is left unchanged.
	 */
	final void clearSelectionMarks() {
		for (int i = 0; i < selectedItems.size(); i++) {
			int pos = movies.indexOf(selectedItems.get(i));
			Log.e("", "cancelMarkView pos = " + pos);
		   ImageView pv = (ImageView) photoWall.findViewWithTag(pos);
			if (pv != null) {
				View markView = (View) pv.getParent();
				if (markView == null)
					continue;
				markView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
				markView.findViewById(R.id.photo_bg).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The adapter is built on downloadList itself, so items added to that list show after a
	 * data-set change.
	 */
	private void initDownloadList()
	{
		downloadList = new ArrayList();
		downloadListView = (ListView)findViewById(R.id.downloadView);
		
		downloadAdapter = new com.dorderex.brica.cam.preview.adapter.DownloadListAdapter(this,downloadList,downloadManager);
		downloadListView.setAdapter(downloadAdapter);
	} 
	
	/**
	 * Turns Wi‑Fi on if it is off, then formats the current connection's address with intToIp.
	 */
	public String getWifiIpAddress() {
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		int ip;
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		ip = wifiinfo.getIpAddress();
		return intToIp(ip);
	}

	@Override
	public void onError(CameraMessage response, JSONObject object) {
	}

	/**
	 * Asks DownloadService to fetch url, passing the "fileUrl" and "flag" extras; title is not
	 * sent.
	 */
	public void startDownload(String url,String title) {
		Intent service = new Intent();
		service.setClass(activity, DownloadService.class);
		service.putExtra("fileUrl",url);
		service.putExtra("flag","startDownload");
		activity.startService(service);
	} 
 
 /**
  * Removes the old videoFiles entries from movies by equality, then appends the new ones, so
  * photos keep their positions and the videos end up last.
  */
 public void updateVideoList(List videoList) {
  movies.removeAll(videoFiles);
  videoFiles.clear();
  for (int i = 0; i < videoList.size(); i++) {
	  videoFiles.add((VideoEntity) videoList.get(i));
  }
  movies.addAll(videoFiles);
  gridAdapter.notifyDataSetChanged();
 }
	
	
	@Override
	public void onBroadcast(JSONObject object) {
		StringBuilder response = ( StringBuilder )object.opt("thumbStr");
		if(response !=null){
			Log.e("","onReceiveNotification 1025 = "+response.toString().getBytes().length);
		}

	}
	

	/**
	 * PNG is lossless, so Bitmap.compress ignores the quality value of 30.
	 */
	public byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 30, bos);
		byte[] bt = bos.toByteArray();
		return bt;
	}
	
	@Override
	public void onSuccess(CameraMessage response, JSONObject object) {
		if (object != null) {
			// Each element of "listing" is an object whose first key is the file name and whose
			// value holds the size and time text.
			if(response.getCommand() == 1282 ){
				if(isListingMode){
					try {
						JSONArray jsonArray = object.optJSONArray("listing");
						if (jsonArray != null) {
							listingNames.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.optJSONObject(i);
								String item = obj.keys().next().toString();
								listingNames.add(item);
							}
								MessageSender.sendMessage(1282, listingNames,updateHandler);							
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						Log.e("", "NumberFormatException:" + e.getMessage());
					}
				}else{
					try {
						JSONArray jsonArray = object.optJSONArray("listing");
						if (jsonArray != null) {
							if(loadOffset == 0){
								movies.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.optJSONObject(i);
								String name = obj.keys().next().toString();
								String item = obj.optString(obj.keys().next().toString());
								VideoEntity video = new VideoEntity();
								video.setName(name);
								video.setDirectory(currentPath);
								// The name is joined straight onto currentPath, so currentPath is
								// expected to end with a separator.
								String path = currentPath + name;
								video.setPath(path);
								
								// Swaps the SD path prefix for the HTTP base to get the download
								// URL, which is also the key used to look up download state.
								String url = path.replace(AppConfig.sdAmbaPathAlt, AppConfig.httpSdAmbaUrl);
								video.setUrl(url);
								// The value reads "<n>bytes<sep><time>"; the number before "bytes"
								// is the size, and the time starts 6 characters after it.
								int index = item.indexOf("bytes");
								String v1 = item.substring(0, index);
								long bytes = Long.valueOf(v1.trim());
								video.setBytes(bytes);
								
								// Size in KB. For example, 3145728 bytes is 3072 KB, which is over
								// 1024, so it shows as "3.00" plus markerM; 512000 bytes is 500
								// KB, so "500" plus markerK.
								double size = Double.valueOf(v1)/ 1024.0;
								String speed;
								if (size > 1024.0) {
									String str = String.valueOf(String.format("%.2f",size / 1024.0));
									speed = str + AppConfig.markerM;
								} else {
									speed = (int) size + AppConfig.markerK;
								}
								
								video.setSpeed(speed);
								// skips "bytes" and the separator after it
								String ts = item.substring(index+ 6);
								video.setTime(ts);
								
								
								// State 3 at 100% when the URL is active, state 2 with progress
								// counted from segments when it is pending, otherwise -1.
								int state = downloadManager.getActiveUrls().indexOf(url);
								if(state != -1){
									video.setState(3);
									video.setProcess(100);
								}else{
									state = downloadManager.getPendingUrls().indexOf(url);
									if(state != -1){
										 downloadSegments = downloadManager.getSegments(url);
										 int length = 0;
										 int downloadedLength = 0;
										 for (Object segment : downloadSegments) {
											 DownloadSegment downloadSegment = (DownloadSegment) segment;
											 downloadedLength = downloadedLength+ downloadSegment.getDownloaded();
											 // Segment ranges include both ends, hence +1.
											 // Example: segments 0–499 with 300 done and 500–999
											 // with 200 done give 500/1000, so 50.
											 length += downloadSegment.getEnd()- downloadSegment.getStart() + 1; 
										 }
										 video.setState(2);
										 // Divides as float before scaling, then truncates toward
										 // zero.
										 video.setProcess((int)((float)downloadedLength/length*100));
									}else{
										 video.setState(-1);
									}
								}
								// Inserts before the first entry with an older timestamp, so
								// movies stays newest first. Equal timestamps go after the
								// existing entry, and an entry older than all others is appended.
								boolean hasSet = false;
				                for (int j = 0; j < movies.size(); j++) {
				                	VideoEntity v  = (VideoEntity)movies.get(j);
				                	if(ResourceHelper.parseTimestamp(ts) > ResourceHelper.parseTimestamp(v.getTime()))
				                	{
				                		hasSet =true;
				                		movies.add(j,video);
				                		break;
				                	}
				                }
				                
				                if(!hasSet){
				                	movies.add(video);
				                }
							}							
								MessageSender.sendMessage(1282, movies,updateHandler);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}else if( response.getCommand() == 1025){
				if(!loadingPaused){
				receivedSize =object.optInt("size");
				Log.e("","recv 接收字节 len = "+receivedSize);
				if(loadPosition < lastPosition && loadPosition < movies.size()){
					try {
						byte[] bt = deviceConnection.readBytes(receivedSize);
						Log.e("","recv 接收字节 bt = "+ bt.length);
						VideoEntity video =((VideoEntity)movies.get(loadPosition));
						video.setData(bt);
						MessageSender.sendMessage(1025, null, updateHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			 }
			} else if(response.getCommand() == 1281){
				// The delete chain: drop the file just deleted from videoFiles (name ends in
				// "MP4", case-sensitive) or from photos, then send the next path; the last reply
				// posts 1281. deleteIndex must be 0 when the first delete is sent.
				VideoEntity file = (VideoEntity)selectedItems.get(deleteIndex);
				if(file.getName().endsWith("MP4")){
					videoFiles.remove(selectedItems.get(deleteIndex));
				}else{
					photos.remove(selectedItems.get(deleteIndex));
				}
				
				deleteIndex++;
				if(deleteIndex < selectedItems.size()){
					VideoEntity video = (VideoEntity)selectedItems.get(deleteIndex);
					deviceConnection.sendParam(video.getPath());
				}
				if(deleteIndex  == selectedItems.size()){
					MessageSender.sendMessage(1281, null, updateHandler);
				}
			}
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Result code 1010 carries the new video list under "list_video".
		if (resultCode == 1010) {
			updateVideoList((List) result.getSerializableExtra("list_video"));
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_list1);
		
		initData();
		
		// Must exist before any listing reply arrives, since building entries reads its active and
		// pending URLs.
		downloadManager = new DownloadManager(activity);
		updateReceiver = new DownloadProgressReceiver(this,activity);
        updateReceiver.registerAction("updateUI"); 
		
	}

	/**
	 * updateReceiver is set to null after unregistering so it is unregistered only once.
	 * DownloadService is stopped together with this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		unregisterReceiver(connectivityReceiver);
		if (updateReceiver != null) {
			activity.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		
		Intent service = new Intent(activity, DownloadService.class);
		stopService(service);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		listMode = 1;
		// Thumbnail bytes are ignored while paused. onResume does not clear this; only the scroll
		// callbacks do.
		loadingPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// Rebuilds movies as the fragment's images followed by the current videos. photos then
		// refers to ReviewsImageFragment.reviewImages itself, not to a copy.
		if (ReviewsImageFragment.needsRefresh) {
			ReviewsImageFragment.needsRefresh = false;
			photos.clear();
			photos = ReviewsImageFragment.reviewImages;
			movies.clear();
			movies.addAll(photos);
			movies.addAll(videoFiles);
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		int previousFirstVisible = firstVisible;
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		lastPosition = visibleCount + loadPosition;
		if(visibleCount > 0){
			lastPosition = visibleCount + loadPosition;
			if (previousFirstVisible != firstVisibleItem) {
				firstVisible = firstVisibleItem;
				loadPosition = firstVisibleItem;
				lastPosition = visibleCount + loadPosition;
			}
			// scrollIdle is only ever set to true, so after the first idle state every onScroll
			// leaves loading paused until the next idle.
			loadingPaused =true;
			if(!scrollIdle){
				loadingPaused =false;
			}
			// Moves loadPosition past items that already have data and stops at the first one
			// without data.
			if(firstScroll){
				firstScroll = false;
				while(loadPosition < lastPosition && loadPosition < movies.size()){
					VideoEntity item =((VideoEntity)movies.get(loadPosition));
					if(item.getData() == null){
						String url = item.getPath();
						// the result is not used; no thumbnail request is sent here
						url.endsWith("MP4");
						return;
					}
				 loadPosition++;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			Log.e("devlog", "onScrollStateChanged  加载数据");
			scrollIdle =true;
			if(visibleCount > 0){
				loadingPaused =false;
				Log.e("","recv 1025 加载数据 = "+loadPosition+",lastPosition = "+lastPosition);
				while(loadPosition < lastPosition && loadPosition < movies.size()){
					VideoEntity item =((VideoEntity)movies.get(loadPosition));
					if(item.getData() == null){
						String url = item.getPath();
						// the result is not used; no thumbnail request is sent here
						url.endsWith("MP4");
						break;
					}
				 loadPosition++;
				}	
			}
			break;
		default:
			break;
		}
	}

}
