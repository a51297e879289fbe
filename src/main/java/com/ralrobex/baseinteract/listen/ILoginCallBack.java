/*
 * Authorization result: token, code and source on success, or the failing ShareTarget.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.share.api.constant.ShareTarget;

public interface ILoginCallBack {
    void onAuthorizeSuccess(String accessToken,String code,int source);

    void onAuthorizeFailure(ShareTarget target);
}
