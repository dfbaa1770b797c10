/*
 * Rebuilds FileState objects from a Parcel on behalf of FileState.CREATOR. It sets the
 * package-private fields directly, which works because both classes share a package.
 */
package com.dorderex.brica.cam.entity;

import android.os.Parcel;
import android.os.Parcelable;

class FileStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public FileState readFromParcel(Parcel parcel) {
        FileState fileState = new FileState();

        // The reads must follow the exact order FileState.writeToParcel uses, two strings and then
        // three ints. A mismatch shifts every later value.
        fileState.name = parcel.readString();
        fileState.url = parcel.readString();
        fileState.completeSize = parcel.readInt();
        fileState.fileSize = parcel.readInt();
        fileState.state = parcel.readInt();

        return fileState;
    }

    @Override
    public Object[] newArray(int size) {
        return newFileStateArray(size);
    }

    public FileState[] newFileStateArray(int size) {
        return new FileState[size];
    }
}
