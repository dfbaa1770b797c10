// Stands in for the com.softwinner.un.tool SDK's record of a found camera.
package com.softwinner.un.tool.domain;

public class UNDevice {
    private final String uid;
    private final String password;
    private int sid;
    private final String ip;
    private final int port;
    private int state;

    public UNDevice(String uid, String password, int sid, String ip, int port, int state) {
        this.uid = uid;
        this.password = password;
        this.sid = sid;
        this.ip = ip;
        this.port = port;
        this.state = state;
    }

    public String getUid() { return uid; }
    public String getPassword() { return password; }
    public int getSid() { return sid; }
    public void setSid(int sid) { this.sid = sid; }
    /** 2 = connected. */
    public void setState(int state) { this.state = state; }

    @Override
    public String toString() {
        return "UNDevice [uid=" + uid + ", sid=" + sid + ", ip=" + ip + ", port=" + port + ", state=" + state + "]";
    }
}
