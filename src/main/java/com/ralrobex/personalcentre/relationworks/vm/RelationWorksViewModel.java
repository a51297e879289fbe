/*
 * Passes relation-works requests from a screen to one shared fetcher and routes the results to a
 * listener. A caller registers a listener for a lifecycle owner, then either asks for a page of
 * published works or binds a video and its subjects to an activity. Both requests use a fetcher
 * that is built on first use.
 */
package com.ralrobex.personalcentre.relationworks.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.personalcentre.relationworks.model.RelationWorksFetcher;
import com.ralrobex.personalcentre.relationworks.model.RelationWorksListener;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

import java.util.List;

public class RelationWorksViewModel extends BaseViewModel {

    private RelationWorksListener mDataListener;
    private RelationWorksFetcher mRelationFetcher;

    /**
     * Only the first call creates the listener proxy through observe; later owners are attached to
     * that same proxy with observeRepeat, so every registered owner shares one listener.
     */
    public void observeDataListener(LifecycleOwner owner, RelationWorksListener impl) {
        if (mDataListener == null) {
            mDataListener = observe(owner, impl, RelationWorksListener.class);
        } else {
            observeRepeat(owner, impl, mDataListener);
        }
    }

    public void videoBindActivity(String videoId, String activityId, List<PublishVideoReq.Subject> subjects){
        if (mRelationFetcher == null) {
            // The fetcher takes whatever mDataListener holds at this moment and keeps it, so
            // observeDataListener has to run before the first request for results to arrive.
            mRelationFetcher = new RelationWorksFetcher(mDataListener);
        }
        mRelationFetcher.videoBindActivity(videoId,activityId,subjects);
    }

    public void getPublishList(String status , String pageSize, int pageNo , int section, int isFinished){
        if (mRelationFetcher == null) {
            mRelationFetcher = new RelationWorksFetcher(mDataListener);
        }
        mRelationFetcher.getPublishList(status,pageSize,pageNo,section,isFinished);
    }

}
