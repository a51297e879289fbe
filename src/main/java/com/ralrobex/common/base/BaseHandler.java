/*
 * Wraps a main-looper Handler that holds the owning BaseHandler only through a weak reference, so
 * queued messages do not keep the owner reachable. Every send, post and remove call forwards to
 * that inner handler. Delivered messages reach the subclass's handleMessage only while the owner
 * still exists.
 */
package com.ralrobex.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.lang.ref.WeakReference;

public abstract class BaseHandler {

    private final WeakReferenceHandler mHandler;

    public BaseHandler() {
        mHandler = new WeakReferenceHandler(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object object) {
        return mHandler.obtainMessage(what, object);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mHandler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object object) {
        return mHandler.obtainMessage(what, arg1, arg2, object);
    }

    public boolean hasMessages(int what) {
        return mHandler.hasMessages(what);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * post() is postDelayed with a delay of 0.
     */
    public final void removeCallbacksAndMessages(Object token) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(token);
        }
    }

    public final void removeCallbacks(Runnable mRunnable) {
        mHandler.removeCallbacks(mRunnable);
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public abstract void handleMessage(Message msg);

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);

    }

    public final boolean post(Runnable runnable) {
        return mHandler.postDelayed(runnable, 0);
    }

    @NBSInstrumented
    private static final class WeakReferenceHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<BaseHandler> mOuter;

        private WeakReferenceHandler(BaseHandler outClass) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // built the owner.
            super(Looper.getMainLooper());
            mOuter = new WeakReference<>(outClass);
        }

        @Override
        public final void handleMessage(Message msg) {
            // NBS pre and post hooks bracket each dispatch.
            if (nbsHandler != null) {
                nbsHandler.preRunMethod();
            }
            // If the owner has been collected, the message is dropped without being handled.
            BaseHandler outClass = mOuter.get();
            if (outClass != null) {
                outClass.handleMessage(msg);
                super.handleMessage(msg);
            }
            if (nbsHandler != null) {
                nbsHandler.sufRunMethod();
            }
        }
    }
}
