/*
 * A ChainedSqlException that also carries a Map of parameters, which getParameters returns as
 * given. Constructors that take a cause attach it with initCause after the superclass constructor
 * has run. As a result, the stack trace that constructor logs is written before the cause is
 * attached.
 */
package com.tortetec.nvtkit;

import java.util.Map;

public class MappedSqlException extends ChainedSqlException {
    private Map parameters;

    private static final long serialVersionUID2 = -4319604256824655880L;

    public MappedSqlException() {
        this.parameters = null;
    }

    public MappedSqlException(String reason, String SQLState, int vendorCode, Map parameters) {
        super(reason, SQLState, vendorCode);
        this.parameters = parameters;
    }

    public MappedSqlException(
            String reason, String SQLState, int vendorCode, Map parameters,
            Throwable cause) {
        super(reason, SQLState, vendorCode);
        // initCause succeeds only because the superclass constructor used here sets no cause; a
        // cause-taking super constructor would make it throw IllegalStateException.
        this.initCause(cause);
        this.parameters = parameters;
    }

    public MappedSqlException(String reason, String SQLState, Map parameters) {
        super(reason, SQLState);
        this.parameters = parameters;
    }

    public MappedSqlException(
            String reason, String SQLState, Map parameters,
            Throwable cause) {
        super(reason, SQLState);
        this.initCause(cause);
        this.parameters = parameters;
    }

    public MappedSqlException(String reason, Map parameters) {
        super(reason);
        this.parameters = parameters;
    }

    public MappedSqlException(
            String reason, Map parameters, Throwable cause) {
        super(reason);
        this.initCause(cause);
        this.parameters = parameters;
    }

    public MappedSqlException(Map parameters) {
        this.parameters = parameters;
    }

    public MappedSqlException(
            Map parameters,
            Throwable cause) {
        // The message is the cause's toString, or null when there is no cause.
        super((cause == null ? null : cause.toString()));
        this.initCause(cause);
        this.parameters = parameters;
    }

    public Map getParameters() {
        return this.parameters;
    }
}
