package com.ralrobex.baseinteract.hepler;

/**
 * @ClassName: ShareCallback
 * 分享回调
 */
public interface ShareCallback {
    /**
     * @param shareType
     * @param name      {@link com.ralrobex.share.api.constant.ShareTarget}
     */
    void shareType(int shareType, String name);
}
