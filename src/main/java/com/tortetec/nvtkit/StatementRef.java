package com.tortetec.nvtkit;

/**
 * A warning in the ChainedSqlException chain (as a warning is to its exception): it is not
 * printed to the log writer when made. DeviceSession.getLastError returns one.
 */
public class StatementRef extends ChainedSqlException {
}
