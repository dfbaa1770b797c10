/*
 * Holds phone details as strings, set one by one, and turns them into JSON-style text in toString.
 */
package com.dorderex.brica.cam.entity;

import java.io.Serializable;

public class PhoneInfo implements Serializable {

    private String os;
    private String resolution;
    private String model;
    private String brand;
    private String version;
    private String deviceId;
    private String phoneMAC;

    public void setOs(String os) {
        this.os = os;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneMAC(String phoneMAC) {
        this.phoneMAC = phoneMAC;
    }

    @Override
    public String toString() {
        // Writes os, resolution, model, brand, version and phoneMAC in that order, each one
        // quoted. deviceId is held but not written, and an unset field appears as "null".
        return "{\"os\":\"" + os + "\",\"resolution\":\"" + resolution
                + "\",\"model\":\"" + model + "\",\"brand\":\"" + brand
                + "\",\"version\":\"" + version + "\",\"phoneMAC\":\""
                + phoneMAC + "\"}";
    }

}
