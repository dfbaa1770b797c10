/*
 * Offers one typed getter per Java, java.sql or package type, matching most of ParameterSetter's
 * writers, plus wasNull. ValueBinder.bindValue receives one along with a status string.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.Time;
import java.sql.Timestamp;

public interface ResultRowAccessor {
    boolean wasNull();

    NClob getRaw();

    String getString();

    boolean getBoolean();

    byte getByte();

    short getShort();

    int getInt();

    long getLong();

    float getFloat();

    double getDouble();

    BigDecimal getBigDecimal();

    byte[] getBytes();

    Date getDate();

    Time getTime();

    Timestamp getTimestamp();

    InputStream getAsciiStream();

    InputStream getBinaryStream();

    String getNString();

    Reader getCharacterStream();

    Object getObject();

    URL getURL();

    RecordAccessor getArray();

    Ref getRef();

    FileStorage getBlob();

    Clob getClob();

    XmlSerializable getSqlXml();

    RowId getRowId();
}
