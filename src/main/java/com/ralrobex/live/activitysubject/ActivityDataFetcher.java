/*
 * Requests the activity list for an id through the inherited request helper and passes the outcome
 * to the listener given at construction. Success hands on the response's activity list. A special
 * server code or an error both report failure. Each callback checks for a null listener first, so
 * the fetcher can run with no listener attached.
 */
package com.ralrobex.live.activitysubject;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.VideoItemActivity;
import com.ralrobex.network.BaseObserver;

public class ActivityDataFetcher extends BaseDataFetcher {

    private IActivityDataListener mDataListener;

    public ActivityDataFetcher(IActivityDataListener dataListener) {
        mDataListener = dataListener;
    }

    public void getActivityList(String id) {
        request(getRetrofit().getActivityList(id), new BaseObserver<VideoItemActivity>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetActivityListFail(code, message);
                }
            }

            @Override
            public void onSuccess(VideoItemActivity activityEntity) {
                if (mDataListener != null) {
                    mDataListener.onGetActivityListSuccess(activityEntity.getActivityList());
                }
            }

            @Override
            public void _onError(String string) {
                // An error carries only a message, so -1 stands in the code slot to tell it apart
                // from a server-supplied code.
                if (mDataListener != null) {
                    mDataListener.onGetActivityListFail(-1, string);
                }
            }
        });
    }
}
