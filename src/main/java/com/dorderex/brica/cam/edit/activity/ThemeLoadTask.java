/*
 * Loads theme and filter lists off the main thread, then rebuilds both rows in the activity and
 * selects the initial theme by clicking it. loadThemes runs in doInBackground and writes themes,
 * filters and filterPath straight into the activity. showThemes runs in onPostExecute and acts
 * only when the theme directory was prepared.
 */
package com.dorderex.brica.cam.edit.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.bean.ThemeItem;
import com.dorderex.brica.cam.edit.util.FileCleaner;
import com.dorderex.brica.cam.edit.util.StringChecker;
import com.dorderex.brica.cam.edit.util.ThemeUtils;

import java.io.File;
import java.util.Iterator;

class ThemeLoadTask extends AsyncTask<Void, Void, File> {
	final MediaPreviewActivity activity;

	ThemeLoadTask(MediaPreviewActivity paramMediaPreviewPlayactivity) {
		this.activity = paramMediaPreviewPlayactivity;
	}

	protected File loadThemes(Void[] paramArrayOfVoid) {
		// Blocks in 500 ms steps while the application is cleaning themes.
		while (CameraApplication.isCleaningThemes())
			SystemClock.sleep(500L);
		File localFile = FileCleaner.prepareThemeDir(this.activity, this.activity.themeDir);
		ThemeItem localObject;
		if (localFile != null) {
			this.activity.themes = FileCleaner.loadThemeList(this.activity, this.activity.themeDir, "MusicVideoAssets", R.array.theme_order);
			// The "Empty" theme, when it loads, is put at index 0 ahead of the ordered list.
			localObject = FileCleaner.loadTheme(this.activity, this.activity.themeDir, new File(this.activity.themeDir, "Empty"));
			if (localObject != null)
				this.activity.themes.add(0, localObject);
		}
		// Filters and filterPath are loaded even when the theme directory could not be prepared.
		this.activity.filters = FileCleaner.loadThemeList(this.activity, this.activity.themeDir, "FilterAssets", R.array.theme_filter_order);
		this.activity.filterPath = FileCleaner.getVideoEndPath(this.activity.themeDir, this.activity.getString(R.string.record_camera_author, new Object[] { this.activity.getString(R.string.app_name) }), false);
		return localFile;
	}

	protected void showThemes(File paramFile) {
		int i = 0;
		super.onPostExecute(paramFile);
		// Rows are built only when there is more than one theme.
		if ((paramFile != null) && (!this.activity.isFinishing()) && (this.activity.themes != null) && (this.activity.themes.size() > 1)) {
			this.activity.themeGroup.removeAllViews();
			// The selection target is the "theme" intent extra, replaced by the current theme's
			// name if there is one.
			String str = this.activity.getIntent().getStringExtra("theme");
			if (this.activity.currentTheme != null)
				str = this.activity.currentTheme.name;
			int j = 0;
			Iterator localIterator1 = this.activity.themes.iterator();
			while (localIterator1.hasNext()) {
				ThemeItem localThemeItem2 = (ThemeItem) localIterator1.next();
				this.activity.createThemeView(localThemeItem2, -1);
				// The last matching index wins, with 0 as the default. For example, themes [Empty,
				// A, B] with target "B" give j = 2.
				if ((StringChecker.isNotEmpty(str)) && (ThemeUtils.isEquals(localThemeItem2.name, str)))
					j = i;
				i++;
			}
			this.activity.filterGroup.removeAllViews();
			Iterator localIterator2 = this.activity.filters
					.iterator();
			while (localIterator2.hasNext()) {
				ThemeItem localThemeItem1 = (ThemeItem) localIterator2
						.next();
				this.activity.addThemeItem(this.activity.filterGroup, localThemeItem1, -1);
			}
			// Cleared so ThemeClickListener's same-name check does not ignore the click below;
			// child j is taken to be the view created for theme j.
			this.activity.currentTheme = null;
			this.activity.themeGroup.getChildAt(j).performClick();
		}
	}

	@Override
	protected File doInBackground(Void... params) {
		return loadThemes(params);
	}

	@Override
	protected void onPostExecute(File result) {
		showThemes( result);
	}
}
