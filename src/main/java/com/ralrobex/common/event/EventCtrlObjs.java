/*
 * Works like EventCtrl, but keys callbacks by any Object using its equals and hashCode, with one
 * callback per key. getInstance builds the single instance on first use and calls init, which sets
 * up a thread pool. AddEvent and RemoveEvent lock the map. Both send methods read the map without
 * the lock, call the callback on the calling thread, and log any exception.
 */
package com.ralrobex.common.event;

import android.util.Log;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventCtrlObjs<T> {

    private Map<Object, EveCallBack> data = new HashMap<Object, EveCallBack>();
    private static EventCtrlObjs instance;
    private static String TAG = "EventCtrlObjs";
    private ThreadPoolExecutor threadPoolExecutor;

    public static EventCtrlObjs getInstance() {
        if (instance == null) {
            synchronized (EventCtrlObjs.class) {
                if (instance == null) {
                    instance = new EventCtrlObjs();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void init() {
        // One core thread, at most ten threads, extra threads ending after one idle second, and a
        // queue of at most ten tasks. Under the default policy, a task that arrives when ten
        // threads are busy and the queue is full is rejected.
        threadPoolExecutor = new ThreadPoolExecutor(1, 10,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(10));
    }

    //添加监听
    public void AddEvent(Object eventId, EveCallBack callBack) {
        synchronized (data) {
            if (data.containsKey(eventId)) {
                data.remove(eventId);
            }
            data.put(eventId, callBack);
        }
    }

    //删除监听
    public void RemoveEvent(Object eventId) {
        synchronized (data) {
            if (data.containsKey(eventId)) {
                data.remove(eventId);
            }
        }
    }

    public void SendEvent(Object eventId, final T msg) {
        if (data.containsKey(eventId)) {
            try {
                data.get(eventId).onEventHandler(msg);
            } catch (Exception e) {
                Logger.t(TAG).e("TAG", String.format("send event error == > %s", e.getMessage() + "  eventId:" + eventId));
            }
        } else {
            // A missing key is reported through Android's Log under the tag "TAG", not through
            // Logger.
            Log.e("TAG", "事件不存在:" + eventId);
        }
    }

    public void SendEventAsync(Object eventId, final T msg) {
        Logger.t(TAG).e("MTServiceImplBase", "SendEventAsync: " + eventId);
        if (data.containsKey(eventId)) {
            try {
                // Same synchronous call as SendEvent; only the log output differs.
                data.get(eventId).onEventHandler(msg);
            } catch (Exception e) {
                Logger.t(TAG).e("MTServiceImplBase", String.format("send event error == > %s", e.getMessage()));
            }
        } else {
            Logger.t(TAG).e("MTServiceImplBase", "MTServiceImplBase:事件不存在" + eventId);
        }
    }

    public void ClearEvent() {

    }
}
