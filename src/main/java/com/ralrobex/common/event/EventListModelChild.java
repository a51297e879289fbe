/*
 * Pairs a callback with the numeric id its EventListModel assigned, so callers can later remove or
 * target that single listener.
 */
package com.ralrobex.common.event;

public class EventListModelChild {
    private int eventId;
    private EveCallBack eveCallBack;

    public EventListModelChild(int eventId, EveCallBack eveCallBack) {
        this.eventId = eventId;
        this.eveCallBack = eveCallBack;
    }

    public int getEventId() {
        return eventId;
    }

    public EveCallBack getEveCallBack() {
        return eveCallBack;
    }
}
