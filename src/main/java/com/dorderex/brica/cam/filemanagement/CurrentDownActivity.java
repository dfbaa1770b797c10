/*
 * Lists downloads that are still in progress, with their progress. Each time the activity resumes,
 * it rebuilds the list from the download manager's file names and sums each file's segments into
 * one state, then binds a fresh adapter. A receiver registered at creation writes completed sizes
 * into that same list as "updateUI" broadcasts arrive. Item taps hand the file back to the
 * download service.
 */
package com.dorderex.brica.cam.filemanagement;

import android.os.Bundle;
import android.widget.ListView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.CurrentItemAdapter;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurrentDownActivity extends BaseActivity {
    private DownloadManager downloadManager = null;

    private ListView listView = null;

    /**
     * Shared with the progress receiver and the click listener, which both read or replace entries
     * by list position.
     */
    public List fileStates = null;

    private List downloadFiles; //当前文件的下载分段

    CurrentItemAdapter adapter;

    private DownloadProgressReceiver updateReceiver;

    //初始化列表
    private void initialize() {
        listView = (ListView) findViewById(R.id.listview);

        adapter = new CurrentItemAdapter(this, fileStates,
                        downloadManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CurrentDownItemClickListener(
                        CurrentDownActivity.this));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_download);

        downloadManager = new DownloadManager(this);
        updateReceiver = new DownloadProgressReceiver(CurrentDownActivity.this, CurrentDownActivity.this);
        updateReceiver.registerAction("updateUI");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fileStates = new ArrayList();
        FileState fileState;
        DownloadSegment temp = null;
        // download中文件的状态
        for (String name : (List<String>) downloadManager.getFileNames()) {
            downloadFiles = downloadManager.getSegments(name);

            int downloadedSize = 0;

            int fileSize = 0;
            for (Iterator it = downloadFiles.iterator(); it.hasNext();) {
                temp = (DownloadSegment) it.next();
                downloadedSize = downloadedSize + temp.getDownloaded();
                // Segment bounds are inclusive, so segments 0–499 and 500–999 add 500 + 500 and
                // give a fileSize of 1000.
                fileSize = fileSize + temp.getEnd() - temp.getStart() + 1;
            }
            // The name is also stored as the url, which is the field the progress receiver matches
            // broadcasts against.
            fileState = new FileState(name, name, downloadedSize,
                            fileSize);// 已下载的文件大小,文件大小
            fileStates.add(fileState);

        }

        //狀況顯示
        initialize();
    }
}
