// Stands in for the com.softwinner.un.tool SDK's reply/event handed to UNToolCallbackListener.
package com.softwinner.un.tool.domain;

public class IOCtrlReturnMsg {
    private final int sid;
    private final int type;
    private final byte[] data;
    private final int len;

    public IOCtrlReturnMsg(int sid, int type, byte[] data, int len) {
        this.sid = sid;
        this.type = type;
        this.data = data;
        this.len = len;
    }

    public int getIOCTRLType() { return type; }
    public byte[] getData() { return data; }
    public int getLen() { return len; }
    public int getSid() { return sid; }

    @Override
    public String toString() {
        return "IOCtrlReturnMsg [sid=" + sid + ", type=" + type + ", len=" + len + "]";
    }
}
