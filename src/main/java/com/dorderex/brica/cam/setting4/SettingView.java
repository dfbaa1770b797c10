/*
 * Opens the camera setting dialogs and applies the user's choices. showSettingDialog, reached
 * directly or through SettingHandler, picks a dialog by type code. Each option dialog takes its
 * labels from cameraController, finds the current value's label through the dataStore resolver and
 * a cameraSettings getter, and preselects it. A per-setting listener then writes the new value
 * through cameraSettings, may post a code to uiHandler, and rebuilds currentList for listAdapter.
 * Formatting takes its own route: a yes/no prompt whose yes posts to resultHandler, which runs the
 * format.
 */
package com.dorderex.brica.cam.setting4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.Activity.SettingAdapter;
import com.dorderex.brica.cam.camera.CameraSettings;
import com.dorderex.brica.cam.camera.SettingValueResolver;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.config.timelapse.SettingStore;
import com.dorderex.brica.cam.setting2.SettingOption;

import java.util.ArrayList;

public class SettingView {
    /**
     * Builds every dialog here and the format result toasts.
     */
    Context context;
    /**
     * Receives the codes the listeners post after a setting changes.
     */
    Handler uiHandler;

    /**
     * Supplies the label arrays shown in each option dialog and the video and photo setting lists.
     */
    private CameraSettings cameraController = CameraSettings.getInstance();

    private SettingHandler handler = new SettingHandler(this);

    /**
     * Null until set from outside; while it is null the listeners skip the redraw.
     */
    SettingAdapter listAdapter = null;

    /**
     * Reads and writes the camera's current setting values.
     */
    CameraController cameraSettings = CameraController.getInstance();

    /**
     * Runs the storage format for resultHandler.
     */
    StorageCommand settingsStore = new StorageCommand();

    /**
     * Shared by both showSingleChoiceDialog overloads to block a second option dialog while one is
     * showing.
     */
    private AlertDialog dialog = null;

    private AlertDialog formatDialog;

    private Resources resources = null;

    /**
     * Maps between display labels and setting values by category number.
     */
    SettingValueResolver dataStore = new SettingValueResolver();

    /**
     * Selects which list getCurrentList returns.
     */
    private int mode;

    private ArrayList list = null;

    /**
     * Replaced by the listeners after each change.
     */
    ArrayList currentList = null;

    FormatResultHandler resultHandler = new FormatResultHandler(this);



    public SettingView(Context context, Handler handler) {
        this.context = context;
        this.uiHandler = handler;
        // Resources are taken once; every dialog title is read from them.
        this.resources = context.getResources();
    }

