/*
 * Opens pages and looks up fragments and services through ARouter, using an ActionBean whose
 * paramBean.pageID is the route path. Each processAction and getFragment overload validates the
 * bean with checkNull, builds a postcard stored in the shared field, and attaches the whole bean
 * under action_key. processAction starts the page for a result when requestCode is nonzero and the
 * context is an Activity; otherwise it navigates directly. Errors are logged and swallowed.
 */
package com.ralrobex.routermanager.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrobex.routermanager.router.data.ActionBean;

/**
 * 全局路由通用控制类
 */
public class WdRouterRule {

    private static String TAG = "WdRouterRule";

    private static WdRouterRule mInstance;

    /**
     * Holds the postcard built by the most recent call on this shared instance. Each processAction
     * and getFragment call overwrites it, and a call that fails the null check leaves the previous
     * one in place.
     */
    private Postcard postcard;

    public Postcard getPostcard() {
        return postcard;
    }

    private WdRouterRule() {
    }

    public static WdRouterRule getInstance() {
        if (null == mInstance) {
            mInstance = new WdRouterRule();
        }
        return mInstance;
    }

    public void processAction(Context context, String key) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = key;
        processAction(context, actionBean);
    }

    public void processAction(Context context, ActionBean actionBean) {
        processAction(context, actionBean, -1);
    }

    /**
     * A flag of -1 means no intent flags; any other value is passed to withFlags.
     */
    public void processAction(Context context, ActionBean actionBean, int flag) {

        if (checkNull(actionBean)) {
            Log.e(TAG, "传参 为空");
            return;
        }

        try {
            // pageID is the full route path, for example RouterConstants.PATH_SETTING, which is
            // /personal/path_setting_comment.
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                Log.e(TAG, "postcard 为空");
                return;
            }

            if (-1 != flag) {
                postcard.withFlags(flag);
            }

            postcard.withSerializable("action_key", actionBean);
            // A nonzero requestCode needs an Activity context to start the page for a result. With
            // any other context nothing is opened and only an error is logged.
            if (actionBean.requestCode != 0) {
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context, actionBean.requestCode);
                } else {
                    Log.e(TAG, "context is not activity");
                }
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    public void processAction(Context context, String pageID, Bundle bundle) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageID;
        processAction(context, actionBean, bundle);
    }

    /**
     * Follows the same flow as the flag overload but sets no intent flags. It also attaches a
     * non-null bundle under action_bundle in addition to the bean.
     */
    public void processAction(Context context, ActionBean actionBean, Bundle bundle) {
        if (checkNull(actionBean)) {
            Log.e(TAG, "传参 为空");
            return;
        }

        try {
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                Log.e(TAG, "postcard 为空");
                return;
            }

            postcard.withSerializable("action_key", actionBean);
            if (bundle != null) {
                postcard.withBundle("action_bundle", bundle);
            }
            if (actionBean.requestCode != 0) {
                if (context instanceof Activity) {
                    postcard.navigation((Activity) context, actionBean.requestCode);
                } else {
                    Log.e(TAG, "context is not activity");
                }
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public Fragment getFragment(String key) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = key;
        return getFragment(actionBean);
    }

    public Fragment getFragment(ActionBean actionBean) {

        if (checkNull(actionBean)) {
            return null;
        }

        try {
            postcard = ARouter.getInstance().build(actionBean.paramBean.pageID);
            if (postcard == null) {
                return null;
            }

            postcard.withSerializable("action_key", actionBean);
            // A non-null result that is not a Fragment makes the cast throw, and the catch below
            // turns that into a null return.
            return (Fragment) postcard.navigation();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Looks up a service by its class; callers cast the returned Object themselves.
     */
    public Object getProvider(Class clzz) {
        return ARouter.getInstance().navigation(clzz);
    }

    /**
     * Returns true when the bean cannot be routed: the bean, its paramBean or its pageID is null,
     * or pageID is empty.
     */
    public boolean checkNull(ActionBean actionBean) {
        if (actionBean == null) {
            return true;
        }

        if (actionBean.paramBean == null) {
            return true;
        }

        if (TextUtils.isEmpty(actionBean.paramBean.pageID)) {
            return true;
        }
        return false;
    }

}
