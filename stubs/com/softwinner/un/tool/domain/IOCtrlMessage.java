// Stands in for the com.softwinner.un.tool SDK's outgoing IOCtrl command: session, type and payload.
package com.softwinner.un.tool.domain;

public class IOCtrlMessage {
    private final int sid;
    private final int type;
    private final byte[] data;
    private final int len;

    public IOCtrlMessage(int sid, int type, byte[] data, int len) {
        this.sid = sid;
        this.type = type;
        this.data = data == null ? new byte[0] : data;
        this.len = data == null ? 0 : len;
    }

    public int getSid() { return sid; }
    public int getType() { return type; }
    public byte[] getData() { return data; }
    public int getLen() { return len; }

    @Override
    public String toString() {
        return "IOCtrlMessage [sid=" + sid + ", type=" + type + ", len=" + len + "]";
    }
}
