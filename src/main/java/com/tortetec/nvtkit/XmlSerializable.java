/*
 * An XML value reachable as text, as byte or character streams in both directions, or as a
 * javax.xml.transform Source or Result of a requested class. It also takes a system id and can be
 * reset.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

public interface XmlSerializable {
    InputStream getInputStream();

    Source toSource(Class type);

    String getXmlText();

    void reset();

    Writer getWriter();

    void setSystemId(String value);

    OutputStream getOutputStream();

    Reader getReader();

    Result toResult(Class type);
}
