/*
 * Lets the user page through camera images, with download and delete buttons. Most state is
 * static: the argument constructor stores the host activity, the start position, the preferences
 * key and the image list, and onCreate then uses them to open preferences and register a network
 * receiver on the host. MovieListActivity reads needsRefresh and reviewImages back when it
 * resumes. Delete replies for command 1281 are passed on to updateHandler. The receiver is
 * registered on the host in onCreate and unregistered in onDestroy.
 */
package com.dorderex.brica.cam.movielist2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AdvertPrefs;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.NetworkHelper;
import com.dorderex.brica.cam.util.ui.PopupFragment;
import com.dorderex.brica.cam.view.MyViewPager;

import java.util.List;

import org.json.JSONObject;

public class ReviewsImageFragment extends PopupFragment implements ResponseListener {
    private static String listKey;
    public static boolean needsRefresh;
	static int imageCount;
    static int currentPosition;
    public static List<VideoEntity> reviewImages;
    static ReviewsImageActivity hostActivity;
    private TextView pageIndicatorText;
    PreviewPagerAdapter pagerAdapter;
    private MyViewPager imagePager;
    boolean hasSavedState;
    private ImageView downloadButton;
    private ImageView deleteButton;
    boolean isShown;
    private boolean isHidden;
    CameraClient deviceConnection;
    SharedPreferences preferences;
    private NetworkStateReceiver networkReceiver;
    @SuppressLint("HandlerLeak")
	Handler updateHandler = new PreviewHandler(this);
    /**
     * Sets no state, so the static fields keep whatever the last argument constructor stored.
     */
    public ReviewsImageFragment() {
	}

	/**
	 * Writes static fields shared by every instance, so a newer fragment replaces an older one's
	 * list and position.
	 */
	public ReviewsImageFragment(Context context, String key, List ls, int position) {
        ReviewsImageFragment.hostActivity = (ReviewsImageActivity)context;
        ReviewsImageFragment.currentPosition = position;
        ReviewsImageFragment.listKey = key;
        imageCount = ls.size();
        reviewImages = ls;
    }
	
	
	final void showDeleteDialog() {
		new AlertDialog.Builder(hostActivity)
		.setTitle(R.string.hint_edit)
		.setMessage(R.string.msg_delete_file)
		.setPositiveButton(R.string.setting_yes,new DeleteConfirmListener(this))
		.setNegativeButton(R.string.setting_no, new CancelDialogListener(this)).create().show();
	}
	
	/**
	 * imageCount is replaced by the count stored in preferences. The offscreen limit is set to
	 * that count, so that many pages stay loaded on each side of the current one.
	 */
	final void setupPager() {
		imageCount = AdvertPrefs.getAdvertNumber(preferences);
		pagerAdapter = new PreviewPagerAdapter(this);
		imagePager.setAdapter(pagerAdapter);
		imagePager.setOffscreenPageLimit(imageCount);
		updatePageIndicator();
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	private void requestImageIfOnline() {
		 if (NetworkHelper.isNetworkAvailable(hostActivity)) {
		        int i=0x1234;
		     downloadImage(i);
			}
	}
   
	
	/**
	 * Stores the count, then each image URL under its index, so imageCount must not exceed
	 * reviewImages.size().
	 */
	final void saveImageState() {
		AdvertPrefs.saveAdvertNumber(imageCount, preferences);
		
		for (int i = 0; i < imageCount; i++) {
			String url = ((VideoEntity)reviewImages.get(i)).getUrl();
			AdvertPrefs.saveAdvert(i,url, preferences);
		}
	}
	
	/**
	 * Shows a one-based "n/total": position 2 of 5 shows "3/5". A position at or past the end,
	 * such as 5 of 5, shows "5/5".
	 */
	final void updatePageIndicator() {
		imagePager.setCurrentItem(currentPosition);
		if((currentPosition+1) <= reviewImages.size()){
			pageIndicatorText.setText(String.valueOf(currentPosition+1)+"/"+reviewImages.size());
		}else{
			pageIndicatorText.setText(String.valueOf(currentPosition)+"/"+reviewImages.size());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.damage_adv_view, container, false);
		imagePager = (MyViewPager) inflate.findViewById(R.id.advert_view_pager);
		pageIndicatorText = (TextView) inflate.findViewById(R.id.advert_view_text);
		
		downloadButton = (ImageView)inflate.findViewById(R.id.down);
		deleteButton = (ImageView)inflate.findViewById(R.id.delete);
		// The pager is set up here only when preferences already hold saved state.
		hasSavedState = AdvertPrefs.isSecond(preferences);
		if (hasSavedState) {
		  this.setupPager();
	    }
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		deleteButton.setOnClickListener(new SelectionClickListener(this));
		return inflate;
	}
	
	/**
	 * Each call starts its own thread for PageLoadTask, so calls are not ordered with respect to
	 * each other.
	 */
	public void downloadImage(int index) {
		(new Thread(new PageLoadTask(this,index))).start();
	}
	@Override
	public void onError(CameraMessage response, JSONObject object) {
	}
	
	public void startDownload(String url,String title) {
		Intent service = new Intent();
		service.setClass(hostActivity, DownloadService.class);
		service.putExtra("fileUrl",url);
		service.putExtra("flag","startDownload");
		hostActivity.startService(service);
	} 
	
	@Override
	public void onBroadcast(JSONObject object) {
	}
	
	@Override
	public void onSuccess(CameraMessage response, JSONObject object) {
		// Only delete replies with a body are passed on; everything else is ignored.
		if (object != null && (response.getCommand() == 1281)) {
			MessageSender.sendMessage(1281, null,updateHandler);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceConnection = new CameraClient(this);
		// Depends on the argument constructor having run, since the preferences are named by the
		// static listKey on the host activity.
		preferences = AdvertPrefs.getPrefs(ReviewsImageFragment.listKey, ReviewsImageFragment.hostActivity);
		requestImageIfOnline();
		networkReceiver = new NetworkStateReceiver(this);
		IntentFilter connectFilter = new IntentFilter();
		connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		ReviewsImageFragment.hostActivity.registerReceiver(this.networkReceiver, connectFilter);
		// Handles the current network state at once by calling the receiver with a null intent.
		networkReceiver.onReceive(hostActivity,null);
	}

	@Override
	public void onPause() {
		super.onPause();
		isHidden = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isHidden = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is cancelled before the receiver registered on the host in onCreate is
		// unregistered.
		cancelLoading();
		hostActivity.unregisterReceiver(networkReceiver);
	}
}
