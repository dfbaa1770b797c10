package com.dorderex.brica.cam.touchgallery.TouchView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered stream that reports each read to its listener as a fraction of total (total is -1 when
 * the length is unknown, and the fraction is then 0).
 */
public class ProgressInputStream extends BufferedInputStream {
    private final long total;
    private long downloaded;
    private ProgressListener listener;

    public ProgressInputStream(InputStream in, int bufferSize, int total) {
        super(in, bufferSize);
        this.total = total;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            report(1);
        }
        return b;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            report(n);
        }
        return n;
    }

    private void report(int n) {
        downloaded += n;
        if (listener != null) {
            listener.onProgress(total > 0 ? (float) downloaded / total : 0f, downloaded, total);
        }
    }
}
