/*
 * Loads corner data for a position id through a lazily created CornersAdvFetcher and reports
 * results to a listener registered through observe or observeRepeat.
 */
package com.ralrobex.component.ui.channel.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.ui.channel.model.CornersAdvFetcher;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 负责获取角标数据
 */

public class CornersAdvModel extends UIViewModel {

    private static final String TAG = "CornersAdvModel";

    private IChannelCornerAdvListener mCornersAdvListener;

    private CornersAdvFetcher fetcher;

    public void observeCornersAdvListener(LifecycleOwner owner,
                                          IChannelCornerAdvListener listener) {
        if (mCornersAdvListener == null) {
            mCornersAdvListener = observe(owner, listener, IChannelCornerAdvListener.class);
        } else {
            observeRepeat(owner, listener, mCornersAdvListener);
        }
    }

    /**
     * An empty positionId reports failure to the listener and skips fetching. The fetcher is built
     * once with the listener held at that moment, so observeCornersAdvListener must be called
     * before the first request for results to be delivered.
     */
    public void getCornersAdvData(String positionId) {
        Logger.t(TAG).i("getCornersAdvData: " + positionId);
        if (StringUtils.isEmpty(positionId)) {
            if (null != mCornersAdvListener){
                mCornersAdvListener.onCornersAdvFailed("pageId is empty.");
            }
            return;
        }
        if (null == fetcher) {
            fetcher = new CornersAdvFetcher(mCornersAdvListener);
        }
        fetcher.getCornerAdvData(positionId);
    }

}
