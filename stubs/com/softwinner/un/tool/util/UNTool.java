// Stands in for the com.softwinner.un.tool SDK's UNTool: finds the camera (standin.UnCamera) at the
// code's address 192.168.100.1 (read through AppConfig.cameraAddress), connects with its password,
// carries IOCtrl messages to it over TCP and hands every reply to the callback listener on its worker
// thread. Frames on the wire: int type, int sid, int len, then len payload bytes.
package com.softwinner.un.tool.util;

import android.content.Context;

import com.dorderex.brica.cam.util.AppConfig;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.video.UNVideoViewHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UNTool {

    public interface UNToolCallbackListener {
        void handleUNToolCallback(IOCtrlReturnMsg msg);
    }

    public static final int DEVICE_PORT = 32108;
    public static final int SEARCH = 12321, SEARCH_RESP = 12322;
    public static final int CONNECT = 12288, CONNECT_OK = 12289, CONNECT_FAIL = 12290;
    public static final int STREAM_START = 28672, STREAM_STARTED = 28673, STREAM_STOP = 28674, STREAM_STOPPED = 28675;

    private static UNTool instance;
    private UNToolCallbackListener listener;
    private Socket session;
    private OutputStream out;
    private UNVideoViewHelper videoHelper;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static synchronized UNTool getInstance() {
        if (instance == null) instance = new UNTool();
        return instance;
    }

    public void initTool(Context context) {
    }

    public void deInitTool(Context context) {
        closeSession();
    }

    public void unBindUNService(Context context) {
        listener = null;
    }

    public void setCallbackListener(UNToolCallbackListener listener) {
        this.listener = listener;
    }

    private static String deviceHost() {
        return AppConfig.cameraAddress("192.168.100.1");
    }

    /** Asks the device at the camera address; no answer gives an empty 12322 reply. */
    public void sendSearchDevice() {
        new Thread(new Runnable() {
            public void run() {
                IOCtrlReturnMsg reply;
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(deviceHost(), DEVICE_PORT), 1000);
                    s.setSoTimeout(3000);
                    writeFrame(s.getOutputStream(), SEARCH, -1, null, 0);
                    reply = readFrame(s.getInputStream());
                } catch (IOException e) {
                    reply = new IOCtrlReturnMsg(-1, SEARCH_RESP, new byte[0], 0);
                } finally {
                    try { s.close(); } catch (IOException ignored) { }
                }
                deliver(reply);
            }
        }, "UNTool-search").start();
    }

    /** Opens the session: 12289 with the session id, or 12290. */
    public void sendConnectDevice(final String uid, final String password) {
        new Thread(new Runnable() {
            public void run() {
                closeSession();
                Socket s = new Socket();
                IOCtrlReturnMsg reply;
                try {
                    s.connect(new InetSocketAddress(deviceHost(), DEVICE_PORT), 1000);
                    byte[] creds = (uid + "\n" + password).getBytes("UTF-8");
                    s.setSoTimeout(3000);
                    writeFrame(s.getOutputStream(), CONNECT, -1, creds, creds.length);
                    reply = readFrame(s.getInputStream());
                    if (reply.getIOCTRLType() == CONNECT_OK) startSession(s);
                } catch (IOException e) {
                    reply = new IOCtrlReturnMsg(-1, CONNECT_FAIL, new byte[0], 0);
                }
                if (reply.getIOCTRLType() != CONNECT_OK) {
                    try { s.close(); } catch (IOException ignored) { }
                }
                deliver(reply);
            }
        }, "UNTool-connect").start();
    }

    public void sendIOCtrlMsg(IOCtrlMessage msg) {
        send(msg.getType(), msg.getSid(), msg.getData(), msg.getLen());
    }

    public void sendStartVideoStream(UNVideoViewHelper helper, int sid) {
        videoHelper = helper;
        send(STREAM_START, sid, null, 0);
    }

    public void sendStopVideoStream(int sid) {
        send(STREAM_STOP, sid, null, 0);
    }

    private synchronized void startSession(final Socket s) throws IOException {
        s.setSoTimeout(0);
        session = s;
        out = s.getOutputStream();
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = s.getInputStream();
                    while (true) {
                        IOCtrlReturnMsg msg = readFrame(in);
                        if (msg.getIOCTRLType() == STREAM_STARTED) {
                            if (videoHelper != null) videoHelper.showStream();
                        } else if (msg.getIOCTRLType() == STREAM_STOPPED) {
                            if (videoHelper != null) videoHelper.endStream();
                        } else {
                            deliver(msg);
                        }
                    }
                } catch (IOException e) {
                    UNLog.debug_print(0, "UNTool", "session closed: " + e);
                }
            }
        }, "UNTool-session").start();
    }

    private synchronized void closeSession() {
        if (session != null) {
            try { session.close(); } catch (IOException ignored) { }
        }
        session = null;
        out = null;
    }

    private void send(final int type, final int sid, final byte[] data, final int len) {
        sender.execute(new Runnable() {
            public void run() {
                OutputStream o;
                synchronized (UNTool.this) {
                    o = out;
                }
                if (o == null) {
                    UNLog.debug_print(3, "UNTool", "no session, dropped type " + type);
                    return;
                }
                try {
                    writeFrame(o, type, sid, data, len);
                } catch (IOException e) {
                    UNLog.debug_print(3, "UNTool", "send failed: " + e);
                }
            }
        });
    }

    private void deliver(IOCtrlReturnMsg msg) {
        UNToolCallbackListener l = listener;
        if (l != null) l.handleUNToolCallback(msg);
    }

    public static void writeFrame(OutputStream os, int type, int sid, byte[] data, int len) throws IOException {
        DataOutputStream o = new DataOutputStream(os);
        synchronized (os) {
            o.writeInt(type);
            o.writeInt(sid);
            o.writeInt(len);
            if (len > 0) o.write(data, 0, len);
            o.flush();
        }
    }

    public static IOCtrlReturnMsg readFrame(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(is);
        int type = in.readInt(), sid = in.readInt(), len = in.readInt();
        byte[] data = new byte[len];
        in.readFully(data);
        return new IOCtrlReturnMsg(sid, type, data, len);
    }
}
