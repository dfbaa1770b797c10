/*
 * Writes one value per call, with a method for each supported type. These range from primitives
 * and strings to streams, java.sql dates and objects, and the package's FileStorage,
 * RecordAccessor, TupleMapper, XmlSerializable and ValueBinder types. ResultRowAccessor has
 * matching getters for most of these types, and ValueBinder.bindTo takes a ParameterSetter.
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

public interface ParameterSetter {
    void writeByte(byte val);

    void writeDouble(double val);

    void writeFloat(float val);

    void writeInt(int val);

    void writeLong(long val);

    void writeRaw(NClob val);

    void writeObject(ValueBinder val);

    void writeSqlXml(XmlSerializable val);

    void writeArray(RecordAccessor val);

    void writeTuple(TupleMapper val);

    void writeBlob(FileStorage val);

    void writeClob(Clob val);

    void writeRowId(RowId val);

    void writeRef(Ref val);

    void writeAsciiStream(InputStream val);

    void writeCharacterStream(Reader val);

    void writeString(String val);

    void writeBigDecimal(BigDecimal val);

    void writeURL(URL val);

    void writeDate(Date val);

    void writeTime(Time val);

    void writeTimestamp(Timestamp val);

    void writeShort(short val);

    void writeBoolean(boolean val);

    void writeBytes(byte[] val);

    void writeBinaryStream(InputStream val);

    void writeNString(String val);
}
