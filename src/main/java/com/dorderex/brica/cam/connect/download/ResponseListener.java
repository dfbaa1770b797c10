package com.dorderex.brica.cam.connect.download;

import org.json.JSONObject;

public interface ResponseListener{
	/**
	 * 成功操作
	 * @param originalMessage
	 * @param data
	 */
	public abstract void onSuccess(CameraMessage originalMessage, JSONObject data);
	/**
	 * 错误操作
	 * @param originalMessage
	 * @param data
	 */
	public abstract void onError(CameraMessage originalMessage, JSONObject data);
	/**
	 * 响应回调
	 * @param data
	 */
	public abstract void onBroadcast(JSONObject data);
}
