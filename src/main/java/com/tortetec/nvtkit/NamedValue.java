/*
 * Pairs an integer code with a message text.
 */
package com.tortetec.nvtkit;

public interface NamedValue {
    int getCode();

    String getMessage();
}
