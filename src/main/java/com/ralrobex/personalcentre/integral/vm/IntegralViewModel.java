/*
 * Points screen view model that routes five requests through one lazily created IntegralFetcher
 * and hands each result to a callback registered beforehand. Each observe method is meant to run
 * first: its first call keeps the object returned by observe in a field, and later calls go to
 * observeRepeat with that stored object. Each request method then creates the fetcher if needed,
 * sets the matching stored callback on it and starts the request, so a request made before its
 * observe call passes a null callback. release cancels the fetcher only if some request created
 * it.
 */
package com.ralrobex.personalcentre.integral.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.integral.model.IntegralFetcher;

public class IntegralViewModel extends UIViewModel {


    private IUserIntegralListener userIntegralListener;
    /**
     * Shared by all five requests and created by whichever request method runs first; it is never
     * set back to null here, so later requests reuse it.
     */
    private IntegralFetcher integralFetcher;
    private IUserIntegralRecordListListener iUserIntegralRecordListListener;
    private IQueryExecutionOfRulesListener iQueryExecutionOfRulesListener;
    private IQueryIntegralItemstatusListener iQueryIntegralItemstatusListener;
    private IUserSignInIntegralListener iUserSignInIntegralListener;


    /**
     * Repeat registrations do not replace the stored callback; the field keeps the object returned
     * by the first observe call.
     */
    public void observeUserIntegralListener(LifecycleOwner lifecycleOwner, IUserIntegralListener iUserIntegralListener) {
        if (null == userIntegralListener) {
            userIntegralListener = observe(lifecycleOwner, iUserIntegralListener, IUserIntegralListener.class);
        } else {
            observeRepeat(lifecycleOwner, iUserIntegralListener, userIntegralListener);
        }
    }

    public void getUserIntegral() {
        if (null == integralFetcher) {
            integralFetcher = new IntegralFetcher();
        }
        // Set on every call because the shared fetcher may already exist from another request
        // method, created before this callback was stored.
        integralFetcher.setUserIntegralListener(userIntegralListener);
        integralFetcher.getUserIntegral();
    }

    public void observeUserIntegralRecordListListener(LifecycleOwner lifecycleOwner, IUserIntegralRecordListListener iIUserIntegralRecordListListener) {
        if (null == iUserIntegralRecordListListener) {
            iUserIntegralRecordListListener = observe(lifecycleOwner, iIUserIntegralRecordListListener, IUserIntegralRecordListListener.class);
        } else {
            observeRepeat(lifecycleOwner, iIUserIntegralRecordListListener, iUserIntegralRecordListListener);
        }
    }

    /**
     * All three paging arguments are strings and reach the fetcher unchanged.
     */
    public void getUserIntegralRecordList(String projectCode, String pageSize, String pageNum) {
        if (null == integralFetcher) {
            integralFetcher = new IntegralFetcher();
        }
        integralFetcher.setUserIntegralRecordListListener(iUserIntegralRecordListListener);
        integralFetcher.getUserIntegralRecordList(projectCode, pageSize, pageNum);
    }

    public void observeQueryExecutionOfRulesListener(LifecycleOwner lifecycleOwner, IQueryExecutionOfRulesListener iQueryExecutionOfRulesListener) {
        if (null == this.iQueryExecutionOfRulesListener) {
            this.iQueryExecutionOfRulesListener = observe(lifecycleOwner, iQueryExecutionOfRulesListener, IQueryExecutionOfRulesListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryExecutionOfRulesListener, this.iQueryExecutionOfRulesListener);
        }
    }

    public void queryExecutionOfRules() {
        if (null == integralFetcher) {
            integralFetcher = new IntegralFetcher();
        }
        integralFetcher.setQueryExecutionOfRulesListener(iQueryExecutionOfRulesListener);
        integralFetcher.queryExecutionOfRules();
    }

    /**
     * Registers the IQueryIntegralItemstatusListener that queryPagePointRule later hands to the
     * fetcher.
     */
    public void observeQueryPagePointRuleListener(LifecycleOwner lifecycleOwner, IQueryIntegralItemstatusListener iQueryIntegralItemstatusListener) {
        if (null == this.iQueryIntegralItemstatusListener) {
            this.iQueryIntegralItemstatusListener = observe(lifecycleOwner, iQueryIntegralItemstatusListener, IQueryIntegralItemstatusListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryIntegralItemstatusListener, this.iQueryIntegralItemstatusListener);
        }
    }

    public void queryPagePointRule() {
        if (null == integralFetcher) {
            integralFetcher = new IntegralFetcher();
        }
        integralFetcher.setQueryPagePointRuleListener(iQueryIntegralItemstatusListener);
        integralFetcher.queryPagePointRule();
    }

    public void observeUserSignIntegralListener(LifecycleOwner lifecycleOwner, IUserSignInIntegralListener iUserSignIntegralListener) {
        if (null == this.iUserSignInIntegralListener) {
            this.iUserSignInIntegralListener = observe(lifecycleOwner, iUserSignIntegralListener, IUserSignInIntegralListener.class);
        } else {
            observeRepeat(lifecycleOwner, iUserSignIntegralListener, this.iUserSignInIntegralListener);
        }
    }

    public void usersignIntegral() {
        if (null == integralFetcher) {
            integralFetcher = new IntegralFetcher();
        }
        integralFetcher.setUserSignInListener(iUserSignInIntegralListener);
        integralFetcher.usersignIntegral();
    }

    /**
     * Calls cancel only if a request method has created the fetcher; otherwise it does nothing.
     */
    public void release() {
        if (null != integralFetcher) {
            integralFetcher.cancel();
        }
    }


}
