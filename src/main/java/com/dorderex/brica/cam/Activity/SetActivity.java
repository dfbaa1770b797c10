/*
 * Shows the camera settings screen: onCreate builds a list of title and value rows from
 * CameraSettings, and a tap on a row routes by its displayed title to a dialog for that setting.
 * Each single-choice dialog preselects the entry whose label matches the camera's current value,
 * found through SettingValueResolver.findOption, and hands the pick to its own listener class.
 * Rows are matched by localized title text, so the branches in onSettingSelected and the skipped
 * info rows in onItemClick depend on those strings. loadSettingItems shows a loading indicator and
 * posts the rows to messageHandler; updateSettingView hides it.
 */
package com.dorderex.brica.cam.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.CameraSettings;
import com.dorderex.brica.cam.camera.SettingValueResolver;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.dorderex.brica.cam.config.timelapse.SettingStore;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.setting2.SettingOption;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Message code under which loadSettingItems posts the row list to messageHandler.
     */
    private static final int UPDATE_LIST = 3;

    /**
     * Static, so shared by every instance; loadSettingItems resets it to empty each time the
     * screen is built.
     */
    public static String lastSetting;
    private LayoutInflater inflater;

    /**
     * One row per title from CameraSettings, in the same order, so a list position indexes
     * straight into it.
     */
    List<SettingEntity> settingItems;
    private ListView settingList;

    SettingAdapter settingAdapter;


    int selectedIndex;
    /**
     * Starts empty, so onSettingSelected matches no branch until onItemClick has stored a tapped
     * title.
     */
    String selectedKey = "";
    String selectedValue = "";
    String optionName = "";
    String clockValue;
    String currentOption;
    List optionList;
    int selectedOptionIndex;
    StorageCommand cameraAction = new StorageCommand();
    private CameraSettings settings = CameraSettings.getInstance();


    private AlertDialog alertDialog;
    
    /**
     * Set to this in initialize and used as the Context for string lookups and the adapter.
     */
    SetActivity activity;
    String pendingKey;
    int pendingCount;
    List cachedItems;
    CameraController cameraParams = CameraController.getInstance();
    SettingValueResolver settingMapper = new SettingValueResolver();
    SettingStore settingStore = new SettingStore();


    /**
     * The last single-choice dialog, kept so another is not opened while it is still showing.
     */
    private AlertDialog dialog = null;

    
    Resources resources = null;
    ArrayList titleResIds = null;
    ArrayList valueStrings = null;

    public CameraController cameraController = CameraController.getInstance();
    public CameraSettings settingManager = CameraSettings.getInstance();
    
    /**
     * Receives UPDATE_LIST with the row list from loadSettingItems.
     */
    @SuppressLint("HandlerLeak")
	Handler messageHandler = new SetMessageHandler(this);
    
    /**
     * A new dialog opens only when none is showing, so a second tap while one is up is ignored
     * instead of stacking dialogs.
     */
    private void showSingleChoiceDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) 
    {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(title)
					.setSingleChoiceItems(items, checkedItem, listener).create();
			dialog.show();
		}
    }
    
    private void initialize()
    {
        // activity is set first because initListView hands it to the adapter, and loadSettingItems
        // must run before initListView so the adapter gets a filled settingItems list.
        activity = this;
        inflater = LayoutInflater.from(this);
        CameraApplication.registerActivity(activity);
        setAppBackground();
        showSettingTitle();
        loadSettingItems();

        initListView();

    }
    
	private void showSettingTitle()
	{
		showTitleRes(R.string.setting, 0);
	}
	
    private void loadSettingItems()
    {
        lastSetting = "";
        settingItems = new ArrayList();
        cachedItems = new ArrayList();

        resources = getResources();
        // Stays up until updateSettingView calls hideLoading.
        showLoading();
        titleResIds = settings.getTitleResIds();
        valueStrings = settings.getValueStrings();

        // Titles and values are paired by index, so a value list shorter than the title list
        // throws IndexOutOfBoundsException, and extra values are ignored.
        for (int i = 0; i < titleResIds.size(); i++)
        {
            // The resource id becomes its localized string, and that text is the key
            // onSettingSelected later compares.
            SettingEntity settingEntity = new SettingEntity((resources.getString(((Integer) titleResIds.get(i)).intValue())),
                    ((String) valueStrings.get(i)));
            settingItems.add(settingEntity);
        }
        
        MessageSender.send(UPDATE_LIST, settingItems, messageHandler);
    }

    private void initListView()
    {
        settingList =  (ListView) findViewById(R.id.setting_list);

        settingAdapter = new SettingAdapter(settingItems, activity);
        settingList.setAdapter(settingAdapter);
        settingList.setOnItemClickListener(this);
    }
    
    /**
     * Preselects the label equal to SettingStore's current interval; with no match the first entry
     * stays checked, and with duplicates the last match wins, as in every dialog below.
     */
    private void showTimeLapseIntervalDialog() 
    {
		Log.d("SetActivity", "showTimeLapseIntervalDialog");
		int choiceIndex = 0;
		String title = getString(R.string.setting_time_lapse_interval);
		String items[] = SettingStore.getInstance().getIntervalLabels();
		// A null label list logs an error and opens no dialog.
		if (items != null) 
		{
			int choiceCount = items.length;
			for (int i = 0; i < choiceCount; i++)
			{
				if (items[i].equals(SettingStore.getInstance().getCurrentInterval()))
					choiceIndex = i;
			}

			showSingleChoiceDialog(title, items, choiceIndex, new ModeChoiceListener(this));
		} 
		else 
			Logger.log("[Error] -- SettingView: ", "videoTimeLapseIntervalString == null");
	}
    
	/**
	 * Asks for confirmation: yes goes to FormatConfirmListener and no to NoOpClickListener2;
	 * formatDialog is replaced on each call.
	 */
	private void showFormatDialog() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.setting_format_desc);
		builder.setNegativeButton(R.string.setting_no, new NoOpClickListener2(this));
		builder.setPositiveButton(R.string.setting_yes, new FormatConfirmListener(this));
		formatDialog = builder.create();
		formatDialog.show();
	}

	private AlertDialog formatDialog;

    private void showDateStampDialog()
    {
        int choiceIndex = 0;
        String title = resources.getString(R.string.setting_datestamp);
        String items[] = settings.getDateStampOptions();
        if (items != null)
        {
            int choiceCount = items.length;
            // Each dialog passes its own first argument to findOption (0, 1, 2, 3, 6). Keep each
            // value paired with its matching cameraParams getter, because the returned label is
            // what gets compared with the UI strings.
            SettingOption om = settingMapper.findOption(3,
            		cameraParams.getDateStamp());
            for (int i = 0; i < choiceCount; i++)
            {
                // Compared with om.value, the label findOption returned, so the UI strings must
                // match it exactly, case included.
                if (items[i].equals(om.value))
                    choiceIndex = i;
            }

            showSingleChoiceDialog(title, items, choiceIndex, new ValueChoiceListener(this, items));
        }
        else
            Logger.log("[Error] -- SettingView: ", "dateStampUIString == null");
    }

    /**
     * Same scheme as the date stamp dialog, with 2 as the first findOption argument, the camera's
     * power supply value, and ChoiceListenerTwo for the pick.
     */
    private void showPowerSupplyDialog()
    {
        int choiceIndex = 0;
        String title = resources.getString(R.string.setting_power_supply);
        String items[] = settings.getPowerSupplyOptions();
        if (items != null)
        {
            int choiceCount = items.length;
            SettingOption om = settingMapper.findOption(2,
            		cameraParams.getPowerSupply());
            for (int i = 0; i < choiceCount; i++)
            {
                if (items[i].equals(om.value))
                    choiceIndex = i;
            }

            showSingleChoiceDialog(title, items, choiceIndex, new ChoiceListenerTwo(this, items));
        }
        else
            Logger.log("[Error] -- SettingView: ", "eleFreUIString == null");
    }
    
    /**
     * Same scheme, with 1 as the first findOption argument, the camera's white balance, and
     * ChoiceListenerOne.
     */
    private void showWhiteBalanceDialog()
    {
        int choiceIndex = 0;
        String title = resources.getString(R.string.setting_awb);
        String items[] = settings.getWhiteBalanceOptions();
        if (items != null)
        {
            int choiceCount = items.length;
            SettingOption om = settingMapper.findOption(1,
            		cameraParams.getWhiteBalance());
            for (int i = 0; i < choiceCount; i++)
            {
                if (items[i].equals(om.value))
                    choiceIndex = i;
            }

            showSingleChoiceDialog(title, items, choiceIndex, new ChoiceListenerOne(this, items));
        }
        else
            Logger.log("[Error] -- SettingView: ", "whiteBalanceUIString == null");
    }

    /**
     * Same scheme, with 6 as the first findOption argument, the camera's delay, and
     * SettingChoiceListener.
     */
    private void showDelayTimeDialog()
    {
        int choiceIndex = 0;
        String title = getString(R.string.stream_set_timer);
        String items[] = settings.getDelayOptions();
        if (items != null)
        {
            int choiceCount = items.length;

            SettingOption om = settingMapper.findOption(6,
            		cameraParams.getDelay());
            for (int i = 0; i < choiceCount; i++)
            {
                if (items[i].equals(om.value))
                    choiceIndex = i;
            }
            showSingleChoiceDialog(title, items, choiceIndex, new SettingChoiceListener(this, items));
        }
        else
            Logger.log("[Error] -- SettingView: ", "delayTimeUIString == null");
    }

    /**
     * Same scheme, with 0 as the first findOption argument, the camera's burst value, and
     * OptionChoiceListener.
     */
    private void showBurstDialog()
    {
        int choiceIndex = 0;
        String title = getString(R.string.setting_burst);
        String items[] = settings.getBurstOptions();
        if (items != null)
        {
            int choiceCount = items.length;

            SettingOption om = settingMapper.findOption(0,
            		cameraParams.getBurst());
            for (int i = 0; i < choiceCount; i++)
            {
                if (items[i].equals(om.value))
                    choiceIndex = i;
            }
            showSingleChoiceDialog(title, items, choiceIndex, new OptionChoiceListener(this, items));
        }
        else
            Logger.log("[Error] -- SettingView: ", "burstUIString == null");
    }
    

    /** The rows are in place: the loading dialog of loadSettingItems goes. */
    final void updateSettingView()
    {
        hideLoading();
    }

    /**
     * Returns the value list straight from CameraSettings, not the rows built from it.
     */
    final ArrayList getSettingValues()
    {
        return settings.getValueStrings();
    }




    /**
     * Shown instead of the format prompt when the camera reports no SD card; OK goes to
     * DialogDismissListener, and back can also cancel it.
     */
    public void showNoSdDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton("OK", new DialogDismissListener(this));
        AlertDialog dialogSD = builder.create();
        dialogSD.setCancelable(true);

        dialogSD.show();
    }

    /**
     * Routes on the selectedKey field set by onItemClick rather than on key; the first title that
     * matches wins, and a title matching none does nothing.
     */
    public void onSettingSelected(String key)
    {
        if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_burst)))
        {
            showBurstDialog();
        }
        else if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.mode_self_timer)))
        {
            showDelayTimeDialog();
        }
        else if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_awb)))
        {
            showWhiteBalanceDialog();
        }
        else if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_power_supply)))
        {
            showPowerSupplyDialog();
        }
        else if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_datestamp)))
        {
            showDateStampDialog();
        }
        else if (selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_format)))
        {
            // Formatting is offered only when the camera reports an SD card.
            if (cameraParams.hasSdCard() == false)
            {
                showNoSdDialog();
            }
            else
            {
                showFormatDialog();
            }
        }
        else if (!selectedKey.equals(ResourceHelper.getString2(activity, R.string.camera_awake))
                && !selectedKey.equals(ResourceHelper.getString2(activity, R.string.camera_sleep))
				&& (ResourceHelper.getString2(activity, R.string.setting_time_lapse)
                .equals(selectedKey)||ResourceHelper.getString2(activity, R.string.setting_photo_timelapse)
                .equals(selectedKey))) {
			showTimeLapseIntervalDialog();
		}
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before initialize, because initListView looks up
        // R.id.setting_list in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initialize();
    }
    
    @Override
    public void onItemClick(AdapterView perent, View view, int postion, long id)
    {
        // postion indexes settingItems directly, which holds because the adapter was built on that
        // same list.
        selectedIndex = postion;
        selectedKey = ((SettingEntity) settingItems.get(selectedIndex)).getName();
        selectedValue = ((SettingEntity) settingItems.get(selectedIndex)).getResult();
        // App version, product name, firmware version and about rows are read-only, so taps on
        // them open no dialog.
        if (!selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_app_version))
                && !selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_product_name))
                && !selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_firmware_version))
                && !selectedKey.equals(ResourceHelper.getString2(activity, R.string.setting_about)))
        {
            onSettingSelected(selectedKey);
        }
    }

    
}
