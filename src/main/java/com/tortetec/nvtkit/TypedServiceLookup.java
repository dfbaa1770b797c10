/*
 * Looks up an object by Class and reports whether one exists; DeviceSession and
 * DeviceSettingsReader extend it.
 */
package com.tortetec.nvtkit;

public interface TypedServiceLookup {
    Object getService(Class<?> cls);

    boolean hasService(Class<?> cls);
}
