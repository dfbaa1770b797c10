/*
 * Loads camera settings over HTTP command requests and shows them as editable rows, each row
 * opening a dialog or toggling a setting through its own listener class. onResume binds the rows,
 * hides those whose CameraSettings label list is empty, reloads the lists, shows a progress dialog
 * and starts a FileListLoader thread. loadCameraSettings reads each response through
 * ResponseParser, stores the parsed numbers and flags in this activity's fields, and posts updater
 * Runnables with runOnUiThread. Those updaters, and MenuRefreshTask, receive the activity itself,
 * so they can see the fields filled in before they were posted. The loaded flag stays false from
 * onResume until the last task posted by loadCameraSettings runs.
 */
package com.tortetec.example;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.data.CameraSettings;
import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.ResponseParser;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class MenuActivity extends BaseActivity {

    /**
     * Set to this in onCreate and never cleared.
     */
    MenuActivity instance;
    /**
     * Stays null when creation fails in onCreate, so every use checks for null first.
     */
    LibVLC libVlc;

    CheckBox autoRecordBox;
    CheckBox motionDetectBox;
    CheckBox audioBox;
    CheckBox timeStampBox;
    CheckBox wdrBox;

    TextView ssidView;
    TextView passwordView;
    TextView recordSizeView;
    TextView photoSizeView;
    TextView networkCacheView;

    /**
     * Raw integers parsed from the camera's command list in loadCameraSettings, and left at their
     * previous values when a command is missing from the list.
     */
    int recordSizeIndex;
    int videoQuality;
    int resolution;
    int gSensorLevel;
    int tvFormatIndex;

    TextView autoShutdownView;
    TextView cyclicRecordView;
    TextView selfTimerView;
    TextView gSensorView;
    TextView tvFormatView;
    private TextView cardFormatView;

    ProgressDialog progressDialog;

    private com.tortetec.data.WifiApManager connectionManager;
    /**
     * Reset to false on every onResume and set true only on the UI thread, after every request in
     * loadCameraSettings has returned and been parsed.
     */
    boolean loaded = false;

    /**
     * Each flag is true only when the matching command reports exactly "1", and is left unchanged
     * when that command is absent.
     */
    boolean cyclicRecordEnabled = false;
    boolean timeStampEnabled = false;
    boolean motionDetectEnabled = false;
    boolean audioEnabled = false;
    boolean wdrEnabled = false;

    /**
     * Start true and are only ever set to false by the shown code: bit 0 of the status value
     * clears motionOn, and bit 4 (0x10) clears audioOn.
     */
    boolean audioOn = true;
    boolean motionOn = true;

    /**
     * Static, so it is shared by every instance; onResume sets it true.
     */
    public static boolean active = false;

    /**
     * The value of command 2002 is compared to these entries with equals, and the index of the
     * first match is what gets displayed.
     */
    ArrayList sizeOptions = new ArrayList<String>();
    ArrayList shutdownOptions = new ArrayList<>();

    boolean loading = false;

    /**
     * Runs on every onResume, so all listeners and adapters are rebuilt each time. It needs the
     * CameraSettings label lists to be non-null.
     */
    private void initViews(){
        // This method only sets rows to GONE, so a row hidden here stays hidden for as long as
        // this activity instance lives.
        if(CameraSettings.qualityLabels.size() == 0){
            findViewById(R.id.RelativeLayout2).setVisibility(View.GONE);
        }
        if(CameraSettings.burstLabels.size() == 0){
            findViewById(R.id.RelativeLayout1).setVisibility(View.GONE);
        }
        if(CameraSettings.modeLabels.size() == 0){
            findViewById(R.id.RelativeLayout4).setVisibility(View.GONE);
        }

        autoRecordBox = (CheckBox) findViewById(R.id.checkBox_autoRecord);
        motionDetectBox = (CheckBox) findViewById(R.id.CheckBox_motionDetect);
        audioBox = (CheckBox) findViewById(R.id.CheckBox_audio);
        timeStampBox = (CheckBox) findViewById(R.id.CheckBox_time);
        wdrBox = (CheckBox) findViewById(R.id.CheckBox_WDR);

        ssidView = (TextView) findViewById(R.id.textView_camera_info_SSID);
        ssidView.setOnClickListener(new SsidRenameDialogListener(this));

        passwordView = (TextView) findViewById(R.id.textView_camera_info_pwd);
        passwordView.setOnClickListener(new PasswordDialogListener(this));


        autoRecordBox.setOnCheckedChangeListener(new AutoRecordingCheckListener(this));

        motionDetectBox.setOnCheckedChangeListener(new MotionDetectCheckListener(this));

        audioBox.setOnCheckedChangeListener(new AudioToggleListener(this));


        timeStampBox.setOnCheckedChangeListener(new DateImprintToggleListener(this));


        wdrBox.setOnCheckedChangeListener(new HdrToggleListener(this));

        autoShutdownView = (TextView) findViewById(R.id.textView_adv_setting_auto_shotdown);
        // Each dialog listener gets an adapter built over one CameraSettings label list, so the
        // choices it shows come from that list.
        final ArrayAdapter<String> shutdownAdapter = new ArrayAdapter<String>(
                MenuActivity.this, android.R.layout.simple_spinner_item, CameraSettings.intervalLabels);
        autoShutdownView.setOnClickListener(new PowerOffClickListener(this, shutdownAdapter));

        cyclicRecordView = (TextView) findViewById(R.id.textView_record_info_cyclicRecord);

        final ArrayAdapter<String> cyclicAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_spinner_item,
                CameraSettings.timerLabels);
        cyclicRecordView.setOnClickListener(new CyclicRecordClickListener(this, cyclicAdapter));

        selfTimerView = (TextView) findViewById(R.id.self_timer);
        final ArrayAdapter<String> selfTimerAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_spinner_item, CameraSettings.delayLabels);
        selfTimerView.setOnClickListener(new SelfTimerClickListener(this, selfTimerAdapter));

        recordSizeView = (TextView) findViewById(R.id.textView_record_info_recSize);
        recordSizeView.setOnClickListener(new RecSizeClickListener(this));

        photoSizeView = (TextView) findViewById(R.id.textView_photo_info_photoSize);
        photoSizeView.setOnClickListener(new PhotoSizeClickListener(this));

        gSensorView = (TextView) findViewById(R.id.textView_adv_setting_Gsensor);

        // Uses qualityLabels, the same list whose emptiness hides RelativeLayout2 above.
        final ArrayAdapter<String> gSensorAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_spinner_item, CameraSettings.qualityLabels);
        gSensorView.setOnClickListener(new GSensorClickListener(this, gSensorAdapter));

        tvFormatView = (TextView) findViewById(R.id.textView_adv_setting_TVformat);

        final ArrayAdapter<String> tvFormatAdapter = new ArrayAdapter<String>(MenuActivity.this, android.R.layout.simple_spinner_item, CameraSettings.videoFormatLabels);
        tvFormatView.setOnClickListener(new TvFormatDialogListener(this, tvFormatAdapter));

        cardFormatView = (TextView) findViewById(R.id.textView_card_format);
        cardFormatView.setOnClickListener(new SdFormatDialogListener(this));

        networkCacheView = (TextView) findViewById(R.id.textView_network_cache);

        // The cache row is only filled when the player was created in onCreate.
        if (libVlc != null) {
            // The caching value is shown with a unit suffix: 1500 gives "1500 ms".
            networkCacheView.setText(Integer.valueOf(libVlc.getNetworkCaching()) + " ms");
            networkCacheView.setOnClickListener(new NetworkCacheDialogListener(this));
        }

    }

    /**
     * Can be called from any thread, because the dialog work runs in ProgressDialogTask on the UI
     * thread.
     */
    final void showProgress(final boolean isShown) {
        runOnUiThread(new ProgressDialogTask(this, isShown));
    }

    /**
     * Sends every view change through runOnUiThread and sleeps for 500 ms, so it is written to run
     * off the UI thread. A parse failure on any response throws and skips every later step, so
     * loaded stays false.
     */
    final void loadCameraSettings() {
        final Map<String, Object> cmdValue = new HashMap<String, Object>();
        // The SSID and passphrase from the camera go into one map, which is passed with the
        // phone's current Wi-Fi connection info to WifiInfoUpdater.
        ParseResult result = ResponseParser.parseWifiConfig(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3029", 3029));
        cmdValue.put("ssid", result.getSsid());
        cmdValue.put("passphrase", result.getPassphrase());
        WifiManager manager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = manager.getConnectionInfo();
        runOnUiThread(new WifiInfoUpdater(this, cmdValue, info));
        String toggle = ResponseParser.parseCmdStatusValue(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3022", 3022)).getValue();

        // The status value is read as a decimal bit mask. "17" (0x11) keeps both flags true, "16"
        // clears motionOn only, and "1" clears audioOn only. A value that is not a number throws
        // NumberFormatException.
        if ((Integer.parseInt(toggle) & 1) == 0) {
            motionOn = false;
        }

        if ((Integer.parseInt(toggle) & 0x10) == 0) {
            audioOn = false;
        }
        int audioFlag = Integer.parseInt(toggle) & 0x10;
        /*
         * Camera parameters
         */
        Map<String, String> cmdParaValue = new HashMap<>();

        // The results are gathered into a map keyed by command, so a repeated command keeps its
        // last status. HashMap iteration order is not specified, so the cases below run in no
        // fixed order.
        List<ParseResult> list = ResponseParser.parseCmdList(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3014", 3014));
        for (int i = 0; i < list.size(); i++) {
            ParseResult cmdResult = list.get(i);
            cmdParaValue.put(cmdResult.getCmd(), cmdResult.getStatus());
        }

        for (Map.Entry<String, String> entry : cmdParaValue.entrySet()) {
            String cmd = entry.getKey();
            final String value = entry.getValue();
            switch (cmd) {
                case "1002":
                    // The raw value is passed straight to ListItemTextUpdater, with no parsing.
                    runOnUiThread(new ListItemTextUpdater(MenuActivity.this, value));
                    break;
                case "1004":
                    // The numeric cases use Integer.valueOf, which throws on a non-numeric value
                    // and ends the whole load.
                    resolution = Integer.valueOf(value).intValue();
                    break;
                case "2002":
                    // Only the first matching option posts an update; if nothing matches, nothing
                    // is posted and the current text stays.
                    if (sizeOptions != null) {
                        for (int i = 0; i < sizeOptions.size(); i++) {
                            if (value.equals(sizeOptions.get(i))) {
                                final int index = i;
                                runOnUiThread(new MenuItemTextUpdater(MenuActivity.this, index));
                                break;
                            }
                        }
                    }
                    break;
                case "2003":
                    videoQuality = Integer.valueOf(value).intValue();
                    break;
                case "2004":
                    // The flag cases are set true only on exactly "1", and false on any other
                    // value.
                    wdrEnabled = value.equals("1");
                    break;
                case "2006":
                    timeStampEnabled = value.equals("1");
                    break;
                case "2007":
                    motionDetectEnabled = value.equals("1");
                    break;
                case "2008":
                    audioEnabled = value.equals("1");
                    break;
                case "2011":
                    recordSizeIndex = Integer.valueOf(value).intValue();
                    break;
                case "2012":
                    cyclicRecordEnabled = value.equals("1");
                    break;
                case "3007":
                    gSensorLevel = Integer.valueOf(value).intValue();
                    break;
                case "3009":
                    tvFormatIndex = Integer.valueOf(value).intValue();
                    break;
                // Commands not listed here are ignored.
                default:


            }
        }

        try {
            // If the wait is interrupted, the stack trace is printed and the load carries on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Posted after the switch, so MenuRefreshTask runs with every field from the command list
        // already set.
        runOnUiThread(new MenuRefreshTask(this));

        // The card status is passed to CardInfoStateUpdater as the raw string.
        final String statusValue = ResponseParser.parseCmdStatusValue(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3024", 3024)).getValue();
        runOnUiThread(new CardInfoStateUpdater(this, statusValue));

        // size reported by the camera in bytes
        String val = ResponseParser.parseCmdStatusValue(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3017", 3017)).getValue();
        // Double.parseDouble throws on a non-numeric value. Sizes under 1024 bytes still show in
        // KB: 512 bytes gives "0.5 KB".
        final double value = Double.parseDouble(val);
        // 1 KB = 1024 bytes
        Double valueKB = Double.valueOf(value) / Double.valueOf(1024);
        //1 MB = 1024^2 bytes
        Double valueMB = valueKB / 1024;
        //1 GB = 1024^3 bytes
        Double valueGB = valueMB / 1024;
        // The largest unit with a value of at least one is used. "#.##" keeps at most two
        // decimals and drops trailing zeros: 536870912 bytes gives "512 MB".
        final String size = valueGB < 1.00 ? (valueMB < 1.00 ? (new DecimalFormat("#.##").format(valueKB) + " KB")
                : (new DecimalFormat("#.##").format(valueMB) + " MB")) : (new DecimalFormat("#.##")
                .format(valueGB) + " GB");
        runOnUiThread(new CardSpaceUpdater(this, size));

        // Unlike the other requests, this one reads the string form of the response.
        final String version = ResponseParser.parseCmdStatusString(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3012", 3012)).getString();
        runOnUiThread(new SystemVersionUpdater(this, version));

        // Set only after every request above has succeeded, and on the UI thread after the updates
        // posted above, so the checkbox listeners take effect only once MenuRefreshTask has set
        // the boxes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /**
     * Starts a new thread on every call, and onResume calls it each time, so each resume begins
     * another FileListLoader.
     */
    private void startPolling() {
        new Thread(new FileListLoader(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Stored before registering with CameraApplication, so the field is already set once the
        // activity is known to the application.
        instance = this;
        setAppBackground();
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.this.finish();
            }
        });

        CameraApplication.getInstance().addActivity(this);

        try {
            // If this throws, libVlc stays null. onPause and initViews check for that.
            libVlc = org.videolan.a.a.b.a();
        } catch (LibVlcException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the player only if it was created, then hides the progress dialog (through the
        // UI-thread task).
        if (libVlc != null)
            libVlc.stop();
        showProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager is created on every resume and replaces the one from the previous resume.
        connectionManager = new com.tortetec.data.WifiApManager(this);

        active = true;
        // Reset so that a fresh load has to finish before the flag is true again.
        loaded = false;
        // Views are bound, and rows whose option lists (as last loaded) are empty hidden, before the
        // lists are reloaded, the progress is shown and the polling thread starts, so posted
        // updates find their fields set.
        initViews();
        new CameraSettings();
        showProgress(true);
        startPolling();

    }


}
