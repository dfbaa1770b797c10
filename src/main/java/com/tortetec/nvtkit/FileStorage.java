/*
 * Random access to a stored byte sequence. It covers reads and writes at a given position, streams
 * over the whole content or a range, truncation, flushing, and copying into another FileStorage.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.OutputStream;

public interface FileStorage {
    long getSize();

    InputStream openInput();

    OutputStream openOutput(long position);

    void truncate(long length);

    int readInto(long position, byte[] bytes);

    byte[] readBytes(long position, int length);

    int readRange(long position, byte[] bytes, int offset, int length);

    long writeFrom(byte[] bytes, long position);

    InputStream openRange(long position, long length);

    long copyTo(FileStorage storage, long position);

    void flush();
}
