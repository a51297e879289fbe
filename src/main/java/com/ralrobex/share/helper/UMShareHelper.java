/*
 * Creates the platform SDK handles and turns a ShareBean plus a ShareTarget into a concrete share.
 * initialize registers the Weibo API and reports success through InitBack. initTencent and
 * registToWX build the QQ and WeChat handles, and the WeChat one is kept in mWxApi. shareWebInPage
 * picks WeXinShare, QQClientShare or WeiBoShare for the target, loads the bean with invertData and
 * then calls shareToSocial.
 */
package com.ralrobex.share.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.R;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.api.impl.QQClientShare;
import com.ralrobex.share.api.impl.WeXinShare;
import com.ralrobex.share.api.impl.WeiBoShare;
import com.ralrobex.umeng.ShareListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.calnolor.wheat.ability.tools.ResUtils;

public class UMShareHelper {

    private static UMShareHelper instance;

    /**
     * Lazily created on the first call and returned on every later call.
     */
    public static UMShareHelper getInstance() {
        if (instance == null) {
            instance = new UMShareHelper();
        }
        return instance;
    }


    private IWBAPI weiboApi;
    /**
     * Set true only in onInitSuccess and never set back to false in this class.
     */
    private boolean weiboInited;

    public boolean isWeBoInited() {
        return weiboInited && weiboApi != null;
    }

    /**
     * Returns the API object at once, possibly before registration finishes. Until onInitSuccess
     * runs the flag stays false, so a second call in that window builds and registers a new API. A
     * failure also leaves the flag false, so the next call tries again, and initBack runs only on
     * success.
     */
    public IWBAPI initialize(Context context, InitBack initBack) {
        if (!weiboInited || weiboApi == null) {
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            weiboApi = WBAPIFactory.createWBAPI(context);
            weiboApi.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    weiboInited = true;
                    if (initBack != null) {
                        initBack.back();
                    }
                }

                @Override
                public void onInitFailure(Exception e) {

                }
            });
        }
        return weiboApi;
    }

    public Tencent initTencent(Context context) {
        // createInstance runs on every call; nothing is cached in this class.
        return Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public IWXAPI registToWX(Context context) {
        // The third argument asks the WeChat SDK to check the app signature; each call replaces
        // the stored mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        return mWxApi;
    }

    /**
     * Holds the handle from the latest registToWX call and stays null until that method runs.
     */
    public IWXAPI mWxApi;




    /**
     * 分享链接
     */
    public void shareWebInPage(Activity activity, ShareBean shareBean, int shareImage,
                               ShareTarget shareTarget) {

        // A null Activity ends the call silently, with no toast.
        if (activity == null) {
            return;
        }
        // A target other than the five handled below falls through every branch and has no effect.
        if (ShareTarget.WEI_XIN == shareTarget) {
            // WeChat chat and Moments use one class, told apart by the 1 passed for WEI_XIN and
            // the 2 for WEI_XIN_CIRCLE; invertData runs before shareToSocial so the bean is loaded
            // first.
            WeXinShare weXinShare = new WeXinShare(activity, 1);
            weXinShare.invertData(shareBean);
            weXinShare.shareToSocial();
        } else if (ShareTarget.WEI_XIN_CIRCLE == shareTarget) {
            WeXinShare weXinShare = new WeXinShare(activity, 2);
            weXinShare.invertData(shareBean);
            weXinShare.shareToSocial();
        } else if (ShareTarget.QQ_CLIENT == shareTarget) {
            // QQ friends pass 1 and QZone passes 2; the listener only logs each outcome and
            // reports nothing back to the caller.
            QQClientShare qqClientShare = new QQClientShare(activity, 1, new ShareListener() {
                @Override
                public void onSuccess(String type) {
                    Logger.i(type);
                }

                @Override
                public void onFailure(String type) {
                    Logger.i(type);
                }

                @Override
                public void onShareCancel() {
                    Logger.i("分享取消");
                }
            });
            qqClientShare.invertData(shareBean);
            qqClientShare.shareToSocial();

        } else if (ShareTarget.QQ_ZONE == shareTarget) {
            QQClientShare qqClientShare = new QQClientShare(activity, 2, new ShareListener() {
                @Override
                public void onSuccess(String type) {
                    Logger.i(type);
                }

                @Override
                public void onFailure(String type) {
                    Logger.i(type);
                }

                @Override
                public void onShareCancel() {
                    Logger.i("分享取消");
                }
            });
            qqClientShare.invertData(shareBean);
            qqClientShare.shareToSocial();
        } else if (ShareTarget.SINA_WEIBO == shareTarget) {
            // WeiBoShare is built from the Activity alone, with no mode number or listener.
            WeiBoShare weiBoShare = new WeiBoShare(activity);
            weiBoShare.invertData(shareBean);
            weiBoShare.shareToSocial();
        }
    }

    /**
     * @param shareBitmap 源图
     */
    public void shareImage(Activity activity, Bitmap shareBitmap, String shareImage, ShareTarget
            shareType) {
        if (shareBitmap == null) {
            ToastUtils.showShort(ResUtils.getString(R.string.no_create_share_image));
        }
    }
}
