/*
 * Acts on a finished scan. Text that starts with ScanHelper.SAFE_QRCODE_URL after trimming is
 * opened as an in-app link. Any other text only shows a toast, and an error text is toasted unless
 * it is empty.
 */
package com.ralrobex.scan.helper;

import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.ResUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.scan.R;
import com.ralrobex.scan.callback.IScanResultCallBack;

/**
 * 扫码结果处理：只有带安全标识（ScanHelper.SAFE_QRCODE_URL）的链接按站内链接跳转，其余内容提示并拦截
 */
public class ScanResultHandler implements IScanResultCallBack {

    /**
     * 是否为本应用的安全二维码链接
     */
    public static boolean isSafeUrl(String result) {
        // Null or empty text returns false, and surrounding spaces are ignored, so "  " +
        // SAFE_QRCODE_URL + "a" still passes.
        return !TextUtils.isEmpty(result) && result.trim().startsWith(ScanHelper.SAFE_QRCODE_URL);
    }

    @Override
    public void onScanSuccess(String result) {
        if (isSafeUrl(result)) {
            ProcessUtils.linkJump(false, result.trim());
        } else {
            ToastUtils.showShort(ResUtils.getString(R.string.scan_unsafe_link));
        }
    }

    @Override
    public void onScanError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
