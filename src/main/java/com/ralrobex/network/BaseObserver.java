/*
 * Adapts an RxJava observer of BaseResponse envelopes into success and error callbacks for
 * subclasses. onNext sorts each response by its code: 0 or 200 refreshes the shared server time
 * and unwraps the data, 401 goes to a private no-op, and every other code goes to dealSpecialCode.
 * Transport failures reach onError, which maps them through ExceptionHandle into the _onError and
 * _onErrorWithCode hooks.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.network.utils.HostUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Both 0 and 200 count as success, and the single-argument onSuccess always runs before
        // the four-argument hook.
        if (response != null && (response.getCode() == 0 || 200 == response.getCode())) {
            HostUtil.serverTime=response.getTimestamp();//刷新服务器时间
            onSuccess(response.getData());
            onSuccess(response.getData(), response.getMeta(), response.getMessage(), response.getCode());
        } else if (response == null) {
            _onError(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        } else if (401 == response.getCode()) {
            delealCode(response.getCode());
        } else if(400 == response.getCode()){
            dealSpecialCode(response.getCode(), response.getMessage());
        }else {
            dealSpecialCode(response.getCode(), response.getMessage());
        }
    }

    private void delealCode(int code) {

    }

    protected abstract void dealSpecialCode(int code, String message);

    @Override
    public void onError(Throwable e) {
        final String message = "网络出小差了，请检查下网络";
        // A null throwable reports only the generic message and skips _onErrorWithCode.
        if (e == null) {
            _onError(message);
            return;
        }
        String errorMsg = e.getMessage();
        if (!TextUtils.isEmpty(errorMsg)) {
            Logger.t("LoggingInterceptor").e("---接口异常---" + errorMsg);
        }
        ResponseException responseException = ExceptionHandle.handleException(e);
        // When ExceptionHandle says to show tips, the user sees the generic message; otherwise
        // they see the raw exception message, which may be null.
        _onError(ExceptionHandle.showErrorTips(responseException) ? message : errorMsg);
        _onErrorWithCode(responseException.code, errorMsg);
    }

    protected void _onError(String errorMessage){

    }

    protected void _onErrorWithCode(int code, String errorMessage){

    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T t);

    protected void onSuccess(T data, MetaBean meta, String message, int code){

    }
}
