/*
 * Declares the operations on a device session. Settings are read and written by name through the
 * typed readX and writeX methods, alongside mode, media and storage controls and status queries
 * that return JDBC types. It adds TypedServiceLookup's service lookup, and it can be closed with
 * try-with-resources.
 */
package com.tortetec.nvtkit;

import java.sql.Connection;
import java.sql.ResultSet;

public interface DeviceSession extends TypedServiceLookup, AutoCloseable {
    /**
     * Error codes are negative while results run from 1 to 3. RESULT_BUSY shares the value 3 with
     * FLAG_READ | FLAG_WRITE, so what a value means depends on which group the caller expects.
     */
    int ERROR_INVALID_ARG = -2;
    int ERROR_TIMEOUT = -3;
    int FLAG_READ = 1;
    int FLAG_WRITE = 2;
    int RESULT_BUSY = 3;
    int RESULT_FAILED = 2;
    int RESULT_SUCCESS = 1;

    int getZoom();

    void setVolumeLevel(int value);

    void selectMode(int value);

    int getBatteryLevel();

    boolean isConnected();

    void resetDevice();

    void setMotionDetect(boolean enabled);

    boolean hasFile(String name);

    void setPassword(String value);

    StatementRef getLastError();

    Connection getCapabilities();

    boolean isReady();

    void formatStorage();

    int getMode();

    void disconnect();

    int getExposure();

    void setChannel(int value);

    ResultSet getDeviceInfo();

    void setBrightness(int value);

    int[] getPresetValues();

    int getFrameRate();

    void setFileName(String name);

    ResultSet getStatus();

    int getErrorCode();

    boolean writeInt(String name, int value);

    boolean isRecording();

    void setAutoRecord(boolean enabled);

    boolean isCardInserted();

    boolean isSupported(int value);

    ResultSet lookupStatus(String name);

    int getStorageFree();

    void setMode(int value);

    /**
     * Redeclared without a throws clause, so try-with-resources on a DeviceSession needs no catch
     * for Exception.
     */
    @Override
    void close();

    void refresh();

    int readIntOrDefault(String name, int value);

    int getTemperature();

    int readIntArray(String name, int[] values);

    int getResolution();

    int readIntSetting(String name);

    int readStringArray(String name, String[] values);

    boolean writeStringArray(String name, String[] values);

    boolean writeIntArray(String name, int[] values);
}
