/*
 * Gives a label and a value array, and builds argument arrays from a map.
 */
package com.tortetec.nvtkit;

import java.util.Map;

public interface TupleMapper {
    Object[] bindArgs(Map map);

    Object[] getValues();

    String getLabel();
}
