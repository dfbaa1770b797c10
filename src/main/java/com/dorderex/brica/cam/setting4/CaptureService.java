package com.dorderex.brica.cam.setting4;

import com.dorderex.brica.cam.camera.command.CameraController;

/**
 * Shoots on the camera; BurstCaptureTask starts one capture a tick through it.
 */
class CaptureService {
	final CameraController cameraController = CameraController.getInstance();
}
