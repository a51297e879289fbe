/*
 * Requests one page of the message list, scoped by the district code from SpUtils, and reports the
 * outcome to the listener given at construction. A successful response is cast to the list index
 * bean and passed on. Special codes and errors both go to the failure callback, and errors also
 * show a toast.
 */
package com.ralrobex.personalcentre.messagenotification.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.MessageNotificationListIndexBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.messagenotification.vm.MessageListDataListener;

import java.util.HashMap;

public class MessageListDataFetcher extends BaseDataFetcher {

    private static final String TAG = "MessageListDataFetcher";
    private final MessageListDataListener listener;

    public MessageListDataFetcher(MessageListDataListener dataListener) {
        this.listener = dataListener;
    }


    /**
     * pageNum and pageSize travel in the params map, while the district code is passed as a
     * separate argument.
     */
    public void getListData(int pageNum, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        request(getRetrofit().getMsgList(SpUtils.getDistrictCodeDefvalue(),params),
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) {
                        // The response is assumed to be a MessageNotificationListIndexBean; any
                        // other type throws ClassCastException here.
                        handleSuccess((MessageNotificationListIndexBean) t);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        if (listener != null) {
                            listener.getMessageListFailed(message);
                        }
                    }

                    protected void handleSuccess(MessageNotificationListIndexBean indexBean) {
                        listener.getMessageListSuccess(indexBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showShort(message);
                        if (listener != null) {
                            listener.getMessageListFailed(message);
                        }
                    }
                });
    }

}
