package com.dorderex.brica.cam.entity;

/**
 * One thread's byte range of a download (end inclusive) and how much of it has been written.
 * DownloadTask builds these and DownloadManager stores them, so a download resumes where it stopped.
 */
public class DownloadSegment {
    private int threadId;
    private int startPos;
    private int endPos;
    private int completeSize;
    private String url;

    public DownloadSegment(int threadId, int startPos, int endPos, int completeSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.completeSize = completeSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getStart() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getEnd() {
        return endPos;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public int getDownloaded() {
        return completeSize;
    }

    public int getFinishLength() {
        return completeSize;
    }

    public String getUrl() {
        return url;
    }
}
