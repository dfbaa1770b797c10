/*
 * Lists finished downloads. Each resume copies the name, url and file size of every state the
 * download manager reports into a new list. It then binds a fresh adapter and a click listener
 * that opens the tapped file.
 */
package com.dorderex.brica.cam.filemanagement;

import android.os.Bundle;
import android.widget.ListView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.FinishItemAdapter;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity extends BaseActivity {
    /**
     * Set to this in onCreate; the click listener uses it as the context for the intents it
     * builds.
     */
    FinishActivity activity;

    private DownloadManager downloadManager = null;

    private FinishItemAdapter adapter;

    private ListView listView = null;

    /**
     * Rebuilt on every resume, so the entries reflect the download manager's state at the moment
     * the activity is shown.
     */
    public List fileStates = null;

    private void initialize() {
        listView = (ListView) findViewById(R.id.listview);

        adapter = new FinishItemAdapter(this, fileStates, downloadManager);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FinishItemClickListener(
                        FinishActivity.this));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_download);
        activity = this;
        downloadManager = new DownloadManager(this);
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
        // Copies go through the three-argument FileState constructor, which takes no completed
        // size.
        for (FileState temp : (List<FileState>) downloadManager.getFileStates()) {
            fileState = new FileState(temp.getName(), temp.getUrl(),
                            temp.getFileSize());// 已下载的文件大小,文件大小
            fileStates.add(fileState);

        }

        //狀況顯示
        initialize();
    }
}
