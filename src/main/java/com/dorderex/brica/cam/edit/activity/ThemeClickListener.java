/*
 * Applies the tapped theme to MediaPreviewActivity. Music-video items reconfigure the preview
 * surface and music fields, filter items set the filter path, and playback then resumes after a
 * delay. ThemeLoadTask clears currentTheme before clicking the initial view so that click is not
 * dropped.
 */
package com.dorderex.brica.cam.edit.activity;

import android.view.View;

import com.dorderex.brica.cam.edit.bean.ThemeItem;
import com.dorderex.brica.cam.edit.model.MediaSettings;
import com.dorderex.brica.cam.edit.util.StringChecker;
import com.dorderex.brica.cam.edit.util.ThemeUtils;
import com.dorderex.brica.cam.edit.views.ThemeGroupLayout;

/**
 * 主题点击事件监听
 * 
 */
class ThemeClickListener implements View.OnClickListener {
	final MediaPreviewActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramMediaPreviewPlayactivity
	 *            预览Activity
	 */
	ThemeClickListener(
			MediaPreviewActivity paramMediaPreviewPlayactivity) {
		this.activity = paramMediaPreviewPlayactivity;
	}

	@Override
	public void onClick(View view) {
		ThemeItem localThemeItem = (ThemeItem) view.getTag();
		// Ignored unless the tag is a ThemeItem, media and filterPath are ready, and the name
		// differs from currentTheme, so tapping the selected theme again does nothing.
		if ((localThemeItem != null) && (this.activity.mediaObject != null)
				&& (StringChecker.isNotEmpty(this.activity.filterPath))
				&& ((this.activity.currentTheme == null) || (!ThemeUtils.isEquals(
						this.activity.currentTheme.name, localThemeItem.name)))) {
			String str = localThemeItem.name;
			((ThemeGroupLayout) view.getParent()).observable
					.notifyObservers(str);
			this.activity.currentTheme = localThemeItem;
			// Settings are created lazily on first use.
			if (this.activity.mediaObject.settings == null)
				this.activity.mediaObject.settings = new MediaSettings();
			if (localThemeItem.isMusicVideo()) {
				this.activity.mediaObject.settings.name = localThemeItem.name;
				this.activity.mediaObject.settings.outputPath = localThemeItem.cachePath;
				// The surface is reset before its MV, theme, end and input paths are set again.
				this.activity.previewSurface.reset();
				this.activity.previewSurface
						.setMVPath(localThemeItem.mvPath);
				this.activity.previewSurface.setTheme(localThemeItem);
				this.activity.previewSurface
						.setVideoEndPath(this.activity.filterPath);
				this.activity.previewSurface
						.setInputPath(this.activity.originalPath);
				this.activity.musicPath = this.activity.currentTheme.musicPath;
				this.activity.musicName = this.activity.currentTheme.musicName;
				this.activity.cachePath = this.activity.currentTheme.cachePath;
				this.activity.previewSurface
						.setMusicPath(this.activity.musicPath);
				this.activity.updateMusicName();
				this.activity.themeVolumeBox.setChecked(false);
				if (this.activity.filterGroup != null)
					this.activity.filterGroup.observable
							.notifyObservers("Empty");
			}
			// Not an else: an item of both kinds passes through both branches.
			if (localThemeItem.isFilter()) {
				this.activity.mediaObject.settings.themePath = localThemeItem.name;
				this.activity.previewSurface
						.setFilterPath(localThemeItem.getFilterPath());
			}
			this.activity.resumePlaybackDelayed();
		}
	}
}
