/*
 * Shares a ShareBean through the Tencent QQ SDK, either to a QQ chat (type 1) or to QQ Zone (type
 * 2). The constructor makes sure the shared static Tencent instance exists. invertData builds a
 * Bundle holding the title, summary and target URL, with fixed fallbacks. shareToSocial checks
 * that QQ is installed and that data was given, adds the image entries and calls the SDK with the
 * ShareListener. invertData must run first, otherwise shareToSocial only shows the missing-data
 * toast.
 */
package com.ralrobex.share.api.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrobex.common.ShareConstant;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.util.MyShareUtils;
import com.ralrobex.umeng.ShareListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:    分享到QQ
 */
public class QQClientShare implements ShareService {

    /**
     * Static, so every instance and getInstance share one Tencent object, created from the
     * application context.
     */
    private static Tencent mTenCent ;
    private Activity context;
    private  ShareBean shareBean;
    private int type;   //1:分享到QQ 2:分享到QQ空间
    private Bundle bundle;
    private ShareListener shareListener;
    private final int typeClient =1;
    private final int typeZone =2;

    public QQClientShare(Activity context, int type, ShareListener shareListener) {
        this.context = context;
        this.type = type;
        this.shareListener = shareListener;
        createClient();
    }

    /**
     * Returns the process-wide instance, creating it on first use.
     */
    public static Tencent getInstance(Context context) {
        if (mTenCent == null) {
            mTenCent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(),"cn.com.ralrobex.watch.fileprovider");
        }

        return mTenCent;
    }

    /**
     * Creates the shared instance only if neither this method nor getInstance has created it yet.
     */
    private synchronized void createClient() {
        if (mTenCent == null) {
            mTenCent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(), "cn.com.ralrobex.watch.fileprovider");
        }
    }

    /**
     *  传入数据
     *
     * @param shareBean   分享的model
     */
    @Override
    public void invertData(ShareBean shareBean) {
        // Null input is ignored, so any earlier bean and bundle stay in place.
        if(shareBean == null){
            return;
        }
        this.shareBean = shareBean;

        if(shareBean != null){
            // A fresh Bundle on each call means image keys added by an earlier share are not
            // carried over.
            bundle = new Bundle();
            // Both branches store the same default share type, so type does not change this key.
            if(typeClient == type){
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            }else{
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            }
            // Null or empty fields are replaced by a fixed default title, summary and link.
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, TextUtils.isEmpty(this.shareBean.getTitle()) ? "视界" :this.shareBean.getTitle());
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, TextUtils.isEmpty(this.shareBean.getDescription()) ? "聚合 分享 记录时代" :this.shareBean.getDescription());
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, TextUtils.isEmpty(this.shareBean.getShareUrl()) ? "https://www.news.example" :this.shareBean.getShareUrl());
        }
    }

    /**
     *  分享到社交网络
     */
    @Override
    public void shareToSocial() {
        if(!MyShareUtils.isQQClientAvailable(context)){
            ToastUtils.showShort("请先安装QQ");
            return;
        }

        if(shareBean == null){
            ToastUtils.showShort("缺少分享数据");
            return;
        }

        // A type other than 1 or 2 passes the checks above but shares nothing.
        if(typeClient ==type){
            shareToQq();
        }else if(typeZone ==type){
            shareToQqZone();
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQqZone() {

        // The image URL itself is never sent; it only decides whether the local file from
        // getSharePath is tried. Without it, or when that file is missing, the list holds a single
        // empty string.
        ArrayList<String> imgUrlList = new ArrayList<>();
        if(!TextUtils.isEmpty(shareBean.getImageUrl())){
            String localImgPath = MyShareUtils.getSharePath();
            if(new File(localImgPath).exists()){
                imgUrlList.add(localImgPath);
                bundle.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imgUrlList);
            }else{
                imgUrlList.add("");
                bundle.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imgUrlList);
            }
        }else{
            imgUrlList.add("");
            bundle.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imgUrlList);
        }

        // The outcome is reported through shareListener.
        mTenCent.shareToQzone(context, bundle, shareListener);
    }


    /**
     * 分享到QQ
     */
    private void shareToQq() {

        // With a non-empty image URL and an existing local share file, that path goes under the
        // image-URL key. Otherwise the default icon goes under the local-image key as an
        // android.resource URI.
        if(!TextUtils.isEmpty(shareBean.getImageUrl())){
            String localImgPath = MyShareUtils.getSharePath();

            if(new File(localImgPath).exists()){
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, localImgPath);
            }else{
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, getMipmapToUri(context, ShareConstant.DEFAULT_SHARE_ICON));
            }
        }else{
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, getMipmapToUri(context, ShareConstant.DEFAULT_SHARE_ICON));
        }

        mTenCent.shareToQQ(context, bundle, shareListener);
    }


    private String getMipmapToUri(Context context, int mipmapId) {
        Resources r = context.getResources();
        String str = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(mipmapId) + "/" +
                r.getResourceTypeName(mipmapId) + "/" +
                r.getResourceEntryName(mipmapId);
        Uri uri = Uri.parse(str);
        return uri.toString();
    }

}
