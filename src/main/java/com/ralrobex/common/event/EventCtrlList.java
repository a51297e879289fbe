/*
 * Keeps a process-wide registry in which each EventCtrlId maps to an EventListModel that can hold
 * any number of callbacks. addEvent creates the model on first use and returns an
 * EventListModelChild handle. The handle's id later lets removeEvent drop that one listener, or
 * lets the three-argument sendEvent reach it alone. The two-argument sendEvent calls every
 * listener of the type in registration order. Exceptions thrown by callbacks are swallowed without
 * logging. Adding and removing are synchronized on the instance; sending and clear are not.
 */
package com.ralrobex.common.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCtrlList<T> {

    public enum EventCtrlId {
        like,
        follow,
        collec,
        imNewMsg,
        comment,
        netWork,
        vipok,
        EVE_REFRESH_POST,
        appv_social_event,
        live_room_msg,
    }

    private Map<EventCtrlId, EventListModel> data = new HashMap<EventCtrlId, EventListModel>();
    private static EventCtrlList instance;

    public static EventCtrlList getInstance() {
        if (instance == null) {
            synchronized (EventCtrl.class) {
                if (instance == null) {
                    instance = new EventCtrlList();
                }
            }
        }
        return instance;
    }

    /**
     * The first listener for a type creates its model, so a type that never had a listener has no
     * entry at all.
     */
    public synchronized EventListModelChild addEvent(EventCtrlId eventCtrlId, EveCallBack callBack) {
        if (data.containsKey(eventCtrlId)) {
            return data.get(eventCtrlId).addEvent(callBack);
        } else {
            EventListModel eventListModel = new EventListModel();
            EventListModelChild child = eventListModel.addEvent(callBack);
            data.put(eventCtrlId, eventListModel);
            return child;
        }
    }

    public synchronized void removeEvent(EventCtrlId eventCtrlId, EventListModelChild child) {
        if (data.containsKey(eventCtrlId)) {
            // An unknown type, or a child that was already removed, leaves the registry unchanged.
            data.get(eventCtrlId).removeEvent(child.getEventId());
        }
    }

    public void sendEvent(EventCtrlId eventCtrlId, T t) {
        if (data.containsKey(eventCtrlId)) {
            List<EventListModelChild> dataList = data.get(eventCtrlId).getEventListModelChildList();
            for (EventListModelChild eventListModelChild : dataList) {
                try {
                    eventListModelChild.getEveCallBack().onEventHandler(t);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 发送指定通知 i:指定监听的事件id
     *
     * @param eventCtrlId 事件类型
     * @param i           监听的事件id
     * @param t           消息
     */
    public void sendEvent(EventCtrlId eventCtrlId, int i, T t) {
        if (data.containsKey(eventCtrlId)) {
            // getChild returns null for an id that is not in this type's list, and in that case
            // nothing is sent.
            EventListModelChild eventListModelChild = data.get(eventCtrlId).getChild(i);
            if (eventListModelChild != null) {
                try {
                    eventListModelChild.getEveCallBack().onEventHandler(t);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Drops every type together with its listeners, so handles returned earlier no longer match
     * anything.
     */
    public void clear() {
        data.clear();
    }

}
