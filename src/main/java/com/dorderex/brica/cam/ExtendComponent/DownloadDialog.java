/*
 * Full-screen dialog without a title bar that shows a title, a message, a status list fed by a
 * caller-supplied adapter, and an exit button. The views are looked up in onCreate, which runs
 * when the dialog is first created or shown. Call the setters and getExitButton only after that,
 * because before it the fields are still null.
 */
package com.dorderex.brica.cam.ExtendComponent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;

public class DownloadDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private ListView statusList;
    private Button exitButton;

    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * Callers attach their own click handler here; the dialog sets none.
     */
    public Button getExitButton(){
        return  exitButton;
    }

    //设置适配器
    public void setStatusAdapter(ListAdapter adapter) {
        statusList.setAdapter(adapter);
    }

    //设置标题
    public void setTitleText(String text){
        titleView.setText(text);
    }

    //设置内容
    public void setMessageText(String text){
        messageView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉Dialog顶部的Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.download_dialog);

        //绑定标题
        titleView = (TextView) findViewById(R.id.title);

        //绑定内容
        messageView = (TextView) findViewById(R.id.message);

        //绑定下载的列表
        statusList = (ListView) findViewById(R.id.downloadStatus);

        //绑定按钮
        exitButton = (Button) findViewById(R.id.exit);

    }


}
