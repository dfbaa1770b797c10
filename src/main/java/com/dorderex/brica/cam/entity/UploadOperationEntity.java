/*
 * Records one operation with its type number, GPS position, picture size, camera MAC and time
 * value, and renders it as JSON-style text.
 */
package com.dorderex.brica.cam.entity;

import java.io.Serializable;

// 操作信息
public class UploadOperationEntity implements Serializable {

    private int operType; // 操作类型
    private String positionGPS;
    private String picSize;
    private String cameraMAC;
    private String useTime;

    public void setPositionGPS(String positionGPS) {
        this.positionGPS = positionGPS;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        // operType is written as a quoted string, so type 2 becomes "operType":"2". The keys
        // appear in this order, which is not the field order.
        return "{\"operType\":\"" + operType + "\",\"useTime\":\"" + useTime
                + "\",\"positionGPS\":\"" + positionGPS + "\",\"picSize\":\""
                + picSize + "\",\"cameraMAC\":\"" + cameraMAC + "\"}";
    }

}
