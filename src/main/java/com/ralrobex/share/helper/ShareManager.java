/*
 * Drives link sharing to WeChat chat, WeChat Moments, QQ, QZone and Weibo through one shared
 * instance. initData must run first, because every share method reads the Activity it stores, and
 * it also attaches a loading view. Each public share method checks that the client is installed
 * and that the bean has a share URL. If the bean has an image URL and no icon is prepared,
 * getNetOrBitmap downloads and saves it, then runs the share through a callback. Otherwise
 * UMShareHelper.shareWebInPage is called at once.
 */
package com.ralrobex.share.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.common.ShareConstant;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.RefreshLoadingView;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.R;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.util.MyShareUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

public class ShareManager {

    private static ShareManager instance;
    private Activity activity;
    /**
     * True only after a download in getNetOrBitmap succeeds; initData, the start of each download
     * and a load failure reset it to false. It does not record which URL was loaded, so once it is
     * true, a later share with any image URL skips the download.
     */
    private boolean iconReady=false;
    /**
     * Created and attached by initData and null before that, which is why getNetOrBitmap
     * null-checks it.
     */
    private RefreshLoadingView loadingView;

    /**
     * Double-checked creation: the outer test avoids taking the class lock on later calls, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static ShareManager getInstance(){
        if (instance == null){
            synchronized (ShareManager.class){
                if (instance==null){
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }
    private ShareBean shareBean;
    /**
     * Each call adds a new full-screen loading view over the activity's content and stops it
     * straight away, so it stays idle until a download starts.
     */
    public void initData(Activity ac , ShareBean shareBean){
        this.activity = ac;
        this.shareBean = shareBean;
        loadingView = new RefreshLoadingView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(loadingView, layoutParams);
        loadingView.stopLoading();
        // Resetting here makes the next share with an image URL download that bean's image rather
        // than reuse an icon prepared earlier.
        iconReady =false;
    }

