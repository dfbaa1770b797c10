/*
 * Shows the media list screen as a two-tab pager, with the video fragment on tab 0 and the photo
 * list fragment on tab 1, under a title bar whose image opens the file-management screen. While
 * building the tabs it creates a CameraClient and sends one request. When a success response with
 * command 1282 arrives, onSuccess refills the static movieNames list with the first key of each
 * entry in the "listing" array and passes the list on to handler. Destroying the activity stops
 * DownloadService.
 */
package com.dorderex.brica.cam.movielist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.FragmentListPagerAdapter;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.filemanagement.FileManageTabActivity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Medial List页面.</br> 
 */
public class MovieListFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Holds this activity so it can be passed as the Context to helpers; it is assigned first
	 * thing in initAll.
	 */
	MovieListFragmentActivity activity;

	/**
	 * tabCount sizes tabViews and bounds every tab loop, so tabIds, tabTitleIds and tabFragments
	 * need at least tabCount entries, matched by index.
	 */
	private int tabCount = 2;
	TextView[] tabViews = new TextView[tabCount];
	private int[] tabIds = new int[] {
		R.id.video,
		R.id.camera
	};
	private int[] tabTitleIds = new int[] {
		R.string.video,
		R.string.photo
	};

	/**
	 * Built once with the activity, in tab order: index 0 for the video tab and index 1 for the
	 * photo tab.
	 */
	private Fragment[] tabFragments = new Fragment[] {
		new VideoFragment(),
		new MovieListFragment(),
	};

	ViewPager viewPager;

	/**
	 * Colour resource ids, not colour values; they are resolved with getResources().getColor when
	 * applied.
	 */
	int selectedColor = R.color.red;
	int unselectedColor = R.color.gray_dark;

	private ImageView titleImage;

	private FragmentListPagerAdapter pagerAdapter;
	/**
	 * Stays null until setUpViewPager fills it.
	 */
	private ArrayList fragmentList = null;

	private CameraClient connectionManager;

	/**
	 * Static, so one list is shared by every instance; it is cleared and refilled on each 1282
	 * response.
	 */
	public static List movieNames = new ArrayList();

	/**
	 * 初始化
	 */
	private void initAll() {
		// Must be set before the other steps, because initTitleBar and initTabs pass activity to
		// ResourceHelper; initTabs must also run before initTabStyles, which indexes tabViews.
		activity = this;
		setAppBackground();
		initTitleBar();
		initTabs();
		initTabStyles();
		initImageOptions();
	}

	/**
	 * 设置Title
	 */
	private void initTitleBar() {
		showTitle(ResourceHelper.getString2(activity, R.string.movelist), 0);
		titleImage = (ImageView) findViewById(R.id.title_image);
		titleImage.setVisibility(View.VISIBLE);
		titleImage.setOnClickListener(this);
	}

	/**
	 * 设置Tabs
	 */
	private void initTabs() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// Each tab view gets its own PageClickListener that carries its index i.
		for (int i = 0; i < tabCount; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setText(ResourceHelper.getString2(activity, tabTitleIds[i]));
			tabViews[i].setOnClickListener(new PageClickListener(this, i));
		}
	}
	
	/**
	 * Marks tab 0 as selected and tab 1 as unselected, then creates the camera client with this
	 * activity, which implements ResponseListener, and sends the initial request.
	 */
	private void initTabStyles() {
		//background & font color of tabs
		tabViews[0].setTextColor(getResources().getColor(selectedColor));
		tabViews[0].setBackgroundResource(R.drawable.tab_video_select);

		tabViews[1].setTextColor(getResources().getColor(unselectedColor));
		tabViews[1].setBackgroundResource(R.drawable.tab_camera_unselect);
		//connection
		connectionManager = new CameraClient(this);
		connectionManager.sendFormattedParam(AppConfig.fuseDcimPathAlt);
	}

	/**
	 * <p>setUp ViewPager with a FragmentListPagerAdapter.</p>
	 * <p>Add a page change listener to ViewPager</p>
	 */
	final void setUpViewPager(){
		// A fresh list is built on each call, with fragments copied in tab order so that page i
		// matches tab i.
		fragmentList = new ArrayList();
		for(int i = 0; i < tabCount; i++) {
			fragmentList.add(tabFragments[i]);
		}
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new FragmentListPagerAdapter(fm, fragmentList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_list);
		initAll();
	}

	@Override
	public void onError(CameraMessage message, JSONObject json) {

	}

	@Override
	public void onBroadcast(JSONObject json) {
	}

	@Override
	public void onSuccess(CameraMessage message, JSONObject json) {
		if (json == null) {
			return;
		}
		// Only command 1282 is handled; success responses for other commands are ignored.
		if (message.getCommand() == 1282) {
			try {
				JSONArray jsonArray = json.optJSONArray("listing");
				// Without a "listing" array the method returns before clearing, so the previous
				// names stay.
				if (null == jsonArray) return;
				movieNames.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonMovie = jsonArray.optJSONObject(i);
					// The first key of each entry is taken as the file name, for example {"a.mp4":
					// {...}} gives "a.mp4".
					String fileName = jsonMovie.keys().next();
					movieNames.add(fileName.toString());
				}
				MessageSender.send(1282, movieNames, handler);
				return;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Log.e("", "NumberFormatException:" + e.getMessage());
			}
		}
	}

	/**
	 * Created as a field, so it exists before onCreate runs and before any camera response can
	 * arrive.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MovieListHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_image:
			// 跳转至FileManageTabActivity
			this.openActivity(FileManageTabActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭后台刷新服务
		stopService(new Intent(activity,DownloadService.class));
	}
}
