/*
 * Weibo share channel. The constructor sets up and registers the Weibo SDK, and invertData stores
 * the bean. shareToSocial checks that Weibo is installed and that data was given, then starts
 * SinaShareActivity with the bean under the "mShareBean" extra, leaving the actual posting to that
 * activity.
 */
package com.ralrobex.share.api.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.R;
import com.ralrobex.share.util.MyShareUtils;
import com.ralrobex.share.view.SinaShareActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 ** Description:  分享到微博处理
 */
public class WeiBoShare implements ShareService {

    private IWBAPI  mWBAPI;
    private Activity context;
    private ShareBean mShareBean;

    public WeiBoShare(Activity context) {
        this.context = context;
        initWeiboApi();
    }

    /**
     * @Description: 初始化微博sdk 调用
     */
    private void initWeiboApi() {
        String APP_KEY = "YOUR_WEIBO_APP_KEY";
        String APP_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write";
        // The app is registered with its key, redirect URL and scope list before any use, and SDK
        // logging is switched on.
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, APP_REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(context);
        mWBAPI.registerApp(context, authInfo);
        mWBAPI.setLoggerEnable(true);
    }

    @Override
    public void invertData(ShareBean mShareBean) {
        // Null input is ignored, so an earlier bean stays in place.
        if(mShareBean == null){
            return;
        }
        this.mShareBean = mShareBean;
    }

    @Override
    public void shareToSocial() {

        if(!MyShareUtils.isWeiboAvailable(context)){
            ToastUtils.showShort(context.getResources().getString(R.string.install_sina));
            return;
        }

        if(mShareBean == null){
            ToastUtils.showShort(context.getResources().getString(R.string.share_miss_data));
            return;
        }
        startActivity();
    }

    private void startActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SinaShareActivity.class);
        // putExtra accepts the bean only as a Serializable or Parcelable, and SinaShareActivity
        // must read it back under the same key.
        intent.putExtra("mShareBean",mShareBean);
        context.startActivity(intent);
    }
}
