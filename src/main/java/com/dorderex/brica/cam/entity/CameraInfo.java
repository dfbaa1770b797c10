/*
 * Holds camera details as strings, filled through setters, and renders them as JSON-style text in
 * toString. Each value goes between quotes exactly as stored, and a field never set prints as the
 * quoted word null.
 */
package com.dorderex.brica.cam.entity;

import java.io.Serializable;

// 相机信息
public class CameraInfo implements Serializable {

    private String model;
    private String wifiName;
    private String firmwareVersion;
    private String cameraMAC;
    private String deviceMac;
    private String phoneMAC;

    public void setPhoneMAC(String phoneMAC) {
        this.phoneMAC = phoneMAC;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setCameraMAC(String cameraMAC) {
        this.cameraMAC = cameraMAC;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    @Override
    public String toString() {
        // The keys are fixed here: firmwareVersion is written under the key firewareVersion, and
        // deviceMac is not written. Any code reading this text must use these keys.
        return "{\"model\":\"" + model + "\",\"wifiName\":\"" + wifiName + "\",\"firewareVersion\":\"" + firmwareVersion + "\",\"cameraMAC\":\"" + cameraMAC + "\",\"phoneMAC\":\"" + phoneMAC + "\"}";
    }

}
