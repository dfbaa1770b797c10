/*
 * Describes the columns of a tabular result, with one method per property taking a column number,
 * in the same shape as java.sql.ResultSetMetaData. It also offers TypedServiceLookup's lookup.
 */
package com.tortetec.nvtkit;

public interface DeviceSettingsReader extends TypedServiceLookup {
    /**
     * The values isNullable returns; they equal ResultSetMetaData's columnNoNulls, columnNullable
     * and columnNullableUnknown.
     */
    int COLUMN_NO_NULLS = 0;
    int COLUMN_NULLABLE = 1;
    int COLUMN_NULLABLE_UNKNOWN = 2;

    int getColumnCount();

    boolean isAutoIncrement(int column);

    boolean isCaseSensitive(int column);

    boolean isSearchable(int column);

    boolean isCurrency(int column);

    int isNullable(int column);

    boolean isSigned(int column);

    int getColumnDisplaySize(int column);

    String getColumnLabel(int column);

    String getColumnName(int column);

    String getSchemaName(int column);

    int getPrecision(int column);

    int getScale(int column);

    String getTableName(int column);

    String getCatalogName(int column);

    int getColumnType(int column);

    String getColumnTypeName(int column);

    boolean isReadOnly(int column);

    boolean isWritable(int column);

    boolean isDefinitelyWritable(int column);

    String getColumnClassName(int column);
}
