/*
 * Gives a class its own main-thread Handler, reached through delegating send, post, obtain and
 * remove methods, while the handler keeps only a weak reference back to it. Each delivered message
 * goes to the abstract handleMessage if the owning object is still reachable; otherwise it is
 * dropped. Inspector hooks bracket every dispatch.
 */
package com.calnolor.wheat.component.framework.mvvm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.lang.ref.WeakReference;

/**
 * 控制handler的声明周期
 *
 */
public abstract class BaseHandler {

    /**
     * Created once per instance and bound to the main looper, so handleMessage always runs on the
     * main thread whichever thread sends.
     */
    private final MainHandler handler;

    public BaseHandler() {
        this.handler = new MainHandler(this);
    }

    public Handler getHandler() {
        return this.handler;
    }

    public Message obtainMessage(int what) {
        return this.handler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return this.handler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return this.handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return this.handler.obtainMessage(what, arg1, arg2, obj);
    }

    public boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final void removeCallbacks(Runnable r){
        this.handler.removeCallbacks(r);
    }

    public void sendEmptyMessage(int what) {
        this.handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessage(Message msg) {
        this.handler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(r, delayMillis);
    }

    public final boolean post(Runnable r) {
        // Posting is a zero-delay postDelayed, so the runnable still waits its turn in the main
        // queue.
        return this.handler.postDelayed(r, 0L);
    }

    public abstract void handleMessage(Message msg);

    @NBSInstrumented
    private static final class MainHandler extends Handler {
        public transient NBSRunnableInspect inspector = new NBSRunnableInspect();
        /**
         * Weak so that queued messages don't keep the owner reachable; a collected owner makes
         * pending messages no-ops.
         */
        private WeakReference<BaseHandler> handlerRef;

        private MainHandler(BaseHandler handler) {
            super(Looper.getMainLooper());
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public final void handleMessage(Message msg) {
            if(inspector!=null) {
                inspector.preRunMethod();
            }
            // Read once per message; if the owner was collected, neither it nor the base Handler
            // sees the message.
            BaseHandler host = this.handlerRef.get();
            if(host != null) {
                host.handleMessage(msg);
                super.handleMessage(msg);
            }
            if(inspector!=null) {
                inspector.sufRunMethod();
            }
        }
    }
}
