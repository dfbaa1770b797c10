/*
 * Carries an SQL state string and a vendor code, and links into a singly linked chain of further
 * exceptions. Exceptions are appended with linkNext and walked with getNextException or the
 * iterator. Every constructor writes its stack trace to DriverManager's log writer when one is
 * set, unless the new object is a StatementRef. The four constructors that take an SQLState also
 * write a state line, which includes the vendor code when one is given. Appending needs no lock,
 * so several threads may link onto the same chain at once.
 */
package com.tortetec.nvtkit;

import java.sql.DriverManager;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ChainedSqlException extends Exception implements Iterable {

    // next exception in the chain; the updater below finds this field by its name
    private volatile ChainedSqlException c = null;
    /**
     * Null unless a constructor that takes an SQLState sets it; getSqlState returns it as stored.
     */
    private String sqlState = null;
    /**
     * Zero unless a constructor is given a vendor code; the SQLState-and-cause constructor sets
     * zero explicitly.
     */
    private int vendorCode = 0;

    private static final long serialVersionUID2 = 2135244094396331484L;
    /**
     * Built when the class loads. newUpdater requires the named field to exist, to hold a
     * ChainedSqlException and to be volatile, so renaming c or dropping volatile makes class
     * initialization fail.
     */
    private static final AtomicReferenceFieldUpdater<ChainedSqlException, ChainedSqlException> NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ChainedSqlException.class, ChainedSqlException.class, "c");

    public ChainedSqlException() {
        // The instanceof test sees the runtime class even inside this superclass constructor, so a
        // subclass that is a StatementRef skips this logging.
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    public ChainedSqlException(String reason) {
        super(reason);
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    public ChainedSqlException(String reason, String SQLState) {
        super(reason);
        this.sqlState = SQLState;
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
            // Here the stack trace is written before the SQLState line, while the vendor-code
            // constructors below write the line first.
            StringBuilder stringBuilder = new StringBuilder("SQLException: SQLState(");
            stringBuilder.append(this.sqlState);
            stringBuilder.append(")");
            DriverManager.println(stringBuilder.toString());
        }
    }

    public ChainedSqlException(String reason, String SQLState, int vendorCode) {
        super(reason);
        this.sqlState = SQLState;
        this.vendorCode = vendorCode;
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            // Example: state "08001" and code 17 produce the log line "SQLState(08001) vendor
            // code(17)".
            StringBuilder stringBuilder = new StringBuilder("SQLState(");
            stringBuilder.append(this.sqlState);
            stringBuilder.append(") vendor code(");
            stringBuilder.append(vendorCode);
            stringBuilder.append(")");
            DriverManager.println(stringBuilder.toString());
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    public ChainedSqlException(String reason, String SQLState, int vendorCode,
                               Throwable cause) {
        super(reason, cause);
        this.sqlState = SQLState;
        this.vendorCode = vendorCode;
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            StringBuilder stringBuilder = new StringBuilder("SQLState(");
            stringBuilder.append(this.sqlState);
            stringBuilder.append(") vendor code(");
            stringBuilder.append(vendorCode);
            stringBuilder.append(")");
            DriverManager.println(stringBuilder.toString());
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    public ChainedSqlException(String reason, String SQLState, Throwable cause) {
        super(reason, cause);
        this.sqlState = SQLState;
        this.vendorCode = 0;
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
            StringBuilder stringBuilder = new StringBuilder("SQLState(");
            stringBuilder.append(this.sqlState);
            stringBuilder.append(")");
            DriverManager.println(stringBuilder.toString());
        }
    }

    public ChainedSqlException(String reason, Throwable cause) {
        super(reason, cause);
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    public ChainedSqlException(Throwable cause) {
        super(cause);
        if (!(this instanceof StatementRef) && DriverManager.getLogWriter() != null) {
            printStackTrace(DriverManager.getLogWriter());
        }
    }

    /**
     * Walks from this exception to the current tail, then installs next there with a
     * compare-and-set on the tail's c field. If the set fails, another thread attached an
     * exception to that tail first, so the walk continues from the newcomer instead of overwriting
     * it. Example: with chain A→B, if two threads link C and D at once, both CAS on B; one wins,
     * and the other walks on and lands after the winner. Passing null succeeds at once and leaves
     * the chain unchanged.
     */
    public void linkNext(ChainedSqlException next) {
        ChainedSqlException tail = this;
        while(true) {
            // Reads the volatile field once, so the null test and the move to the next link use
            // the same value.
            ChainedSqlException c = tail.c;
            if (c != null) {
                tail = c;
            } else if (NEXT_UPDATER.compareAndSet(tail, null, next)) {
                return;
            } else {
                tail = tail.c;
            }
        }
    }

    public String getSqlState() {
        return this.sqlState;
    }

    public int getVendorCode() {
        return this.vendorCode;
    }

    /**
     * Returns only the immediate successor; later links are reached by calling this on each result
     * or by iterating.
     */
    public ChainedSqlException getNextException() {
        return this.c;
    }

    /**
     * Iteration is delegated to ExceptionChainIterator, starting from this exception; the raw
     * Iterable yields elements typed as Object.
     */
    @Override
    public Iterator iterator() {
        return new ExceptionChainIterator(this);
    }
}
