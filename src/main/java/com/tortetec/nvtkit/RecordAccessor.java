/*
 * Access to a named collection of records: its count and current element, and records fetched by
 * index and count, optionally with a map. Records come back either as objects or as ResultSet
 * cursors, and release frees what is held.
 */
package com.tortetec.nvtkit;

import java.sql.ResultSet;

import java.util.Map;

public interface RecordAccessor {
    int getCount();

    Object getCurrent();

    void release();

    ResultSet findRecord(long index, int count);

    Object getRecord(long index, int count);

    Object getRecordBy(Map map);

    String getName();

    ResultSet getCursor();

    ResultSet findRecordBy(Map map);

    Object getRecordWithOptions(long index, int count, Map map);

    ResultSet findRecordWith(long index, int count, Map map);
}
