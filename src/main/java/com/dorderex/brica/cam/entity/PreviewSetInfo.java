/*
 * Carries one set of camera preview settings, such as mode, video resolution, photo size and timer
 * values, as plain strings with getters and setters. Nothing is parsed or checked: a value is
 * exactly the text it was given, and it stays null until set. toString lists every field under a
 * snake_case label for logging.
 */
package com.dorderex.brica.cam.entity;

public class PreviewSetInfo {

    private String systemMode; // 摄像头模式
    private String videoResolution; // 剪辑规格
    private String photoSize; // 拍照的图片分辨率
    private String recMode; // 拍摄方式
    private String captureMode; // 拍照方式
    private String timelapseVideo; // 等时
    private String preciseContTime; // 定时连拍
    private String preciseSelftime; // 计时拍照
    private String burstCaptureNumber;
    private String delayText;
    private String loopVideo;
    private String slowVideo;

    /**
     * appStatus is declared apart from the setting fields but is handled the same way: a plain
     * string that stays null until set.
     */
    private String appStatus;

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getLoopVideo() {
        return loopVideo;
    }

    public void setLoopVideo(String loopVideo) {
        this.loopVideo = loopVideo;
    }

    public String getDelayText() {
        return delayText;
    }

    public void setDelayText(String delayText) {
        this.delayText = delayText;
    }

    public String getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public String getTimelapseVideo() {
        return timelapseVideo;
    }

    public void setTimelapseVideo(String timelapseVideo) {
        this.timelapseVideo = timelapseVideo;
    }

    public String getPreciseContTime() {
        return preciseContTime;
    }

    public void setPreciseContTime(String preciseContTime) {
        this.preciseContTime = preciseContTime;
    }

    public String getPreciseSelftime() {
        return preciseSelftime;
    }

    public void setPreciseSelftime(String preciseSelftime) {
        this.preciseSelftime = preciseSelftime;
    }

    public String getBurstCaptureNumber() {
        return burstCaptureNumber;
    }

    public void setBurstCaptureNumber(String burstCaptureNumber) {
        this.burstCaptureNumber = burstCaptureNumber;
    }

    /**
     * Each getter returns the stored reference unchanged. A caller sees whatever text the last
     * setter stored, including null or an empty string.
     */
    public String getSystemMode() {
        return systemMode;
    }

    public void setSystemMode(String systemMode) {
        this.systemMode = systemMode;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public String getRecMode() {
        return recMode;
    }

    public void setRecMode(String recMode) {
        this.recMode = recMode;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    @Override
    public String toString() {
        // The labels differ from the field names; for example, systemMode prints as system_mode. A
        // field that was never set prints as null, so the output shows which settings were never
        // filled.
        return "PreviewSetInfo [system_mode=" + systemMode
                + ", video_resolution=" + videoResolution + ", photo_size="
                + photoSize + ", rec_mode=" + recMode + ", capture_mode="
                + captureMode + ", timelapse_video=" + timelapseVideo
                + ", precise_cont_time=" + preciseContTime
                + ", precise_selftime=" + preciseSelftime
                + ", burst_capture_number=" + burstCaptureNumber
                + ", delay_text=" + delayText + ", loop_video=" + loopVideo
                + ", slow_video=" + slowVideo + ", app_status=" + appStatus
                + "]";
    }

}
