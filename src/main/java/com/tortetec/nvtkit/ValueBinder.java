/*
 * Binds from a ResultRowAccessor with a status string, passes itself to a ParameterSetter, and
 * describes itself.
 */
package com.tortetec.nvtkit;

public interface ValueBinder {
    void bindValue(ResultRowAccessor resultRowAccessor, String status);

    String describe();

    void bindTo(ParameterSetter setter);
}
