/*
 * Bundles camera details, phone details and a list of operations into one Serializable object.
 * toString nests each part's own toString, so the camera and phone appear as their JSON-style
 * text, and a null part appears as null.
 */
package com.dorderex.brica.cam.entity;

import java.io.Serializable;
import java.util.List;

public class UploadMsgCollect implements Serializable {

    private CameraInfo cameraInfo;
    private PhoneInfo photoInfo;

    /**
     * This is a raw List. Java serialization of the whole object succeeds only if the list and
     * each of its elements are serializable.
     */
    private List operationList;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setPhotoInfo(PhoneInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setOperationList(List operationList) {
        this.operationList = operationList;
    }

    public PhoneInfo getPhotoInfo() {
        return photoInfo;
    }

    public List getOperationList() {
        return operationList;
    }

    @Override
    public String toString() {
        return "UploadMsgCollect [upCameraC=" + cameraInfo + ", upPhotoC="
                + photoInfo + ", upOperationC=" + operationList + "]";
    }

}
