/*
 * Keeps a process-wide registry that maps each EventId to one callback and delivers messages to it
 * on the calling thread. getInstance builds the single instance on first use. AddEvent replaces
 * any earlier callback for the same id and RemoveEvent drops it. Both send methods look up the id,
 * call the callback with the message, and log any exception instead of rethrowing it. Registration
 * locks the map, but sends read it without that lock.
 */
package com.ralrobex.common.event;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EventCtrl {

    /**
     * Holds at most one callback per EventId, stored as Object, so the send methods must cast it
     * back to the message type.
     */
    private final Map<EventId, Object> data = new HashMap<>();
    private static EventCtrl instance;
    private static String TAG = "EventCtrl";

    private EventCtrl() {
    }

    public static EventCtrl getInstance() {
        if (instance == null) {
            synchronized (EventCtrl.class) {
                if (instance == null) {
                    instance = new EventCtrl();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    //添加监听
    public void AddEvent(EventId eventId, EveCallBack<?> callBack) {
        // Removing and then putting leaves exactly one callback per id, so a second AddEvent for
        // the same id silently replaces the first.
        synchronized (data) {
            data.remove(eventId);
            data.put(eventId, callBack);
        }
    }

    //删除监听
    public void RemoveEvent(EventId eventId) {
        synchronized (data) {
            data.remove(eventId);
        }
    }

    /**
     * 说明：由于做了 AddEvent 回调统一为Object ，所以需要做强制转换
     * 一旦 AddEvent 绑定范型错误,则转换会出错
     *
     * @param eventId 事件id，
     * @param msg     转换后的提取参数
     */
    public <T> void SendEvent(final EventId eventId, final T msg) {
        // Unregistered ids are ignored without logging. Any exception from the callback is caught
        // and only logged, including one caused by a callback that expects another message type.
        if (data.containsKey(eventId)) {
            try {
                if (data.get(eventId) instanceof EveCallBack) {
                    EveCallBack<T> callBack = cast(data.get(eventId));
                    Objects.requireNonNull(callBack).onEventHandler(msg);
                }
            } catch (Exception e) {
                Logger.t(TAG).e(EventCtrl.class.getSimpleName(), String.format("send event error == > %s", e.getMessage()));
            }
        }
    }

    /**
     *  @description  在当前线程直接调用已注册的回调
     */
    public <T> void SendEventAsync(final EventId eventId, final T msg) {
        Logger.t(TAG).e("MTServiceImplBase", "SendEventAsync: " + eventId);
        // Unlike SendEvent, it logs the id on every call and when no callback is registered, and
        // it skips only a null entry rather than checking the type.
        if (data.containsKey(eventId)) {
            try {
                if (data.get(eventId) != null) {
                    EveCallBack<T> callBack = cast(data.get(eventId));
                    Objects.requireNonNull(callBack).onEventHandler(msg);
                }
            } catch (Exception e) {
                Logger.t(TAG).e("MTServiceImplBase", String.format("send event error == > %s", e.getMessage()));
            }
        } else {
            Logger.t(TAG).e("MTServiceImplBase:事件不存在" + eventId);
        }
    }

    public void ClearEvent() {

    }

    /**
     * Unchecked cast with no runtime check here, so a type mismatch shows up only once the
     * callback uses the message.
     */
    private static <T> T cast(Object object) {
        return (T) object;
    }
}
