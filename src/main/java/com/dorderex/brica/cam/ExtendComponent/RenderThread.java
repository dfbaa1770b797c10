package com.dorderex.brica.cam.ExtendComponent;

/**
 * Preview's render thread: the frame loop of PreviewMjpgThread, stopped on request.
 */
class RenderThread extends PreviewMjpgThread {
	RenderThread(Preview preview) {
		super(preview);
	}

	void requestStop() {
		terminate();
	}

	/** The loop scales each frame to the view's size as it draws it, so a new size needs nothing more. */
	void onSurfaceSizeChanged(int width, int height) {
	}
}
