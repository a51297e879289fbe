/*
 * Connects activity-detail screens to a single EventDetailsDataFetcher. A screen registers one
 * listener per result type through the observe methods, then calls a request method, which gives
 * the stored listener to the fetcher and starts the request. The fetcher is created on the first
 * request of any kind and reused by every later one, so each request method sets its own listener
 * on that shared instance just before calling it. A request made before its matching observe call
 * gives the fetcher a null listener. getCollectVoteInfo is the exception: it takes its listener as
 * a parameter instead of a stored field.
 */
package com.ralrobex.interactioncenter.activity.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.interactioncenter.activity.model.EventDetailsDataFetcher;
import com.ralrobex.kittools.sp.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetailsViewModel extends UIViewModel {
    /**
     * Shared by all request methods; null until the first request, then reused, since nothing here
     * resets it.
     */
    private EventDetailsDataFetcher eventDetailsDataFetcher;
    /**
     * Each listener field holds what observe returned for the first registration of that type, and
     * is what the matching request method passes to the fetcher.
     */
    private IEventDetailsListener iEventDetailsListener;

    private ICollectIdWhitedListener iCollectIdWhitedListener;

    private IEventDetailsListListener iEventDetailsListListener;

    private IEventDetailsCollectionListener iEventDetailsCollectionListener;

    private IEventVoteListener iEventVoteListener;

    private IMyVotesListener iMyVotesListener;
    private ICollectVoteListener iCollectVoteListener;

    private IContentsSumListener iContentsSumListener;
    private IVotingSumListener iVotingSumListener;

    /**
     * The first call for a type stores the value observe returns; any later call goes to
     * observeRepeat with the new listener and the stored one, leaving the field unchanged. Every
     * observe method below follows the same pattern.
     */
    public void observeDataListener(LifecycleOwner owner, IEventDetailsListener iEventDetailsListener) {
        if (this.iEventDetailsListener == null) {
            this.iEventDetailsListener = this.observe(owner, iEventDetailsListener, IEventDetailsListener.class);
        } else {
            this.observeRepeat(owner, iEventDetailsListener, this.iEventDetailsListener);
        }
    }

    /**
     * Overload chosen by the listener's type; this one feeds collectWhited rather than
     * getEventDetail.
     */
    public void observeDataListener(LifecycleOwner owner, ICollectIdWhitedListener iCollectIdWhitedListener) {
        if (this.iCollectIdWhitedListener == null) {
            this.iCollectIdWhitedListener = this.observe(owner, iCollectIdWhitedListener, ICollectIdWhitedListener.class);
        } else {
            this.observeRepeat(owner, iCollectIdWhitedListener, this.iCollectIdWhitedListener);
        }
    }

    public void observeListListener(LifecycleOwner owner, IEventDetailsListListener iEventDetailsListListener) {
        if (this.iEventDetailsListListener == null) {
            this.iEventDetailsListListener = this.observe(owner, iEventDetailsListListener, IEventDetailsListListener.class);
        } else {
            this.observeRepeat(owner, iEventDetailsListListener, this.iEventDetailsListListener);
        }
    }

    public void observeVoteListener(LifecycleOwner owner, IEventVoteListener iEventVoteListener) {
        if (this.iEventVoteListener == null) {
            this.iEventVoteListener = this.observe(owner, iEventVoteListener, IEventVoteListener.class);
        } else {
            this.observeRepeat(owner, iEventVoteListener, this.iEventVoteListener);
        }
    }

    public void observeMyVotesListener(LifecycleOwner owner, IMyVotesListener iMyVotesListener) {
        if (this.iMyVotesListener == null) {
            this.iMyVotesListener = this.observe(owner, iMyVotesListener, IMyVotesListener.class);
        } else {
            this.observeRepeat(owner, iMyVotesListener, this.iMyVotesListener);
        }
    }

    public void observeCollectVotesListener(LifecycleOwner owner, ICollectVoteListener iCollectVoteListener) {
        if (this.iCollectVoteListener == null) {
            this.iCollectVoteListener = this.observe(owner, iCollectVoteListener, ICollectVoteListener.class);
        } else {
            this.observeRepeat(owner, iCollectVoteListener, this.iCollectVoteListener);
        }
    }

    public void observeContentsSumListener(LifecycleOwner owner, IContentsSumListener iContentsSumListener) {
        if (this.iContentsSumListener == null) {
            this.iContentsSumListener = this.observe(owner, iContentsSumListener, IContentsSumListener.class);
        } else {
            this.observeRepeat(owner, iContentsSumListener, this.iContentsSumListener);
        }
    }

    public void observeVotingSumListener(LifecycleOwner owner, IVotingSumListener iVotingSumListener) {
        if (this.iVotingSumListener == null) {
            this.iVotingSumListener = this.observe(owner, iVotingSumListener, IVotingSumListener.class);
        } else {
            this.observeRepeat(owner, iVotingSumListener, this.iVotingSumListener);
        }
    }

    /**
     * Registers the listener that executeCollcetRecord later passes to the fetcher.
     */
    public void observeCollcetListener(LifecycleOwner owner, IEventDetailsCollectionListener iEventDetailsCollectionListener) {
        if (this.iEventDetailsCollectionListener == null) {
            this.iEventDetailsCollectionListener = this.observe(owner, iEventDetailsCollectionListener, IEventDetailsCollectionListener.class);
        } else {
            this.observeRepeat(owner, iEventDetailsCollectionListener, this.iEventDetailsCollectionListener);
        }
    }

    /**
     * Lazily creates the shared fetcher, then sets the detail listener on it before the request.
     * Because the listener is set again on every call, a listener registered after an earlier
     * request is still handed over on the next one. Every request method below keeps this create,
     * set, request order.
     */
    public void getEventDetail(String collectId) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setEventDetailsDataFetcher(this.iEventDetailsListener);
        eventDetailsDataFetcher.getEventDetail(collectId);
    }

    public void collectWhited(String collectId) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setCollectIdWhitedDataFetcher(this.iCollectIdWhitedListener);
        eventDetailsDataFetcher.collectWhited(collectId);
    }

    /**
     * articleCode and scrollFlag are passed straight through; both list overloads share the one
     * list listener.
     */
    public void getEventDetailList(String collectId, String articleCode, int page, int perpage, boolean scrollFlag) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setEventDetailsListFetcher(this.iEventDetailsListListener);
        eventDetailsDataFetcher.getEventDetailList(collectId, articleCode, page, perpage, scrollFlag);
    }

    /**
     * Shorter form that fills in an empty article code and scrollFlag false, so (id, 1, 20)
     * becomes getEventDetailList(id, "", 1, 20, false).
     */
    public void getEventDetailList(String collectId, int page, int perpage) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setEventDetailsListFetcher(this.iEventDetailsListListener);
        eventDetailsDataFetcher.getEventDetailList(collectId, "", page, perpage, false);
    }

    /**
     * status and contentId are forwarded unchanged; the listener installed here takes a boolean
     * collect status or a failure code.
     */
    public void executeCollcetRecord(String collectId, int status, String contentId) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setEventDetailsCollectionFetcher(this.iEventDetailsCollectionListener);
        eventDetailsDataFetcher.executeCollcetRecord(collectId, status, contentId);
    }

    public void sendVote(String collectId, String votedIds, int voteNo) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setEventVoteListener(this.iEventVoteListener);
        eventDetailsDataFetcher.sendVote(collectId, votedIds, voteNo);
    }

    public void getMyVotes(String collectId) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setMyVotesListener(this.iMyVotesListener);
        eventDetailsDataFetcher.getMyVotes(collectId);
    }

    /**
     * The caller builds the request map, and it is passed on without added keys, unlike
     * getCollectVoteInfo.
     */
    public void contentsSum(HashMap<String, Object> map) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setContentsSumListener(this.iContentsSumListener);
        eventDetailsDataFetcher.contentsSum(map);
    }

    public void votingSum(String collectId) {
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setVotingSumListener(this.iVotingSumListener);
        eventDetailsDataFetcher.votingSum(collectId);
    }

    /**
     * Builds the request map here from five keys and installs the listener given as an argument
     * instead of a stored field, so each call can supply its own listener.
     */
    public void getCollectVoteInfo(String collectId, List<String> contentIds, String startTime, String endTime, ICollectVoteListener iCollectVoteListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("collectId", collectId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("contentIds", contentIds);
        // Read on every call rather than kept, so the user id current at call time is sent.
        map.put("userId", SpUtils.getUserId());
        if (null == eventDetailsDataFetcher) {
            eventDetailsDataFetcher = new EventDetailsDataFetcher();
        }
        eventDetailsDataFetcher.setCollectVoteListener(iCollectVoteListener);
        eventDetailsDataFetcher.getCollectVoteInfo(map);
    }
}
