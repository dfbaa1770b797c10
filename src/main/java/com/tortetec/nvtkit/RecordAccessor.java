package com.tortetec.nvtkit;

import java.util.Map;

public interface RecordAccessor {
    int getCount();

    Object getCurrent();

    void release();

    ResultRow findRecord(long index, int count);

    Object getRecord(long index, int count);

    Object getRecordBy(Map map);

    String getName();

    ResultRow getCursor();

    ResultRow findRecordBy(Map map);

    Object getRecordWithOptions(long index, int count, Map map);

    ResultRow findRecordWith(long index, int count, Map map);
}
