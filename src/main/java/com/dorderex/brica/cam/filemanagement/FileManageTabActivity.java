/*
 * Hosts the file management screen, with a title bar that has a back control and two tabs, each
 * backed by its own activity. One tab lists downloads in progress and the other lists finished
 * downloads. onCreate sets the window, layout and background, then builds the title bar and the
 * tabs. Two radio buttons act as the visible tab switcher, and their check listeners change the
 * current tab by tag and swap the buttons' colors. The buttons start styled for the in-progress
 * tab, which is added first and so is the tab shown at start.
 */
package com.dorderex.brica.cam.filemanagement;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

public class FileManageTabActivity extends TabActivity {
    /**
     * Set to this in onCreate before the title bar and tabs are built, since both pass it to
     * ResourceHelper for their strings.
     */
    private FileManageTabActivity activity;

    TabHost tabHost;

    RadioButton downloadingButton;

    RadioButton downloadOverButton;

    /**
     * These are color resource ids, resolved through getResources by the check listeners each time
     * they restyle the buttons.
     */
    int selectedColor = R.color.red;

    int unselectedColor = R.color.gray_dark;

    /**
     * Builds a tab spec with a titled, iconed indicator whose content is the activity named by the
     * intent.
     */
    private TabHost.TabSpec createTab(String tag, String title, int iconId,
                    Intent intent) {
        return tabHost
                        .newTabSpec(tag)
                        .setIndicator(title, getResources().getDrawable(iconId))
                        .setContent(intent);
    }

    private void setupTitleBar() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(ResourceHelper.getString2(activity, R.string.filemanage));
        ImageView backBtn = (ImageView) findViewById(R.id.title_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new BackClickListener(
                        FileManageTabActivity.this));
    }

    private void setupTabs() {
        downloadingButton = (RadioButton) findViewById(R.id.downloading);
        downloadOverButton = (RadioButton) findViewById(R.id.downloadover);

        // 為了讓畫面一開始選到正確的顏色
        downloadingButton.setTextColor(getResources()
                        .getColor(selectedColor));
        downloadingButton.setBackgroundResource(R.drawable.tab_video_select);

        downloadOverButton.setTextColor(getResources().getColor(
                        unselectedColor));
        downloadOverButton.setBackgroundResource(R.drawable.tab_camera_unselect);

        // Fetched before the listeners are attached, since both listeners switch tabs through this
        // field.
        tabHost = getTabHost();

        // Intent用於切換到要連結的tab
        Intent intent = new Intent();

        // 動態連結tab，不使用xml的設定方式

        intent.setClass(this, CurrentDownActivity.class);
        // "message_tab" is the tag DownloadingCheckListener selects; it is added first, so it is
        // the tab shown at start.
        tabHost.addTab(createTab("message_tab",
                        ResourceHelper.getString2(activity,
                                        R.string.downloadnow),
                        R.drawable.ic_launcher,
                        intent));

        intent.setClass(this, FinishActivity.class);
        // "userinfo_tab" is the tag DownloadOverCheckListener selects.
        tabHost.addTab(createTab("userinfo_tab",
                        ResourceHelper.getString2(activity,
                                        R.string.downloadover),
                        R.drawable.ic_launcher,
                        intent));

        downloadingButton.setOnCheckedChangeListener(new DownloadingCheckListener(
                        FileManageTabActivity.this));
        downloadOverButton
                        .setOnCheckedChangeListener(new DownloadOverCheckListener(
                        FileManageTabActivity.this));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_file_manage_tab);
        activity = this;
        ((LinearLayout) findViewById(R.id.app_bg))
                        .setBackgroundDrawable(getResources().getDrawable(
                                        CameraApplication.backgroundRes));

        setupTitleBar();
        setupTabs();
    }
}
