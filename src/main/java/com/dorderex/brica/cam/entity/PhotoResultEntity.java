/*
 * Holds the camera's reply to a photo command. ResponseParser.parsePhotoResult fills it from the
 * first Cmd, Status, NAME, FPATH and FREEPICNUM elements of the XML.
 */
package com.dorderex.brica.cam.entity;

public class PhotoResultEntity {

    private String cmd;
    private String status;
    private String name;
    private String fpath; // 图片完整路径
    private String freePicNum;

    /**
     * This is the raw element text, so a caller that needs a number must parse it.
     */
    public String getFreePicNum() {
        return freePicNum;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFpath(String fpath) {
        this.fpath = fpath;
    }

    public void setFreePicNum(String freePicNum) {
        this.freePicNum = freePicNum;
    }

    @Override
    public String toString() {
        return "PhotoResultEntuty [cmd=" + cmd + ", status=" + status
                + ", name=" + name + ", fpath=" + fpath + ", freepicnum="
                + freePicNum + "]";
    }

}
