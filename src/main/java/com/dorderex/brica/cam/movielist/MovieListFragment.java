/*
 * Shows the camera's photo listing as a paged list. initialize creates the download records, views
 * and action popup, then requests the first folder's listing through CameraClient. onSuccess
 * parses a command-1282 reply into VideoEntity items in fileList, marks each as finished, partly
 * downloaded or not downloaded, and posts the list to the handler. loadNextPage copies pages of
 * pageSize items from fileList into visibleList, which backs the adapter. A long press records the
 * item's fields and opens the download/delete/cancel popup; a tap opens ReviewsImageActivity with
 * the whole fileList.
 */
package com.dorderex.brica.cam.movielist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.MovieListAdapter;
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
import com.dorderex.brica.cam.util.ui.PopupFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieListFragment extends PopupFragment implements 
		AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener, ResponseListener {
	
	MovieListFragmentActivity activity;
	private View rootView;
	private ListView listView;
	MovieListAdapter adapter;
	/**
	 * Holds every parsed entry of the listing; visibleList holds the part already paged into the
	 * adapter.
	 */
	private List fileList;
	List visibleList;
	/**
	 * Read by loadNextPage to compute the first index of a page as pageIndex * pageSize.
	 */
	int pageIndex ;
	
	CameraClient requester ;
	/**
	 * Index into MovieListFragmentActivity.movieNames of the folder being listed; a reply clears
	 * fileList only while this is 0.
	 */
	int folderIndex = 0;
	String folderPath;
	private LayoutInflater inflater;
	private View popupView = null;
	/**
	 * Set by onItemLongClick for the popup buttons: selectedUrl gets the item's URL, selectedPath
	 * its file name and selectedThumb its camera-side path.
	 */
	String selectedUrl;
	String selectedThumb;
	String selectedPath;
	/**
	 * When false, loadNextPage shows the no-more-data toast on reaching the end of fileList;
	 * onResume resets it to true.
	 */
	boolean hasMore = true;
	private DownloadManager downloadManager = null;
	private UpdateReceiver receiver; 
	private List segments; 
	/**
	 * Items per page; for example, pageIndex 2 starts at index 14.
	 */
	private int pageSize = 7;

	/**
	 * Listing entries are kept when their name ends with this; VideoFragment keeps videos.
	 */
	String fileType = "jpg";

	int unusedCounter = 0;

	/**
	 * Index in visibleList whose thumbnail is requested when a page starting exactly there is
	 * added.
	 */
	int thumbIndex = 0;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler(this);
	
	/**
	 * Must run after rootView is inflated, because findViews reads from it; setupViews must run
	 * before setupListView, which hands visibleList to the adapter.
	 */
	private void initialize()
	{
		activity = (MovieListFragmentActivity) getActivity();
		inflater = LayoutInflater.from(activity);
		// Before setupViews: the listing it requests is read against the download records.
		downloadManager = new DownloadManager(activity);
		
		findViews();
		setupViews();
		setupListView();
		
		// Registered here for "updateUI" and unregistered in onDestroy.
		receiver = new UpdateReceiver(this, activity);
		receiver.registerAction("updateUI");
		
	}
	
	private void findViews()
	{
		listView = (ListView)rootView.findViewById(R.id.file_photo_list);
	}
	
	private void setupViews()
	{
		fileList = new ArrayList();
		visibleList = new ArrayList();
		showLoading();
		requester = new CameraClient(this);
		// With no folder names there is nothing to request, so the loading indicator is dismissed
		// at once; otherwise onSuccess receives the reply later.
		if (MovieListFragmentActivity.movieNames.size() > 0) {
			folderPath = AppConfig.fuseDcimPath + MovieListFragmentActivity.movieNames.get(folderIndex);
			requester.sendFormattedParam(folderPath);
		} else {
			cancelLoading();
		}
		popupView = inflater.inflate(R.layout.choose_deal, null);
        Button btn1 = (Button)popupView.findViewById(R.id.choose_down);
        Button btn2 = (Button)popupView.findViewById(R.id.choose_delete);
        Button btn3 = (Button)popupView.findViewById(R.id.choose_cancel);
        btn1.setText(ResourceHelper.getString2(activity, R.string.download));
        btn2.setText(ResourceHelper.getString2(activity, R.string.delete));
        btn3.setText(ResourceHelper.getString2(activity, R.string.cancel));
        // Each button gets its own index in label order: 0 download, 1 delete, 2 cancel.
        btn1.setOnClickListener(new DownloadButtonClickListener(this, 0));
        btn2.setOnClickListener(new DownloadButtonClickListener(this, 1));
        btn3.setOnClickListener(new DownloadButtonClickListener(this, 2));
	}
	
	private void setupListView()
	{
		adapter = new MovieListAdapter(visibleList, this.getActivity(), this);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	final void loadNextPage()
	{
		if (!isLoading())
		{
			showLoading();
		}
		
		// With pageSize 7 and 10 items, page 0 copies indexes 0 to 6. Page 1 starts at 7, and 7 +
		// 7 exceeds 10, so stop stays 10 and indexes 7 to 9 are copied. Page 2 starts at 14, so
		// the loop runs zero times.
		int start = pageIndex * pageSize;
		int stop = fileList.size();
		if((start + pageSize) > stop)
		{
			// The toast appears only when the page is short and hasMore is false.
			if(!hasMore)
			{
				showToast(ResourceHelper.getString2(activity, R.string.nomore_data));
			}

		}
		else
		{
			stop = start + pageSize;
		}
		for (int i = start; i < stop; i++){ 
			visibleList.add((VideoEntity) fileList.get(i));
		} 
		cancelLoading();

		adapter.notifyDataSetChanged();
		// request the thumbnail once the page holding it has been added
		if(start < stop && start == thumbIndex)
		{
			// start < stop means at least one item was just appended, so visibleList reaches index
			// thumbIndex as long as pages were appended in order from 0.
			requester.sendTypedParam("thumb", ((VideoEntity) visibleList.get(thumbIndex)).getPath());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_file_photo, null);
		initialize();
		return rootView;
	}


	/**
	 * The flag parameter does not reach the intent: the service always gets "startDownload" as its
	 * flag, along with the file URL.
	 */
	public void startDownload( String fileUrl,  String flag ) {
            Intent intent = new Intent();
            intent.setClass(activity, DownloadService.class);
            intent.putExtra( "fileUrl", fileUrl);
            intent.putExtra( "flag", "startDownload" );
            activity.startService(intent);
    }


	@Override
	public void onSuccess(CameraMessage event, JSONObject rawResult) {
		JSONArray fileTable;
		// A null reply returns without posting anything to the handler, so the loading indicator
		// is left as it was.
		if(rawResult == null)
		{
			return;
		}
		// Command 1282 carries the folder listing; 1281 is forwarded to the handler with no data,
		// and any other command has no effect.
		if (event.getCommand() == 1282) {
               	try {

                     fileTable = rawResult.optJSONArray("listing");
                   	if(fileTable != null ){
                    		// Only a reply for folder 0 clears the list, so a reply for any other
                    		// folder index is appended to what is already there.
                    		if( folderIndex == 0) {
                                         fileList.clear();
                    		} 
                    		for( int k=0; k< fileTable.length(); k++ ){
                              JSONObject jsonObj = fileTable.optJSONObject(k);
                              // Each listing entry is an object with one key. The key is the file
                              // name, and its value holds the byte count before "bytes" and the
                              // time after it; only keys ending in fileType are kept.
                              String key = jsonObj.keys().next().toString();
                              String item = jsonObj.optString(jsonObj.keys().next().toString());
                      		if(key.endsWith(fileType)){
                                	VideoEntity v = new VideoEntity();
                                    v.setName(key);
                                    v.setDirectory(folderPath);
                                    String path = folderPath + key;
                                    v.setPath(path);
                                    String url = path.replace(AppConfig.fuseDcimPathAlt, AppConfig.httpDcimUrl);
                                    v.setUrl(url);
                                  		// Given the value "3145728 bytes" followed by one
                                  		// separator and the time, size trims to 3145728, which is
                                  		// 3072 KB and so shows as 3.00 plus markerM; 500 bytes
                                  		// shows as 0 plus markerK. idx + 6 skips "bytes" and one
                                  		// more character. A non-numeric size throws
                                  		// NumberFormatException, which is caught outside the loop,
                                  		// so the rest of the listing is skipped and nothing is
                                  		// posted.
                                  		int idx = item.indexOf("bytes");
                                  		String size = item.substring(0, idx);
                                  		v.setBytes(Long.valueOf(size.trim()));
                                  		Double speed = Double.valueOf(size) / 1024;
                                  		String speedStr;
                                  		if (speed > 1024) {
                                  		     speed = speed / 1024;
                                  			speedStr = String.valueOf(String.format("%.2f", speed));
                                  			speedStr = speedStr + AppConfig.markerM;
                                  		} else {
                                  			speedStr = String.valueOf((int) (double) speed) + AppConfig.markerK;
                                  		}
                                  		v.setSpeed(speedStr);
                                  		String time = item.substring(idx + 6);
                                  		v.setTime(time);
                                  		v.setPosition(0);
                                  		// Download state comes from DownloadManager: 3 with 100%
                                  		// when the URL is in the finished list, 2 with a
                                  		// percentage from its saved segments while downloading,
                                  		// and -1 otherwise.
                                  		if (downloadManager.getFinishedList().indexOf(url) != -1) {
                                  			v.setState(3);
                                  			v.setProcess(100);
                                  		} else if (downloadManager.getDownloadingList().indexOf(url) != -1) {
                                  			int filesize = 0;
                                  			int comSize = 0;
                                  			segments = downloadManager.getSegments(url);
                                  			Iterator it = segments.iterator();
                                  			while (it.hasNext()) {
                                  				DownloadSegment sp = (DownloadSegment) it.next();
                                  				comSize += sp.getDownloaded();
                                  				// Each segment covers start..end inclusive, hence
                                  				// the +1. For example, segments 0-499 and 500-999
                                  				// with 250 and 0 bytes downloaded give 250/1000,
                                  				// which is 25%. With no segments both totals stay 0,
                                  				// the float division yields NaN, and the cast turns
                                  				// it into 0.
                                  				filesize += sp.getEnd() - sp.getStart() + 1;
                                  			}
                                  			v.setState(2);
                                  			float f1 = comSize;
                                  			float f2 = filesize;
                                  			v.setProcess((int) ((f1 / f2) * 100));
                                  		} else {
                                  			v.setState(-1); 
                                  		}  
                                          fileList.add(v);
                                    }
                        	}
                        	// The whole fileList is posted, including entries from earlier
                        	// replies, not only this reply's entries.
                        	MessageSender.send(1282, fileList, handler);
                    	}
                   } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.e("", "NumberFormatException:" + e.getMessage());
                   } 
               }  else if (event.getCommand() == 1281) {
               	MessageSender.send(1281, null, handler);
               } else {
               	event.getCommand();
		} 
	}
	
	@Override
	public void onError(CameraMessage event, JSONObject result) {

	}

	@Override
	public void onBroadcast(JSONObject result) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listing restarts from folder 0 only when AppState.listChanged is set; otherwise the
		// lists already loaded are kept.
		if(AppState.listChanged)
		{
			showLoading();
			hasMore = true;
			folderIndex = 0;
			if (MovieListFragmentActivity.movieNames.size() == 0) {
				cancelLoading();
				return;
			}
			folderPath = AppConfig.fuseDcimPath + MovieListFragmentActivity.movieNames.get(folderIndex);
			requester.sendFormattedParam(folderPath);			
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check makes unregistering happen at most once for the receiver registered in
		// initialize.
		if( receiver!=null ){
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle bundle = new Bundle();
		bundle.putInt("imageposition", arg2);
		// arg2 is the tapped position in visibleList and is sent along with the whole fileList.
		bundle.putSerializable("imagereview", (Serializable)fileList);
		this.openActivity(ReviewsImageActivity.class, bundle);
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 indexes visibleList, the list that backs the adapter.
		VideoEntity select = (VideoEntity) visibleList.get(arg2);
		selectedPath = select.getName();
		selectedUrl = select.getUrl();
		selectedThumb = select.getPath();
		this.showDialogView(popupView, 40);
		return true;
	}

	
}
