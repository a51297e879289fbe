/*
 * Shares a ShareBean to WeChat as a web page, either to a chat (type 1) or to Moments (type 2).
 * The constructor creates and registers the IWXAPI. invertData builds the web page object and the
 * media message, with fallbacks for an empty URL, title or description. shareToSocial checks that
 * WeChat is installed and that data was given, attaches a 150x150 thumbnail and sends the request.
 * invertData must run first, because msg is only created there.
 */
package com.ralrobex.share.api.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ShareConstant;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.share.util.MyShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description:    分享到微信
 */
@NBSInstrumented
public class WeXinShare implements ShareService {

    private IWXAPI wxApi;
    private Context context; //分享的context
    private ShareBean shareBean;    //数据实体类
    /**
     * Width and height in pixels for every thumbnail, whether scaled from the local share image or
     * from the default icon.
     */
    private final static int THUMB_SIZE = 150;
    private WXWebpageObject webPage;
    private WXMediaMessage msg;
    private int type;  //1:分享到微信 2:微信朋友圈
    private final int typeClient =1;
    private final int typePyq =2;
    private Bitmap iconBitmap;

    public WeXinShare(Context context,int type) {
        this.context = context;
        this.type = type;
        registerApp();
    }

    /**
     * @Description: 微信注册api
     */
    private void registerApp() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void invertData(ShareBean shareBean) {
        if(shareBean == null){
            return;
        }
        this.shareBean = shareBean;
        // A new page and message are built on each call, so a thumbnail from an earlier share is
        // dropped.
        webPage = new WXWebpageObject();
        msg = new WXMediaMessage(webPage);
        // Null or empty URL, title and description are replaced by fixed defaults.
        webPage.webpageUrl = !TextUtils.isEmpty(this.shareBean.getShareUrl()) ? this.shareBean.getShareUrl() :"https://www.news.example";
        msg.title = !TextUtils.isEmpty(this.shareBean.getTitle()) ? this.shareBean.getTitle() :"视界";
        msg.description = !TextUtils.isEmpty(this.shareBean.getDescription()) ? this.shareBean.getDescription() :"聚合 分享 记录时代";
    }

    @Override
    public void shareToSocial() {
        if(!MyShareUtils.isWeixinAvailable(context)){
            ToastUtils.showShort("请先安装微信");
            return;
        }

        if(shareBean == null){
            ToastUtils.showShort("缺少分享数据");
            return;
        }

        // A type other than 1 or 2 passes the checks but sends nothing.
        if(typeClient ==type){
            shareToWx();
        }else if(typePyq ==type){
            shareToWxCircle();
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWxCircle() {

        // Only whether the image URL is non-empty matters. The bitmap is decoded from the local
        // file at getSharePath, and a null decode falls back to the default icon.
        if(!TextUtils.isEmpty(shareBean.getImageUrl())){
            Bitmap icBitmap = NBSBitmapFactoryInstrumentation.decodeFile(MyShareUtils.getSharePath());
            if(icBitmap == null){
                userDefaultIcon();
            }else{
                Bitmap bigBitmap = ImageUtils.getInstance().getShareZoomImg(icBitmap, THUMB_SIZE, THUMB_SIZE );
                // The decoded source is recycled only when scaling returned a different bitmap, so
                // the bitmap turned into thumbnail bytes is never one recycled here.
                if (bigBitmap != icBitmap && !icBitmap.isRecycled()) {
                    icBitmap.recycle();
                }
                msg.thumbData = MyFileUtils.bmpToByteArray(bigBitmap, true);
            }
        }else{
            userDefaultIcon();
        }
        sendMessageToWx();
    }

    /**
     * 分享给微信好友
     */
    private void shareToWx() {
        // The same steps as shareToWxCircle; the chat or Moments scene is chosen later in
        // sendMessageToWx from type.
        if(!TextUtils.isEmpty(shareBean.getImageUrl())){

            Bitmap iconBitmap = NBSBitmapFactoryInstrumentation.decodeFile(MyShareUtils.getSharePath());
            if(iconBitmap == null){
                userDefaultIcon();
            }else{
                Bitmap bigBitmap = ImageUtils.getInstance().getShareZoomImg(iconBitmap, THUMB_SIZE, THUMB_SIZE );
                if (bigBitmap != iconBitmap && !iconBitmap.isRecycled()) {
                    iconBitmap.recycle();
                }
                msg.thumbData = MyFileUtils.bmpToByteArray(bigBitmap, true);
            }
        }else{
            userDefaultIcon();
        }
        sendMessageToWx();
    }

    private void userDefaultIcon() {
        // Decodes the bundled default icon and scales it to 150x150. The source is recycled only
        // if createScaledBitmap returned a different object, which it may not when the size
        // already matches.
        Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ShareConstant.DEFAULT_SHARE_ICON);
        Bitmap thump = Bitmap.createScaledBitmap(mBitmap, THUMB_SIZE, THUMB_SIZE, true);
        if (!mBitmap.isRecycled() && !mBitmap.equals(thump)) {
            mBitmap.recycle();
        }
        msg.thumbData = MyFileUtils.bmpToByteArray(thump, true);
    }

    /**
     *  最终调用处微信分享api
     */
    private void sendMessageToWx() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, is used as the transaction id of the
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Type 1 goes to a chat session and any other value goes to Timeline; since shareToSocial
        // only calls this for 1 or 2, that means Moments.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
