/*
 * A process-wide singleton that passes any posted object to each registered Receiver in
 * registration order. Each receiver decides by type what to handle.
 */
package com.ralrobex.svideo.editor.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页内的消息分发：特效面板发出，编辑器订阅
 */
public class Dispatcher {
    public interface Receiver {
        void onMsg(Object msg);
    }

    private static final Dispatcher INSTANCE = new Dispatcher();
    private final List<Receiver> receivers = new ArrayList<>();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Receiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unRegister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void postMsg(Object msg) {
        // Iterates over a snapshot, so a receiver may register or unregister inside onMsg without
        // a ConcurrentModificationException.
        for (Receiver r : new ArrayList<>(receivers)) {
            r.onMsg(msg);
        }
    }
}
