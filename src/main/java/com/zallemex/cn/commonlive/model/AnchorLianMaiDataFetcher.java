/*
 * Runs two network calls: getLianMaiList fetches one page of list entries for a creator name, and
 * setAInviteBLianmai sends an invite built from a CallLianMainBean. The list call reports to the
 * AnchorLianMaiListener given at construction. The invite call reports only through toasts and a
 * post on the LiveDataBus channel live_invite_lianmai.
 */
package com.zallemex.cn.commonlive.model;

import com.zallemex.cn.commonlive.listener.AnchorLianMaiListener;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class AnchorLianMaiDataFetcher extends BaseDataFetcher {

    private static final String TAG = AnchorLianMaiDataFetcher.class.getSimpleName();
    private AnchorLianMaiListener mListener;

    public AnchorLianMaiDataFetcher(AnchorLianMaiListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取连麦列表数据
     *
     * @param pageNum     页数
     * @param creatorName 主播名字
     */
    public void getLianMaiList(String pageNum, String creatorName) {
        // The page size is fixed at 10 and goodsEnable at false; only pageNum and creatorName
        // vary. Unlike the invite call, this map is passed as is rather than through getBody.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        map.put("creatorName", creatorName);
        map.put("goodsEnable", false);
        request(getRetrofit().getLianMaiList(map), new BaseObserver<ListOfConnectedWheatBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetFailed(msg);
                }
            }

            @Override
            public void onSuccess(ListOfConnectedWheatBean result) {
                if (mListener != null && result != null) {
                    mListener.onGetSuccessLianMaiList(result);
                }

                if (result == null) {
                    Logger.t(TAG).e("连麦列表数据有问题");
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 发送主播连麦请求
     */
    public void setAInviteBLianmai(CallLianMainBean bean, ListOfConnectedWheatBean.ListBean listBean) {
        // mListener is not used here; outcomes surface only as toasts and the bus post, and a code
        // of 1 is the only special code handled.
        request(getRetrofit().setAInviteBLianmai(getBody(bean)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int returnCode, String msg) {
                // The server's "001" arrives as the int code 1.
                if (returnCode == 1) {
                    ToastUtils.showShort("对方正在连麦中/PK中请稍后");
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The caller's listBean, not the response, is wrapped with type
                // LiveNetUtils.onSuccess and posted, so subscribers learn which entry was invited.
                UniversalLiveNetBean<ListOfConnectedWheatBean.ListBean> lianMaiBean = new UniversalLiveNetBean<>();
                lianMaiBean.setType(LiveNetUtils.onSuccess);
                lianMaiBean.setMessage(listBean);
                LiveDataBus.getInstance().with("live_invite_lianmai").postValue(lianMaiBean);
                ToastUtils.showShort("本次邀请已发起，等待对方接受");
            }
        });
    }
}
