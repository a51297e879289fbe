/*
 * Adapts the QQ SDK's UI listener to three share callbacks: completion becomes onSuccess with a
 * fixed message, errors pass UiError.errorMessage to onFailure, and cancel becomes onShareCancel.
 */
package com.ralrobex.umeng;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class ShareListener  implements IUiListener {

    public abstract void onFailure(String msg);

    public abstract void onSuccess(String msg);

    public abstract void onShareCancel();

    @Override
    public void onComplete(Object o) {

        onSuccess("分享成功");
    }

    @Override
    public void onError(UiError e) {

        onFailure(e.errorMessage);
    }

    @Override
    public void onCancel() {

        onShareCancel();
    }

    /**
     * Warnings are ignored and reach no subclass callback.
     */
    @Override
    public void onWarning(int arg0) {

    }
}
