/*
 * Gallery of files on the connected camera, shown in a grid with multi-select, batch download and
 * delete. onCreate registers the activity and calls initialize, which creates the lists, binds the
 * views and calls requestMovieList. requestMovieList clears photoEnabled, sends command 40997 with
 * value 1 and starts a ReloadThread. selectedItems is passed to both the grid adapter and the
 * download list adapter. Device commands are queued on commandHandler as IOCtrlMessages with what
 * 103. downloadSelected starts a DownloadTask for the selectedItems entry at currentIndex and
 * saves it under DCIM/BPRO5 on external storage.
 */
package com.dorderex.brica.cam.un.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadTask;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MovieListActivity extends BaseActivity implements AbsListView.OnScrollListener{

	/**
	 * Static index into movieList of the file downloadCurrent asks for; any value at or past
	 * movieList.size() makes downloadCurrent do nothing.
	 */
	public static int selectedIndex;
	/**
	 * Static; initialize assigns a new empty list each time the activity is created, and that list
	 * object is what the grid adapter is given.
	 */
	public static List movieList;
	public static int viewMode = 1;
	int pageIndex = 0;
	public List movieItems = new ArrayList();
	PhotoGridAdapter gridAdapter;
	MovieListActivity self;
	TextView selectionCountText;
	private ListView downloadListView;
	RelativeLayout downloadPanel;
	TextView downloadMessage;
	private ImageView downloadButton;
	private ImageView editToggleButton;
	private Button drawBackButton;
	int pageSize = 0;
	List selectedItems;
	ImageView selectAllButton;
	int fileIndex;
	/**
	 * Position in selectedItems of the file downloadSelected fetches next; once it reaches
	 * selectedItems.size(), downloadSelected starts nothing.
	 */
	int currentIndex;
	boolean loadFlag;
	private int downloadState = 0;
	DownloadTask downloader;
	/**
	 * Passed to every DownloadTask that downloadSelected creates.
	 */
	private Handler downloadHandler = new DownloadHandler(this);
	private boolean resumed;
	Handler commandHandler = new MovieListHandler(this);
	GridView photoGrid;
	private boolean pendingInit = true;
	private boolean firstLoad = true;
	/**
	 * Stays false until the grid first reports the idle scroll state; until then onScroll clears
	 * isScrolling straight after setting it.
	 */
	private boolean loadOnIdle = false;
	boolean isScrolling;
	/**
	 * scrollStart and lastPosition hold the first visible position, and lastVisible is one past
	 * the last visible one; for example, first 12 with 6 visible gives lastVisible 18.
	 */
	private int scrollStart = 0;
	private int lastPosition = 0;
	private int lastVisible = 0;
	private int visibleCount = 0;
	Resources resources;
	DownloadListAdapter downloadAdapter;
	List pendingList;
	List downloadedList;
	
	/**
	 * The path is encoded as UTF-8, packed by AW_cdr_handle_file.combindContent and sent with the
	 * fixed getTotalSize() length, so the declared length does not vary with the path. UTF-8 is a
	 * standard charset, so the catch only logs.
	 */
	void sendFileCommand(int i, String s)
    {
        try
        {
            byte abyte0[] = s.getBytes("UTF-8");
            IOCtrlMessage ioctlmessage = new IOCtrlMessage(ConnectActivity.device.getSid(), i, UNIOCtrlDefs.AW_cdr_handle_file.combindContent(abyte0), UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize());
            Message msg = commandHandler.obtainMessage();
            msg.what = 103;
            msg.obj = ioctlmessage;
            commandHandler.sendMessage(msg);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) 
        {
        	unsupportedencodingexception.printStackTrace();
        }
    }
	
	void toggleSelection(View view, int i)
    {
		DownloadFileEntity selectItem = (DownloadFileEntity) movieList.get(i);
        // contains and remove compare with DownloadFileEntity.equals, and remove drops the first
        // equal entry.
        if(selectedItems.contains(selectItem))
        {
            view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
            view.findViewById(R.id.photo_bg).setVisibility(View.GONE);
            selectedItems.remove(movieList.get(i));
        }
        else
        {
            view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
            view.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
            DownloadFileEntity dfe = (DownloadFileEntity) movieList.get(i);
            selectedItems.add(dfe);
        }
        String s = resources.getString(R.string.gallery_selection_count);
        // For example, with 3 files picked out of 20, $1$ becomes 3 and $2$ becomes 20.
        selectionCountText.setText(s.replace("$1$", String.valueOf(selectedItems.size())).replace("$2$", String.valueOf(movieList.size())));
        selectionCountText.setVisibility(View.VISIBLE);
        // Made visible, then hidden again at zero, so the count appears only while at least one
        // file is picked.
        if(selectedItems.size() == 0)
            selectionCountText.setVisibility(View.GONE);
    }

    void sendIOCtrlMessage(IOCtrlMessage ioctlmessage)
    {
        UNLog.debug_print(0, "", "sendIOCtrlMsg() ioctlMsg = " + ioctlmessage);
        UNTool.getInstance().sendIOCtrlMsg(ioctlmessage);
    }

    private void initialize()
    {
        // self must be set before setupGrid, which builds the adapter from it.
        self = this;
        resources = getResources();
        movieList = new ArrayList();
        pendingList = new ArrayList();
        downloadedList = new ArrayList();
        selectedItems = new ArrayList();
        // Lists are created first because bindViews is followed by setupGrid and
        // setupDownloadList, which hand those list objects to the adapters; setupGrid also sends
        // the first list request.
        bindViews();
        setupGrid();
        setupDownloadList();
    }

    private void bindViews()
    {
        ((ImageView)findViewById(R.id.title_back)).setOnClickListener(new FinishClickListener2(this));
        selectionCountText = (TextView)findViewById(R.id.totalNumText);
        downloadButton = (ImageView)findViewById(R.id.downPhoto);
        editToggleButton = (ImageView)findViewById(R.id.editToggle);
        selectAllButton = (ImageView)findViewById(R.id.select_all);
        downloadPanel = (RelativeLayout)findViewById(R.id.downloadManager);
        downloadMessage = (TextView)findViewById(R.id.download_msg);
        drawBackButton = (Button)findViewById(R.id.draw_back);
        photoGrid = (GridView)findViewById(R.id.photo_wall);
        photoGrid.setOnScrollListener(this);
        drawBackButton.setOnClickListener(new DeleteRemainingClickListener(this));
        photoGrid.setOnItemClickListener(new ItemClickListener(this));
        photoGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        downloadButton.setOnClickListener(new StartSelectionClickListener(this));
        editToggleButton.setOnClickListener(new DeleteClickListener3(this));
    }


    private void setupGrid()
    {
        gridAdapter = new PhotoGridAdapter(self, movieList, selectedItems);
        photoGrid.setAdapter(self.gridAdapter);
        requestMovieList();
    }

    final void downloadCurrent()
    {
        // Bounds guard: a selectedIndex at or past the end makes this a no-op.
        if(MovieListActivity.selectedIndex < movieList.size())
        {
        	DownloadFileEntity fileEntity = (DownloadFileEntity) movieList.get(MovieListActivity.selectedIndex);
            CameraApplication.photoEnabled = false;
            // Command 41032 carries the file's path; photoEnabled is cleared before it, and
            // CountWaitThread starts after it is queued.
            sendFileCommand(41032, fileEntity.getFilePath());
            new CountWaitThread(this).start();
        }
    }

    /** The download list shares selectedItems, which ReloadThread refills, so it is redrawn. */
    final void refreshViews()
    {
        downloadAdapter.notifyDataSetChanged();
    }

    /** Ends the thumbnail requests, so none goes out for a file being deleted. */
    final void prepareBatchDelete()
    {
        selectedIndex = movieList.size();
    }

    final void requestMovieList()
    {
        CameraApplication.photoEnabled = false;
        // Value 1 is packed into the 4-byte set payload.
        sendSetCommand(40997, 1);
        new ReloadThread(this).start();
    }
    
    /**
     * Packs like CameraSetting.sendSetCommand, where -1 means no payload and length 0 and any
     * other value is sent as 4 bytes, but queues on commandHandler.
     */
    private void sendSetCommand(int msgId, int setValue)
    {
        IOCtrlMessage ioctlmsg;
        if(setValue == -1)
            ioctlmsg = new IOCtrlMessage(ConnectActivity.device.getSid(), msgId, null, 0);
        else
        {
            byte abyte0[] = UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(setValue);
            ioctlmsg = new IOCtrlMessage(ConnectActivity.device.getSid(), msgId, abyte0, 4);
        }
        Message msg = commandHandler.obtainMessage();
		msg.what = 103;
		msg.obj = ioctlmsg;
		commandHandler.sendMessage(msg);
    }

    private void setupDownloadList()
    {
        downloadListView = (ListView)findViewById(R.id.downloadView);
        downloadAdapter = new DownloadListAdapter(this, selectedItems);
        downloadListView.setAdapter(downloadAdapter);
    }

    final void confirmDelete()
    {
    	new AlertDialog.Builder(self)
            .setTitle(R.string.hint_edit) 
            .setMessage(R.string.msg_delete_file) 
         .setPositiveButton(R.string.setting_yes, new DeleteAllListener(this))
         .setNegativeButton(R.string.setting_no,  new DeleteAllCancelListener(this))
         .create()
         .show();
    }

    public void downloadSelected()
    {
        // Nothing starts once currentIndex is at or past the end of the selection.
        if(selectedItems.size() > currentIndex)
        {
        	DownloadFileEntity element = (DownloadFileEntity) selectedItems.get(currentIndex);
            String url = element.getFileUrl();
            // The folder is the external storage path plus /DCIM/BPRO5/ with a trailing slash, and
            // the entity's file name is appended as given.
            String folder = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString()))).append("/DCIM/BPRO5/").toString();
            String to = (new StringBuilder(folder)).append(element.getFileName()).toString();
            // Any name that resolves outside the folder, such as ../x or a name with its own
            // directories leading out, is logged and skipped.
            if(!isInsideFolder(folder, to))
            {
                Log.e("camdebug", "downloadSelected: file name outside download folder");
                return;
            }
            if(downloader != null)
                downloader = null;
            // A fresh DownloadTask is made on every call and replaces the one pauseDownload acts
            // on.
            downloader = new DownloadTask(url, to, 4, this, downloadHandler);
            // isDownloading is checked on the new task, then prepareDownload runs before
            // startDownload.
            if(!downloader.isDownloading())
            {
                downloader.prepareDownload();
                downloader.startDownload();
            }
        }
    }
    /**
     * Compares canonical paths, which resolve .. and symbolic links, so DCIM/BPRO5/../x fails.
     * Appending the separator stops a sibling such as BPRO5x from matching, and the folder itself
     * also fails because something must follow the separator. An IOException during resolution
     * counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path)
    {
        try
        {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        }
        catch(IOException ioexception)
        {
            return false;
        }
    }

	@SuppressLint("NewApi") 
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.activity_movie_list1);
	    // The image options are set before registration and initialize; onDestroy hides the
	    // loading overlay.
	    initImageOptions();
	    CameraApplication.getInstance().addActivity(this);
	    initialize();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        hideLoading();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
        viewMode = 1;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
        isScrolling = false;
        // needRefresh is static on ImagePagerFragment, and clearing it after the request makes one
        // refresh request cause one reload.
        if(ImagePagerFragment.needRefresh)
        {
        	requestMovieList();
            ImagePagerFragment.needRefresh = false;
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
        visibleCount = visibleItemCount;
        lastVisible = visibleCount + lastPosition;
        
        if (visibleCount > 0) {
            lastVisible = visibleCount + lastPosition;
            // The window moves only when the first visible position changes.
            if (scrollStart != firstVisibleItem) {
                scrollStart = firstVisibleItem;
                lastPosition = firstVisibleItem;
                lastVisible = visibleCount + lastPosition;
            }
            isScrolling = true;

            // isScrolling stays true only after the grid has been idle at least once.
            if (!loadOnIdle) {
                isScrolling = false;
            }

            if (firstLoad) {
                firstLoad = false;
                if (lastPosition < lastVisible && lastPosition < movieList.size()) {
                }
            }
        }
    }
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        	Log.e("camdebug", "onScrollStateChanged  加载数据");
            // The first idle state turns on loadOnIdle for later onScroll calls, and clearing
            // isScrolling here needs at least one visible row.
            loadOnIdle = true;
            if (visibleCount > 0) {
                isScrolling = false;
                Log.e("", "recv 1025 加载数据 = " + lastPosition + ",lastPosition = " + lastVisible);
                if (lastPosition < lastVisible && lastPosition < movieList.size()) {
                }
            }
            break;

        default:
            break;
        }
	}
	
	/**
	 * Acts on the task most recently made by downloadSelected; downloader starts null, so a
	 * download must have been started first.
	 */
	public void pauseDownload(View view) {
		downloader.pauseDownload();
	}  
}
