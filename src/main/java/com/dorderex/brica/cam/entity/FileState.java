/*
 * Describes one download (name, URL, amount done, total size and a state number) and lets Android
 * pass it between components as a Parcel. writeToParcel writes the five fields in a fixed order.
 * FileStateCreator, reached through CREATOR, reads them back in that same order, so the two must
 * always change together.
 */
package com.dorderex.brica.cam.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FileState implements Parcelable {

    /**
     * Android finds this static field by name when it rebuilds a FileState from a Parcel.
     */
    public static final Creator CREATOR = new FileStateCreator();
    /**
     * 下载文件的名字
     */
    String name;
    /**
     * 下载文件的URL
     */
    String url;
    /**
     * 下载文件完成大小
     */
    int completeSize;
    /**
     * 下载文件总大小
     */
    int fileSize;
    /**
     * 下载文件的状态
     */
    int state;

    public FileState() {
    }

    /**
     * With this constructor, completeSize and state stay at 0.
     */
    public FileState(String name, String url, int fileSize) {
        this.name = name;
        this.url = url;
        this.fileSize = fileSize;
    }

    public FileState(String name, String url, int completSize, int fileSize) {
        this.name = name;
        this.url = url;
        this.completeSize = completSize;
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }

    public String getUrl() {
        return url;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // super.toString() adds the class name and identity hash, which tells apart instances
        // whose fields are equal.
        return "FileState ( " + super.toString() + "    musicName = " + this.name + "    url = " + this.url + "    state = " + this.state + "    completeSize = " + this.completeSize + "    fileSize = " + this.fileSize + "     )";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: name, url, completeSize, fileSize, state. Any change
        // here must be made the same way in FileStateCreator.readFromParcel.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(completeSize);
        dest.writeInt(fileSize);
        dest.writeInt(state);
    }

}
