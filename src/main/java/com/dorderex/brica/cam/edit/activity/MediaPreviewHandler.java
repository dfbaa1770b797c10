/*
 * Main-thread message handler for MediaPreviewActivity. It covers loading state, preview start,
 * theme load errors and the encode-then-export chain: 100 starts encoding, 101 polls progress
 * every 200 ms, and 102 collects the result and calls exportVideo.
 */
package com.dorderex.brica.cam.edit.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * 预览处理器
 * 
 */
class MediaPreviewHandler extends Handler {
	final MediaPreviewActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramVideoPreviewActivity
	 *            预览Activity
	 */
	MediaPreviewHandler(
			MediaPreviewActivity paramVideoPreviewActivity) {
		this.activity = paramVideoPreviewActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			this.activity.hideLoading();
			break;
		case 1:
			this.activity.dismissLoading();
			break;
		case 2:
			// Skipped once export has started, so a late load message cannot restart the preview
			// over the encoding run.
			if ((!this.activity.isFinishing()) && (!this.activity.exportStarted)) {
				this.activity.hideLoading();
				this.activity.previewSurface.restart();
				this.activity.previewSurface.play();
				this.activity.playStatusView.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (!this.activity.isFinishing())
				Toast.makeText(this.activity, R.string.record_preview_theme_load_faild, Toast.LENGTH_SHORT).show();
			break;
		case 100:
			if (!this.activity.isFinishing()) {
				this.activity.showProgress("",
						this.activity.getString(R.string.record_preview_encoding));
				this.activity.pausePlayback();
				this.activity.previewSurface.startEncoding();
				// Starts the polling loop right after encoding begins.
				sendEmptyMessage(101);
			}
			break;
		case 101:
			// A value below 100 means encoding is still running. For example, 37 shows in the
			// dialog and polls again in 200 ms, while 100 or more moves on to 102.
			int i = UtilityAdapter.FilterParserInfo(4);
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.setMessage(this.activity.getString(
						R.string.record_preview_encoding_format, new Object[] {
								Integer.valueOf(i) }));
			if (i < 100) {
				sendEmptyMessageDelayed(101, 200L);
			}else{
				sendEmptyMessage(102);
			}
			break;
		case 102:
			// Stores the encoder's result in index before restarting the preview and exporting.
			this.activity.index = UtilityAdapter.FilterParserInfo(5);
			this.activity.previewSurface.restart();
			this.activity.exportVideo();
			break;
		default:
			break;
		}
		super.handleMessage(paramMessage);
	}
}
