/*
 * Screen for changing the camera's Wi-Fi name and password. Both inputs start from intent extras,
 * and the title's save button opens a confirmation whose OK runs WifiSaveListener, which sends the
 * SSID. onSuccess forwards each non-null camera reply as a WifiHandler message numbered by its
 * command. That handler sends the password, stores the new pair in shared preferences and exits
 * the app after a delay. The eye icon toggles password masking.
 */
package com.dorderex.brica.cam.setting3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import org.json.JSONObject;

public class WifiSettingActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {
    /**
     * Self reference set in initialize and used as the Context for dialogs, strings and the helper
     * listeners.
     */
    WifiSettingActivity activity;
    private String initialSsid;
    private String initialPassword;
    EditText wifiNameInput;
    EditText wifiPwdInput;
    private boolean passwordVisible;
    private ImageView showPwdIcon;
    private TextView titleSave;
    /**
     * Values last read by WifiSaveListener; WifiHandler sends the password and saves both values
     * from here.
     */
    String ssid;
    String password;
    /**
     * False between sending the SSID and sending the password; WifiHandler flips it to true.
     */
    boolean saved;
    @SuppressLint("HandlerLeak")
    Handler handler = new WifiHandler(this);
    CameraClient connection;

    @Override
    public void onError(CameraMessage msg, JSONObject obj) {

    }

    @Override
    public void onBroadcast(JSONObject obj) {

    }

    @Override
    public void onSuccess(CameraMessage msg, JSONObject obj) {
        // Replies without a JSON body are dropped; otherwise only the command number is passed on,
        // with no payload. Errors and broadcasts are ignored.
        if (obj != null) {
            MessageSender.sendMessage(msg.getCommand(), null, this.handler);
        }
    }

    /**
     * Order matters: the extras are read before setupViews writes them into the inputs, and
     * bindViews must run first so that those inputs exist.
     */
    private void initialize() {
        activity = this;
        CameraApplication.registerActivity(this);

        Intent intent = getIntent();
        initialSsid = intent.getStringExtra(AppConfig.wifiNameKey);
        initialPassword = intent.getStringExtra(AppConfig.wifiPwdKey);
        setAppBackground();
        initTitle();
        bindViews();
        setupViews();
    }

    private void initTitle(){
        showTitle(ResourceHelper.getString2(activity, R.string.wifi_set), 0);
    }

    private void bindViews() {
        titleSave = (TextView) findViewById(R.id.title_save);
        wifiNameInput = (EditText) findViewById(R.id.wifi_name);
        wifiPwdInput = (EditText) findViewById(R.id.wifi_pwd);
        showPwdIcon = (ImageView) findViewById(R.id.show_pwd);
    }

    private void setupViews() {
        connection = new CameraClient(this);
        wifiNameInput.setText(initialSsid);
        wifiPwdInput.setText(initialPassword);
        titleSave.setVisibility(View.VISIBLE);
        titleSave.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_save:
                showSaveConfirm();
                break;
            case R.id.show_pwd:
                // passwordVisible holds the current state and is flipped after the swap;
                // HideReturnsTransformationMethod shows the text in plain form.
                if (!passwordVisible) {
                    wifiPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.radio_chk);
                } else {
                    wifiPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.radio_nor);
                }
                wifiPwdInput.postInvalidate();
                passwordVisible = (! passwordVisible);
                break;
        }
    }

    private void showSaveConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(ResourceHelper.getString2(activity, R.string.wifi_set_sure))
                .setPositiveButton(ResourceHelper.getString2(activity, R.string.ok), new WifiSaveListener(this))
                .setNegativeButton(ResourceHelper.getString2(activity, R.string.cancel), new WifiCancelListener(this)).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize, because its findViewById calls need the
        // inflated views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wifi);
        initialize();
    }
}
