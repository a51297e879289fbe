package com.ralrobex.personalcentre.works.vm;

import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * Outcome of the works requests: the published list, delete, offline (withdraw), top and the
 * detail used for re-editing.
 */
public interface WorksDataListener extends IVMCallback {

    void onGetDateSuccess(FeedListIndexBean data);

    void onFailed(String message);

    void onDeleteWorksSuccess(int realPosition);

    void onDeleteWorksFailure(String message);

    void onOfflineWorksSuccess(int realPosition);

    void onOfflineWorksFailure(String message);

    void onTopWorksSuccess(int realPosition, FeedBean bean);

    void onTopWorksFailure(String message, FeedBean bean);

    void onGetContentDetailSuccess(SingleContentBean data);

    void onGetContentDetailFailure(String message);
}
