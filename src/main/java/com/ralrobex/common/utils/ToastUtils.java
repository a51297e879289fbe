/*
 * Shows toasts from any thread: show drops empty text and either calls showNow directly on the
 * main thread or posts it to the main Handler. sToast keeps the last toast so showNow can cancel
 * it before showing the next; both paths take the context from AppContext.
 */
package com.ralrobex.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 全局 Toast：任意线程调用，在主线程显示；新的提示替换仍在显示的上一条。
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only touched in showNow, which always runs on the main thread, so it needs no locking.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(getText(resId), Toast.LENGTH_LONG);
    }

    private static CharSequence getText(int resId) {
        Context context = AppContext.getContext();
        return context == null ? null : context.getText(resId);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text, including a resource read while no context is available, shows
        // nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            MAIN.post(() -> showNow(text, duration));
        }
    }

    private static void showNow(CharSequence text, int duration) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // Cancelling first replaces a visible toast instead of queuing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