    private void showSingleChoiceDialog(final CharSequence title, final CharSequence[] items,
            final int checkedItem, final DialogInterface.OnClickListener listener) {
        // A request made while an option dialog is up is dropped, not queued; a dismissed dialog
        // is replaced by a fresh one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, listener).create();
            dialog.show();
        }
    }

    /**
     * Same as the overload above, but the caller chooses whether back can cancel the dialog.
     */
    private void showSingleChoiceDialog(final CharSequence title, final CharSequence[] items,
            final int checkedItem, final DialogInterface.OnClickListener listener, boolean param) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(context).setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, listener).create();
            dialog.setCancelable(param);
            dialog.show();
        }
    }

    private void showTimeLapseDurationDialog() {
        Log.d("tigertiger", "showTimeLapseDurationDialog");

        final String title = resources.getString(R.string.setting_time_lapse_duration);
        final String[] option = cameraController.getTimeLapseDurationOptions();
        // A null label array only logs an error and no dialog opens; each option dialog follows
        // this rule.
        if (option != null) {

            final int length = option.length;
            int id = 0;
            // The resolver turns the stored duration into a SettingOption whose value field is
            // compared with the labels.
            SettingOption setting = dataStore.findOption(9,
                    cameraSettings.getTimeLapseDuration());
            // The loop keeps the last matching index; if no label matches, id stays 0 and the
            // first option is preselected.
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }

            }
            showSingleChoiceDialog(title, option, id, new TimeLapseDurationListener(this, option),
                    true);
        } else {
            Logger.log("[Error] -- SettingView: ", "videoTimeLapseDuationUIString == null");
        }

    }

    private void showTimeLapseIntervalDialog() {

        Log.d("tigertiger", "showTimeLapseIntervalDialog");

        final String title = resources.getString(R.string.setting_time_lapse_interval);
        // Labels come from the time-lapse SettingStore, not cameraController, and the current
        // interval is compared as a label directly, with no resolver lookup.
        final String[] option = SettingStore.getInstance()
                .getIntervalLabels();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            for (int i = 0; i < length; i++) {
                if (option[i].equals(SettingStore.getInstance().getCurrentInterval())) {
                    id = i;
                }

            }
            showSingleChoiceDialog(title, option, id, new TimeLapseIntervalListener(this), true);
        } else {
            Logger.log("[Error] -- SettingView: ", "videoTimeLapseIntervalString == null");
        }

    }

    private void showDelayDialog() {
        final String title = resources.getString(R.string.stream_set_timer);
        final String[] option = cameraController.getDelayOptions();
        if (option != null) {
            final int length = option.length;
            int id = 0;
            // The delay is resolved through category 6, the same category DelayTimerListener uses
            // to map the chosen label back.
            SettingOption setting = dataStore.findOption(6,
                    cameraSettings.getDelay());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }

            }
            showSingleChoiceDialog(title, option, id, new DelayTimerListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "delayTimeUIString == null");
        }

    }

    private void showVideoSizeDialog() {
        final String title = resources.getString(R.string.stream_set_res_vid);
        final String[] option = cameraController.getVideoSizeOptions();
        if (option != null) {
            final int length = option.length;
            int id = 0;
            // Video size is handled as a string, as VideoSizeListener casts it, and is looked up
            // with findOptionByValue.
            SettingOption setting = dataStore.findOptionByValue(5,
                    cameraSettings.getVideoSize());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }
            showSingleChoiceDialog(title, option, id, new VideoSizeListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "videoSizeUIString == null");
        }

    }

    private void showPhotoSizeDialog() {
        final String title = resources.getString(R.string.stream_set_res_photo);
        final String[] option = cameraController.getPhotoSizeOptions();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            // Photo size uses category 4, the one PhotoSizeListener maps back through.
            SettingOption setting = dataStore.findOptionByValue(4,
                    cameraSettings.getPhotoSize());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }
            showSingleChoiceDialog(title, option, id, new PhotoSizeListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "imageSizeUIString == null");
        }

    }

    /**
     * This prompt does not go through the shared dialog field, so each call builds and shows a new
     * one.
     */
    private void showFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.setting_format_desc);
        builder.setNegativeButton(R.string.setting_no, new NoListener(this));
        builder.setPositiveButton(R.string.setting_yes, new FormatConfirmListener(this));
        formatDialog = builder.create();
        formatDialog.show();
    }

    private void showDateStampDialog() {
        final String title = resources.getString(R.string.setting_datestamp);

        final String[] option = cameraController.getDateStampOptions();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            SettingOption setting = dataStore.findOption(3,
                    cameraSettings.getDateStamp());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }
            showSingleChoiceDialog(title, option, id, new DateStampListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "dateStampUIString == null");
        }

    }

    private void showPowerSupplyDialog() {
        final String title = resources.getString(R.string.setting_power_supply);
        final String[] option = cameraController.getPowerSupplyOptions();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            SettingOption setting = dataStore.findOption(2,
                    cameraSettings.getPowerSupply());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }

            showSingleChoiceDialog(title, option, id, new PowerSupplyListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "eleFreUIString == null");
        }

    }

    private void showWhiteBalanceDialog() {
        final String title = resources.getString(R.string.setting_awb);
        final String[] option = cameraController.getWhiteBalanceOptions();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            SettingOption setting = dataStore.findOption(1,
                    cameraSettings.getWhiteBalance());
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }
            showSingleChoiceDialog(title, option, id, new WhiteBalanceListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "whiteBalanceUIString == null");
        }

    }

    private void showBurstDialog() {
        final String title = resources.getString(R.string.setting_burst);
        final String[] option = cameraController.getBurstOptions();

        if (option != null) {
            final int length = option.length;
            int id = 0;
            SettingOption setting = dataStore.findOption(0,
                    cameraSettings.getBurst());
            // Preselection follows the same last-match, default-zero rule as the other option
            // dialogs.
            for (int i = 0; i < length; i++) {
                if (option[i].equals(setting.value)) {
                    id = i;
                }
            }
            showSingleChoiceDialog(title, option, id, new BurstListener(this, option));
        } else {
            Logger.log("[Error] -- SettingView: ", "burstUIString == null");
        }

    }

    // Mode 1 lists the video settings, mode 2 the photo settings.
    final ArrayList getCurrentList() {
        // Any other mode leaves the result null.
        ArrayList list = null;
        if (mode == 1) {
            list = cameraController.getVideoSettingList();
        } else if (mode == 2) {
            list = cameraController.getPhotoSettingList();
        }
        return list;
    }

    /**
     * Builds a fresh cancelable notice on each call; its local dialog shadows the shared field, so
     * it neither blocks nor is blocked by option dialogs.
     */
    public void showNoSdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton("OK", new CancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Codes 0 to 5 match the resolver categories their dialogs use, but code 9 opens the delay
     * dialog, whose lookups use category 6, and code 6 is the format action; codes such as 7, 8 or
     * 10 do nothing.
     */
    public void showSettingDialog(final int type) {
        Logger.log("[Normal] -- SettingView: ", "showSettingDialog type=" + type);
        switch (type) {

            case 0:
                showBurstDialog();
                break;

            case 1:
                showWhiteBalanceDialog();
                break;

            case 2:
                showPowerSupplyDialog();
                break;

            case 3:
                showDateStampDialog();
                break;

            case 4:
                showPhotoSizeDialog();
                break;

            case 5:
                showVideoSizeDialog();
                break;

            case 9:
                showDelayDialog();
                break;

            case 6:
                // Formatting is offered only when the camera reports an SD card; otherwise the
                // no-SD notice is shown.
                if (cameraSettings.hasSdCard()) {
                    showFormatDialog();
                } else {
                    showNoSdDialog();
                }
                break;

            case 11:
                showTimeLapseIntervalDialog();
                break;

            case 12:
                showTimeLapseDurationDialog();
                break;
            default:
                break;
        }
    }

}
