package com.tortetec.nvtkit;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a ChainedSqlException chain: each exception, then the causes of it, then the next
 * exception linked to it.
 */
class ExceptionChainIterator implements Iterator {
    private ChainedSqlException next;
    private Throwable current;

    ExceptionChainIterator(ChainedSqlException first) {
        this.next = first;
        this.current = first;
    }

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public Object next() {
        if (current == null) {
            throw new NoSuchElementException();
        }
        Throwable result = current;
        current = current.getCause();
        if (current == null) {
            next = next.getNextException();
            current = next;
        }
        return result;
    }
}
