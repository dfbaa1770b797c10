/*
 * Shows a list of option values, passed in the launching Intent, on a dialog-style screen.
 * loadItems reads the title, the raw values, the current value and a plain-mode flag from extras.
 * It swaps each entry for its OptionLabels label when one exists and hands the result to
 * DialogTextAdapter. Item clicks go to ResolutionItemClickListener and a LayoutSizeListener
 * watches the list's layout passes, both built around this activity. showColorChangeDialog offers
 * an OK/Cancel prompt that carries a chosen index.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.brica.cam.adapter.DialogTextAdapter;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择列表 dialog
 */
public class DialogActivity extends BaseActivity {
	/**
	 * dialog activity
	 */
	DialogActivity activity;
	/**
	 * title
	 */
	TextView titleView;
	/**
	 * listView 选项列表
	 */
	ListView listView;
	/**
	 * 选项数据列表
	 */
	private List displayItems;
	/**
	 * Untranslated values from the Intent, kept alongside the localized displayItems; loaded only
	 * when plainMode is false.
	 */
	List rawItems;
	/**
	 * 选项列表适配器
	 */
	private DialogTextAdapter adapter;
	/**
	 * 屏幕宽度
	 */
	int listWidth;
	/**
	 * Taken from the optionColorKey extra. When true, no value list is read and displayItems stays
	 * empty.
	 */
	boolean plainMode;
	/** 窗口管理 */
	private WindowManager windowManager = null;
	int itemSpacing = 40;
	int maxHeight = 480;

	/* Initialization */

	/**
	 * 初始化UI界面
	 */
	private void initialize() {
		activity = this;
		// The activity is registered with CameraApplication before any of its UI is built.
		CameraApplication.registerActivity(activity);
		windowManager = getWindowManager();
		// listWidth is the display's full width, read once at creation.
		Display display = windowManager.getDefaultDisplay();
		// 屏幕宽度
		listWidth = display.getWidth();
		((LinearLayout) findViewById(R.id.app_bg))
				.setBackgroundColor(getResources().getColor(
						CameraApplication.colorRes));
		bindViews();
		loadItems();
	}

	/**
	 * 
	 * 提示相机设置的颜色变化
	 * 
	 * @param index
	 *            tag
	 */
	void showColorChangeDialog(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(ResourceHelper.getString2(activity, R.string.base_color_change_msg));
		// OK hands index to ColorSetClickListener; Cancel goes to DialogCancelListener.
		builder.setPositiveButton(ResourceHelper.getString2(activity, R.string.ok),
				new ColorSetClickListener(this, index));

		builder.setNegativeButton(ResourceHelper.getString2(activity, R.string.cancel),
				new DialogCancelListener(this));
		builder.create().show();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.set_title);
		listView = (ListView) findViewById(R.id.set_list);
	}

	/**
	 * 
	 * loadItems 选项数据设置
	 */
	private void loadItems() {
		displayItems = new ArrayList();
		Intent intent = getIntent();
		String title = intent.getStringExtra(AppConfig.optionNameKey);
		String localizedTitle = OptionLabels.localize(activity, title);
		titleView.setTextColor(ResourceHelper.getColor2(activity, AppConfig.accentColorRes));
		// An empty localization means no label is known, so the raw title is shown; for example, a
		// title with no label appears unchanged.
		if (localizedTitle.equals("")) {
			titleView.setText(title);
		} else {
			titleView.setText(localizedTitle);
		}
		this.plainMode = intent.getBooleanExtra(AppConfig.optionColorKey, false);
		if (!this.plainMode) {
			// When plainMode is false the serialized list must be present, and each entry is cast
			// to String. Entries without a label are shown as given; the others show their
			// localized label at the same index.
			rawItems = (List) intent.getSerializableExtra(AppConfig.setOptionKey);
			for (int i = 0; i < rawItems.size(); i++) {
				String mode = OptionLabels.localize(activity, (String) rawItems.get(i));
				if (mode.equals("")) {
					displayItems.add((String) rawItems.get(i));
				} else {
					displayItems.add(mode);
				}
			}
		}
		// The adapter gets the raw current value together with the localized display list.
		String selectedItem = intent.getStringExtra(AppConfig.optionCurrentKey);
		adapter = new DialogTextAdapter(activity, displayItems, CameraApplication.backgroundResIds,
				selectedItem, this.plainMode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResolutionItemClickListener(this));

		// The global layout callback runs after layout passes, so LayoutSizeListener works with
		// measured sizes rather than the zero sizes seen before layout.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutSizeListener(this));
	}

	/* Life cycle */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		initialize();
	}
}
