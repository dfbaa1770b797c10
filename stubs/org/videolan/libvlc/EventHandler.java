package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old VLC-for-Android API's EventHandler: hands the player events to the added
 * handlers as a message whose data holds the int "event".
 */
public class EventHandler {
    private static final EventHandler INSTANCE = new EventHandler();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    synchronized void callback(int event) {
        for (Handler h : handlers) {
            Bundle b = new Bundle();
            b.putInt("event", event);
            Message msg = Message.obtain(h);
            msg.setData(b);
            h.sendMessage(msg);
        }
    }
}
