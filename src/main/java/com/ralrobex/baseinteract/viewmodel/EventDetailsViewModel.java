/*
 * Requests an event detail by log id and records a collect action. Both go through one lazily
 * created EventDetailsDataFetcher that reports to the listener registered in observeDataListener.
 * The fetcher reads iEventDetailsListener only when it is created, so register first.
 */
package com.ralrobex.baseinteract.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.IEventDetailsListener;
import com.ralrobex.baseinteract.model.EventDetailsDataFetcher;
import com.ralrobex.common.UIViewModel;

public class EventDetailsViewModel extends UIViewModel {

    private IEventDetailsListener iEventDetailsListener;

    public void observeDataListener(LifecycleOwner owner, IEventDetailsListener listener) {
        if (iEventDetailsListener == null)
            iEventDetailsListener = observe(owner,
                    listener, IEventDetailsListener.class);
        else
            observeRepeat(owner,
                    listener, iEventDetailsListener);
    }

    /**
     * Built by whichever of the two request methods runs first and then shared by both, so both
     * report to the same listener.
     */
    private EventDetailsDataFetcher eventDetailsDataFetcher;

    public void getEventDetail(String logId){
        if (eventDetailsDataFetcher == null){
            eventDetailsDataFetcher = new EventDetailsDataFetcher(iEventDetailsListener);
        }
        eventDetailsDataFetcher.getEventDetail(logId);
    }

    public void executeCollectRecord(String articleId, int articleType, int action,String token) {
        if (eventDetailsDataFetcher == null){
            eventDetailsDataFetcher = new EventDetailsDataFetcher(iEventDetailsListener);
        }
        eventDetailsDataFetcher.executeCollectRecord(articleId,articleType,action,token);
    }
}
