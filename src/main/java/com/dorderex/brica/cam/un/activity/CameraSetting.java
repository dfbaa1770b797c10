/*
 * Settings screen for a connected camera, where tapping a setting row opens a choice list, a
 * format confirmation or a Wi-Fi name and password form. onCreate wires the list view to a
 * SettingAdapter and then calls resetCamera. resetCamera clears photoEnabled, sends command 41012
 * with no payload and starts a SaveWaitThread. Every choice list goes through showChoiceDialog,
 * which keeps at most one list dialog on screen, and a separate listener per setting receives the
 * tapped row index. sendSetCommand builds device commands as IOCtrlMessages for the current device
 * session and queues them on ioHandler with what 103.
 */
package com.dorderex.brica.cam.un.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.Logger;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.WifiHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CameraSetting extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Read by position in onItemClick; each SettingItem's type and key decide which dialog a tap
	 * opens.
	 */
	List<SettingItem> items = new ArrayList<SettingItem>();
	private ImageButton backButton;
	private ListView listView;
	private WifiHelper wifiHelper;
	/**
	 * Static and assigned in onCreate; the show*Dialog methods read their string arrays through
	 * it, so it must be set before any dialog opens.
	 */
	static Resources resources;
	SettingAdapter settingsAdapter;
	/**
	 * listDialog holds the current choice list and serves as the guard against stacking lists;
	 * inputDialog holds whichever of the format confirmation or Wi-Fi form was opened last.
	 */
	private AlertDialog listDialog = null;
	private AlertDialog inputDialog = null;
	private Handler commandHandler = new CameraSettingHandler(this);

	private View.OnClickListener backClickListener = new FinishClickListener(this);
	
	/**
	 * The message carries only the code in what, and it is queued on commandHandler, so it is
	 * handled after this call returns rather than inside it.
	 */
	void postCommand(int commandCode)
    {
        commandHandler.obtainMessage(commandCode).sendToTarget();
    }

    /**
     * Empty hook, called from onCreate after resources is set and before resetCamera.
     */
    public void initialize()
    {
    }

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setting);
        
        CameraApplication.getInstance().addActivity(this);
        backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(backClickListener);
		
		listView = (ListView) findViewById(R.id.listView);
		settingsAdapter = new SettingAdapter(this);
		
		listView.setAdapter(settingsAdapter);
		listView.setOnItemClickListener(this);
		
		// Must be assigned before any dialog opens, since every show*Dialog reads strings through
		// this static field.
		resources = getResources();
		initialize();
		
		// Runs on every creation of the screen, so each time it is built the camera gets command
		// 41012 and a new wait thread starts.
		resetCamera();
		
    }
	
	private void showSlowMotionDialog()
    {
		String s = resources.getString(R.string.slowmotion);
        String as[] = resources.getStringArray(R.array.setting_video_slow);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "slowmotionUIString == null");
            return;
        } else
        {
        	// The tapped row index goes to the listener; passing true lets the back key or a touch
        	// outside cancel the list.
        	showChoiceDialog(s, as, new RestartDialogListener(this), true);
            return;
        }
    }
	
	private void showWhiteBalanceDialog()
    {
        String s = getString(R.string.setting_awb);
        String as[] = resources.getStringArray(R.array.setting_white_balance);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "whiteBalanceUIString == null");
            return;
        } else
        {
            showChoiceDialog(s, as, new RecordDialogListener(this), true);
            return;
        }
    }
	
	private void showDelayTimeDialog()
    {
		String s = getString(R.string.setting_time_lapse_interval);
        String as[] = resources.getStringArray(R.array.setting_photo_auto);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "delayTimeUIString == null");
            return;
        } else
        {
        	showChoiceDialog(s, as, new FormatDialogListener(this), true);
            return;
        }
    }
	
	private void showSelfTimerDialog()
    {
		String stitle = getString(R.string.stream_set_timer);
        String as[] = resources.getStringArray(R.array.setting_photo_self);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "delayTimeUIString == null");
            return;
        } 
        else
        {
        	showChoiceDialog(stitle, as, new RebootDialogListener(this), true);
        }
    }
	
	private void showVideoLoopDialog()
    {
		// This title is resolved through ResourceHelper.getString2, while the other titles use
		// getString.
		String s = ResourceHelper.getString2(this, R.string.setting_video_loop);
        String as[] = resources.getStringArray(R.array.setting_video_loop);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "videoSizeUIString == null");
        } 
        else
        {
        	showChoiceDialog(s, as, new DefaultDialogListener(this), true);
        }
    }
	
	private void showVideoSizeDialog()
    {
        String s = getString(R.string.stream_set_res_vid);
        String as[] = resources.getStringArray(R.array.setting_video_size);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "videoSizeUIString == null");
            return;
        } else
        {
            showChoiceDialog(s, as, new FirstOptionClickListener(this), true);
            return;
        }
    }
	
	private void showImageSizeDialog()
    {
        String s = getString(R.string.stream_set_res_photo);
        String as[] = resources.getStringArray(R.array.setting_photo_size);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "imageSizeUIString == null");
            return;
        } else
        {
            showChoiceDialog(s, as, new SecondOptionClickListener(this), true);
            return;
        }
    }
	
	private void showFormatDialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.setting_format_desc);
        builder.setNegativeButton(R.string.setting_no, new DismissDialogListener(this));
        // Only the Yes button goes to ConfirmDialogListener; No goes to DismissDialogListener.
        builder.setPositiveButton(R.string.setting_yes, new ConfirmDialogListener(this));
        // The confirmation and the Wi-Fi form share inputDialog, so opening one replaces the
        // reference to the other.
        inputDialog = builder.create();
        inputDialog.show();
    }
	
	private void showDateStampDialog()
    {
        getString(R.string.setting_datestamp);
    }
	
	private void showTimeLapseDialog()
    {
        Log.d("camdebug", "showTimeLapseIntervalDialog");
        String s = getString(R.string.setting_time_lapse_interval);
        String as[] = resources.getStringArray(R.array.setting_video_time);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "videoTimeLapseIntervalString == null");
            return;
        } else
        {
            showChoiceDialog(s, as, new ThirdOptionClickListener(this), true);
            return;
        }
    }
	
	private void showBurstDialog()
    {
        String s = getString(R.string.setting_burst);
        String as[] = resources.getStringArray(R.array.setting_video_short);
        if(as == null)
        {
            Logger.log("[Error] -- SettingView: ", "burstUIString == null");
            return;
        } else
        {
            showChoiceDialog(s, as, new ResetDialogListener2(this), true);
            return;
        }
    }
	
	private void showWifiDialog()
    {
        // A new WifiHelper is created each time the form opens, so the SSID shown is the one read
        // at that moment.
        wifiHelper = new WifiHelper(this);
        View view = LayoutInflater.from(this).inflate(R.layout.camera_name_password_set, null);
        final EditText et = (EditText)view.findViewById(R.id.camera_name);
        // Every double-quote character is removed, so a quoted SSID "Cam" is shown as Cam; quotes
        // inside the name are dropped as well.
        et.setText(wifiHelper.getSsid().replace("\"", ""));
        final EditText password = (EditText)view.findViewById(R.id.wifi_old_password);
        password.setHint(ResourceHelper.getString2(this, R.string.wifi_msg));
        final EditText rePassword = (EditText)view.findViewById(R.id.wifi_password);
        rePassword.setHint(ResourceHelper.getString2(this, R.string.wifi_msg));
        // The name field and both password fields are handed to WifiSettingListener for the set
        // button; apart from that button, setCancelable(true) lets the back key dismiss the form.
        inputDialog = (new android.app.AlertDialog.Builder(this)).setTitle(R.string.camera_wifi_configuration).setView(view).setCancelable(true).setPositiveButton(R.string.camera_configuration_set, new WifiSettingListener(this, et, password, rePassword)).create();
        inputDialog.show();
    }
	
	/**
	 * Builds a titled list whose rows call onclicklistener with the tapped index. If a list dialog
	 * is already showing, the call does nothing, so a quick double tap opens only one list. flag
	 * sets both back-key cancelling and outside-touch cancelling.
	 */
	private void showChoiceDialog(CharSequence charsequence, CharSequence acharsequence[], android.content.DialogInterface.OnClickListener onclicklistener, boolean flag)
    {
        if(listDialog == null || !listDialog.isShowing())
        {
            listDialog = (new android.app.AlertDialog.Builder(this)).setTitle(charsequence).setItems(acharsequence, onclicklistener).create();
            listDialog.setCancelable(flag);
            listDialog.setCanceledOnTouchOutside(flag);
            listDialog.show();
        }
    }
	
	/**
	 * setValue -1 means no payload: the message carries null with length 0. Any other value is
	 * packed by AW_cdr_set_cmd.combindContent and sent with length 4, so -1 itself can never be
	 * sent as a value. For example, resetCamera's sendSetCommand(41012, -1) sends a bare 41012.
	 */
	final void sendSetCommand(int msgId, int setValue)
    {
        IOCtrlMessage ioctlmsg;
        if(setValue == -1)
            ioctlmsg = new IOCtrlMessage(ConnectActivity.device.getSid(), msgId, null, 0);
        else
        {
            byte abyte0[] = UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(setValue);
            ioctlmsg = new IOCtrlMessage(ConnectActivity.device.getSid(), msgId, abyte0, 4);
        }
        // The message goes through ioHandler with what 103 and obj set to the command, so sending
        // happens when the handler processes it.
        Message msg = ioHandler.obtainMessage();
		msg.what = 103;
		msg.obj = ioctlmsg;
		ioHandler.sendMessage(msg);
    }
	
	final void resetCamera()
    {
        // Clears the application-wide photoEnabled flag before the command is queued, then starts
        // SaveWaitThread on its own thread.
        CameraApplication.photoEnabled = false;
        sendSetCommand(41012, -1);
        new SaveWaitThread(this).start();
    }
	
	/**
	 * Declared below the methods that use it but initialised when the activity is constructed, so
	 * it exists before onCreate reaches resetCamera.
	 */
	Handler ioHandler = new SettingMessageHandler(this);
	void sendIOCtrlMessage(IOCtrlMessage ioctlmessage)
    {
        UNLog.debug_print(0, "", (new StringBuilder("sendIOCtrlMsg() ioctlMsg = ")).append(ioctlmessage).toString());
        // The message is logged through its toString before UNTool's shared instance sends it.
        UNTool.getInstance().sendIOCtrlMsg(ioctlmessage);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View adapter1, int presition, long id) {
		// presition is the tapped row; items.get throws IndexOutOfBoundsException if items has
		// fewer entries than the list view shows.
		SettingItem sItem = (SettingItem) items.get(presition);
		// Type 2 rows open choice lists and type 4 rows open the format or Wi-Fi dialogs, while
		// any other type does nothing. The keys are tested with separate ifs, and each key matches
		// at most one of them.
		switch (sItem.type) {
		case 2:
			if ("awb".equals(sItem.key)) {
                showWhiteBalanceDialog();
            }
			if ("loop_record".equals(sItem.key)) {
				showVideoLoopDialog();
            }
			if ("video_resolution".equals(sItem.key)) {
				showVideoSizeDialog();
            }
			if ("time_lapse".equals(sItem.key)) {
				showTimeLapseDialog();
            }
			if ("slow_motion".equals(sItem.key)) {
				showSlowMotionDialog();
            }
			if ("photo_resolution".equals(sItem.key)) {
				showImageSizeDialog();
            }
			// Key "burst" opens showDelayTimeDialog, while "photo_burst" below opens
			// showBurstDialog.
			if ("burst".equals(sItem.key)) {
				showDelayTimeDialog();
            }
			if ("self_timer".equals(sItem.key)) {
				showSelfTimerDialog();
            }
			if ("photo_burst".equals(sItem.key)) {
				showBurstDialog();
            }
			if ("date_stamp".equals(sItem.key)) {
				showDateStampDialog();
            }
			
			break;
		case 4:
			if ("format".equals(sItem.key)) {
				showFormatDialog();
            }
			if ("wifi".equals(sItem.key)) {
				showWifiDialog();
            }
			break;

		default:
			break;
		}
	}

}
