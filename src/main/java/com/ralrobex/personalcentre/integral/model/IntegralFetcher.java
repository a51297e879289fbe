/*
 * Sends the points-related requests through the base fetcher's request and getRetrofit, and passes
 * each outcome to the listener held for that request type. Every call builds an anonymous
 * BaseObserver, and its success, special-code and error callbacks each skip the listener when the
 * field is null. A callback reads the field when the response arrives, so a listener set or
 * replaced mid-request is the one notified. The user integral, record list and rule execution
 * queries return at once, with no callback at all, when the user is not logged in. The point-rule
 * page query and the sign-in call make no such check.
 */
package com.ralrobex.personalcentre.integral.model;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.IntegralItemsStatusBean;
import com.ralrobex.entity.response.IntegralQueryExecutionOfRulesBean;
import com.ralrobex.entity.response.IntegralRecordListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.integral.vm.IQueryExecutionOfRulesListener;
import com.ralrobex.personalcentre.integral.vm.IQueryIntegralItemstatusListener;
import com.ralrobex.personalcentre.integral.vm.IUserIntegralListener;
import com.ralrobex.personalcentre.integral.vm.IUserIntegralRecordListListener;
import com.ralrobex.personalcentre.integral.vm.IUserSignInIntegralListener;

import java.util.HashMap;

public class IntegralFetcher extends BaseDataFetcher {
    /**
     * There is one listener field per request type. Each may stay null, in which case results for
     * that request are dropped.
     */
    private IUserIntegralListener userIntegralListener;
    private IUserIntegralRecordListListener userIntegralRecordListListener;
    private IQueryExecutionOfRulesListener queryExecutionOfRulesListener;
    private IQueryIntegralItemstatusListener integralItemStatusListener;
    private IUserSignInIntegralListener userSignInListener;

    public void setUserIntegralListener(IUserIntegralListener userIntegralListener) {
        this.userIntegralListener = userIntegralListener;
    }

    public void setUserIntegralRecordListListener(IUserIntegralRecordListListener userIntegralRecordListListener) {
        this.userIntegralRecordListListener = userIntegralRecordListListener;
    }

    public void setQueryExecutionOfRulesListener(IQueryExecutionOfRulesListener queryExecutionOfRulesListener) {
        this.queryExecutionOfRulesListener = queryExecutionOfRulesListener;
    }

    /**
     * Despite the setter's name, this listener receives the results of queryPagePointRule.
     */
    public void setQueryPagePointRuleListener(IQueryIntegralItemstatusListener integralItemStatusListener) {
        this.integralItemStatusListener = integralItemStatusListener;
    }

    public void setUserSignInListener(IUserSignInIntegralListener userSignInListener){
        this.userSignInListener = userSignInListener;
    }

    /**
     * The body is empty: requests already sent keep running and still reach their listeners.
     */
    public void cancel() {

    }

    public void getUserIntegral() {
        // When the user is not logged in, the method returns before any request is built, so the
        // listener gets neither success nor failure.
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        request(getRetrofit().getUserIntegral(), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {
                // The observer hands back an untyped Object, so the cast relies on the
                // getUserIntegral response carrying an IntegralBean.
                deliverUserIntegral((IntegralBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (userIntegralListener != null) {
                    userIntegralListener.onGetUserIntegralFail( msg);
                }

            }

            // This helper belongs to the anonymous observer, so only onSuccess above can reach it.
            public void deliverUserIntegral(IntegralBean data) {
                if (userIntegralListener != null) {
                    userIntegralListener.onGetUserIntegralSuccess( data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (userIntegralListener != null) {
                    userIntegralListener.onGetUserIntegralFail( msg);
                }
            }
        });
    }

    public void getUserIntegralRecordList(String pageNum,String pageSize,String month) {
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        // All three paging and filter values go into the request body as given. A null month is
        // stored in the map as a null value.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("pageNum",pageNum);
        hashMap.put("pageSize",pageSize);
        hashMap.put("month",month);
        request(getRetrofit().getUserIntegralRecordList(getBody((Object) hashMap)), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {
                deliverRecordList((IntegralRecordListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Special codes and errors both go to the same record-list failure callback, so
                // the caller cannot tell them apart.
                if (userIntegralRecordListListener != null) {
                    userIntegralRecordListListener.onGetUserIntegralRecordListFail( msg);
                }

            }

            public void deliverRecordList(IntegralRecordListBean data) {
                if (userIntegralRecordListListener != null) {
                    userIntegralRecordListListener.onGetUserIntegralRecordListSuccess( data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (userIntegralRecordListListener != null) {
                    userIntegralRecordListListener.onGetUserIntegralRecordListFail( msg);
                }
            }
        });
    }

    public void queryExecutionOfRules() {
        // The same login guard as above applies: a logged-out user gets no callback.
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        request(getRetrofit().queryExecutionOfRules(), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {
                deliverRules((IntegralQueryExecutionOfRulesBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Rule-execution failures of both kinds reach the listener's failed method with
                // only the message.
                if (queryExecutionOfRulesListener != null) {
                    queryExecutionOfRulesListener.failed(msg);
                }

            }

            public void deliverRules(IntegralQueryExecutionOfRulesBean data) {
                if (queryExecutionOfRulesListener != null) {
                    queryExecutionOfRulesListener.success(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (queryExecutionOfRulesListener != null) {
                    queryExecutionOfRulesListener.failed(msg);
                }
            }
        });
    }

    /**
     * There is no login check here, and the body always asks for the first page of 20 rules.
     */
    public void queryPagePointRule() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", "1");
        hashMap.put("pageSize", "20");
        request(getRetrofit().queryPagePointRule(getBody((Object) hashMap)), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {
                deliverItemStatus((IntegralItemsStatusBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (integralItemStatusListener != null) {
                    integralItemStatusListener.failed(msg);
                }

            }

            public void deliverItemStatus(IntegralItemsStatusBean data) {
                if (integralItemStatusListener != null) {
                    integralItemStatusListener.success(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (integralItemStatusListener != null) {
                    integralItemStatusListener.failed(msg);
                }
            }
        });
    }

    public void usersignIntegral() {
        // The observer is typed as Object, so the success payload goes to the listener uncast and
        // the listener must interpret it.
        request(getRetrofit().usersignIntegral(), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special code and a transport error both report as onTouchOffIntegralFail with
                // just the message.
                if (userSignInListener != null) {
                    userSignInListener.onTouchOffIntegralFail(msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (userSignInListener != null) {
                    userSignInListener.onTouchOffIntegralSuccess(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (userSignInListener != null) {
                    userSignInListener.onTouchOffIntegralFail(msg);
                }
            }
        });
    }
}
