/*
 * Holds four on/off display flags for a live push (comments, likes, fans, gifts). Init loads them
 * from SpUtils, and every change writes all four back.
 */
package com.zallemex.cn.commonlive;

import com.ralrobex.kittools.sp.SpUtils;

public class LivePushUtils {
    private static LivePushUtils instance = new LivePushUtils();

    public static LivePushUtils getInstance() {
        return instance;
    }

    private boolean mCommentsShow = false;
    private boolean likeShow = false;
    private boolean fansShow = false;
    private boolean giftShow = false;

    /**
     * Must run before any setter. Each setter calls Save, which writes all four flags, so flags
     * still at their false defaults would overwrite the stored values.
     */
    public void Init() {
        mCommentsShow = SpUtils.getCmmentShow();
        likeShow = SpUtils.getLikeShow();
        fansShow = SpUtils.getFansShow();
        giftShow = SpUtils.getGiftShow();
    }

    /**
     * Writes every flag, not only the changed one, so each setter call makes four preference
     * writes.
     */
    public void Save() {
        SpUtils.putCmmentShow(mCommentsShow);
        SpUtils.putLikeShow(likeShow);
        SpUtils.putFansShow(fansShow);
        SpUtils.putGiftShow(giftShow);
    }

    public void setCommentsShow(boolean mCommentsShow) {
        this.mCommentsShow = mCommentsShow;
        Save();
    }

    public void setLikeShow(boolean likeShow) {
        this.likeShow = likeShow;
        Save();
    }

    public void setFansShow(boolean fansShow) {
        this.fansShow = fansShow;
        Save();
    }

    public void setGiftShow(boolean giftShow) {
        this.giftShow = giftShow;
        Save();
    }

    public boolean isCommentsShow() {
        return mCommentsShow;
    }

    public boolean isLikeShow() {
        return likeShow;
    }

    public boolean isFansShow() {
        return fansShow;
    }

    public boolean isGiftShow() {
        return giftShow;
    }
}