    /**
     * 微信分享
     */
    public void shareToWechat(ShareBean shareBean) {
        // The install check runs before the data check, so a missing client is reported even when
        // the bean is null.
        if (!MyShareUtils.isWeixinAvailable(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.install_wexin));
            return;
        }
        // A null bean or blank share URL stops here, so the steps below can dereference shareBean.
        if (shareBean == null || StringUtils.isBlank(shareBean.getShareUrl())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_miss_data));
            return;
        }
        // Example: on the first tap with an image URL, iconReady is false, so the share is
        // deferred into the download callback; a tap after a successful load finds it true and
        // shares at once.
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            if (iconReady){
                UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN);
            }else {
                getNetOrBitmap(shareBean.getImageUrl(),() -> shareWebToWechat(shareBean));
            }
        }else {
            UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN);
        }
    }
    /**
     * Deferred form passed as the download callback; it shares without re-checking the client or
     * iconReady.
     */
    private void shareWebToWechat(ShareBean shareBean) {
        UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN);
    }

    /**
     * 微信朋友圈
     */
    public void shareToWechatTimeline(ShareBean shareBean) {
        // Same checks and branches as shareToWechat, with the WEI_XIN_CIRCLE target.
        if (!MyShareUtils.isWeixinAvailable(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.install_wexin));
            return;
        }
        if (shareBean == null || StringUtils.isBlank(shareBean.getShareUrl())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_miss_data));
            return;
        }
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            if (iconReady){
                UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN_CIRCLE);
            }else {
                getNetOrBitmap(shareBean.getImageUrl(),() -> shareWebToWechatTimeline(shareBean));
            }
        }else {
            UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN_CIRCLE);        }
    }
    private void shareWebToWechatTimeline(ShareBean shareBean) {
        UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.WEI_XIN_CIRCLE);

    }

    /**
     * QQ好友
     */
    public void shareToQQ(ShareBean shareBean) {
        // QQ friends and QZone share the QQ client check and the install_qq message.
        if (!MyShareUtils.isQQClientAvailable(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.install_qq));
            return;
        }
        if (shareBean == null || StringUtils.isBlank(shareBean.getShareUrl())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_miss_data));
            return;
        }
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            if (iconReady){
                UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_CLIENT);
            }else {
                getNetOrBitmap(shareBean.getImageUrl(), () -> shareWebToQQ(shareBean));
            }
        }else {
            UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_CLIENT);        }
    }
    private void shareWebToQQ(ShareBean shareBean) {
        UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_CLIENT);
    }

    /**
     * QQ空间
     */
    public void shareToQZone(ShareBean shareBean) {
        if (!MyShareUtils.isQQClientAvailable(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.install_qq));
            return;
        }
        if (shareBean == null || StringUtils.isBlank(shareBean.getShareUrl())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_miss_data));
            return;
        }
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            if (iconReady){
                UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_ZONE);
            }else {
                getNetOrBitmap(shareBean.getImageUrl(), () -> shareWebToQZone(shareBean));
            }
        }else {
            UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_ZONE);
        }
    }
    private void shareWebToQZone(ShareBean shareBean) {
        UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.QQ_ZONE);
    }

    /**
     * 新浪微博
     */
    public void shareToWeibo(ShareBean shareBean) {
        if (!MyShareUtils.isWeiboAvailable(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.install_sina));
            return;
        }
        if (shareBean == null || StringUtils.isBlank(shareBean.getShareUrl())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.share_miss_data));
            return;
        }
        if (!TextUtils.isEmpty(shareBean.getImageUrl())){
            if (iconReady){
                UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.SINA_WEIBO);
            }else {
                getNetOrBitmap(shareBean.getImageUrl(),() -> shareWebToWeibo(shareBean));
            }
        }else {
            UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.SINA_WEIBO);        }
    }
    private void shareWebToWeibo(ShareBean shareBean) {
        UMShareHelper.getInstance().shareWebInPage(activity, shareBean, ShareConstant.DEFAULT_SHARE_ICON, ShareTarget.SINA_WEIBO);
    }

    /**
     * Called only from a successful load, after the icon is saved and iconReady is set; a failed
     * load never calls it, so the share waiting on it does not happen.
     */
    interface DownloadCallback {
        void downloadSuccess();
    }

    public void getNetOrBitmap(String url, DownloadCallback downloadCallback) {
        // A null or empty URL returns without loading anything or calling the callback.
        if (!TextUtils.isEmpty(url)) {
            if (loadingView!=null){
                loadingView.showLoading();
            }
            // Cleared before the load, so a tap made while loading takes the download path again.
            iconReady = false;
            MyShareUtils.delShareLoadIcon();
            MyShareUtils.loadBitmapListener(AppContext.getContext(), url, new SimpleTarget() {
                @Override
                public void onResourceReady(Object o, Transition transition) {
                    // Because SimpleTarget is raw, the resource arrives as Object and is cast; a
                    // resource that is not a Bitmap would throw ClassCastException here.
                    onBitmapDownloaded((Bitmap) o, transition);
                }

                public void onBitmapDownloaded(Bitmap bitmapNet, Transition<? super Bitmap> glideAnimation) {
                    //将图片的背景变成白色
                    bitmapNet = MyShareUtils.setBitmapBackgroundColor(bitmapNet,-1);
                    MyShareUtils.saveShareIcon(bitmapNet);
                    // Set before the callback, so any tap after this point shares directly.
                    iconReady =true;
                    if (loadingView!=null){
                        loadingView.stopLoading();
                    }
                    if (downloadCallback !=null){
                        downloadCallback.downloadSuccess();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Failure keeps iconReady false and stops the loading view; the pending share
                    // is dropped.
                    super.onLoadFailed(errorDrawable);
                    iconReady = false;
                    if (loadingView!=null){
                        loadingView.stopLoading();
                    }
                }
            }, -1, -1);

        }
    }

    /**
     * Only the Activity reference is cleared; the share methods need initData again before use
     * because they read it.
     */
    public void release(){
        if (activity!=null){
            activity = null;
        }
    }
}
