/*
 * Holds the listeners of one event type in registration order and gives each one a numeric id from
 * a per-model counter. addEvent appends a listener, removeEvent drops one by id, and getChild
 * finds one by id. The senders in EventCtrlList work on this list.
 */
package com.ralrobex.common.event;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventListModel {

    /**
     * The counter starts at 1 and is incremented before use, so the first child gets id 2, then 3,
     * and ids stay unique within the model.
     */
    private int eventId = 1;

    private String TAG = "EventListModel";

    private List<EventListModelChild> eventListModelChildList = new ArrayList<EventListModelChild>();

    public EventListModelChild addEvent(EveCallBack callBack) {
        ++eventId;
        EventListModelChild child = new EventListModelChild(eventId, callBack);
        eventListModelChildList.add(child);
        Logger.t(TAG).e("EventCtrlList", "addEvent: 剩余事件监听:" + eventListModelChildList.size());
        return child;
    }

    public void removeEvent(int eventId) {
        // Removes only the first match and breaks at once, so the loop never continues over the
        // changed list. An unknown id changes nothing.
        for (EventListModelChild child : eventListModelChildList) {
            if (child.getEventId() == eventId) {
                eventListModelChildList.remove(child);
                break;
            }
        }
        Logger.t(TAG).e("EventCtrlList", "removeEvent: 剩余事件监听:" + eventListModelChildList.size());
    }

    public EventListModelChild getChild(int eventId) {
        for (EventListModelChild child : eventListModelChildList) {
            if (child.getEventId() == eventId) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the list field itself, so later adds and removes show through it.
     */
    public List<EventListModelChild> getEventListModelChildList() {
        return eventListModelChildList;
    }
}
