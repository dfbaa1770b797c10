/*
 * Describes one video item with its name, path, URL, time, speed text, directory, a Bitmap, a byte
 * array and several int counters. Values are stored as given with no checks, and each getter
 * returns the same reference it was given.
 */
package com.dorderex.brica.cam.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Arrays;

public class VideoEntity implements Serializable {
    private String name;
    private String path;
    private String url;
    private String time;
    private String speed;
    private String directory;
    private Bitmap bitmap;
    /**
     * setData stores the reference and getData returns it as is, so a change made through either
     * side shows up in the other.
     */
    private byte[] data;
    private int position;
    /**
     * Declared long, so it can hold values beyond the int range of the other counters.
     */
    private long bytes;
    private int state;
    private int process;
    private int selectStatus;

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProcess() {
        return process;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getBytes() {
        return bytes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of data, so this text grows with the array, and it
        // reads "null" when no array is set. speed appears under the label mbkb, data under bt,
        // and bitmap through its own toString.
        return "VideoEntity [name=" + name + ", bytes=" + bytes + ", time="
                + time + ", mbkb=" + speed + ", directory=" + directory
                + ", path=" + path + ", url=" + url + ", bitmap=" + bitmap
                + ", position=" + position + ", bt=" + Arrays.toString(data)
                + ", state=" + state + ", process=" + process
                + ", selectStatus=" + selectStatus + "]";
    }


}
