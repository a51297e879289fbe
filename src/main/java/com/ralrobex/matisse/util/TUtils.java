/*
 * Shows short custom messages centered on screen, and each call cancels the message this class
 * showed last, so they replace each other rather than queue. Each Toast is built from an inflated
 * layout. Before it is shown, reflection swaps its internal handler for a wrapper. The wrapper
 * forwards every message to the original handler and drops WindowManager.BadTokenException. It
 * also brackets each message with an inspector's pre- and post-run hooks.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.matisse.R;

import java.lang.reflect.Field;

public class TUtils {

    /**
     * Last Toast created by show; it is read, cancelled and replaced on every non-empty call.
     */
    private static Toast currentToast;

    /**
     * 长Toast
     *
     * @param context Context
     * @param msg     String
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     *
     * @param context Context
     * @param msg String
     * @param duration int
     */
    public static void show(Context context, String msg, int duration) {
        // Null or empty text shows nothing and leaves the toast already on screen in place.
        if (TextUtils.isEmpty(msg)) return;
        //先cancel之前的Toast
        Toast toast = currentToast;
        // Cancel before replacing the field; once the field is overwritten, the old toast can no
        // longer be reached to cancel it.
        if (toast != null) toast.cancel();
        currentToast = createToast(context, msg, duration);
        currentToast.show();
    }

    /**
     * 创建Toast
     *
     * @param context Context
     * @param msg String
     * @param duration  int
     * @return Toast
     */
    private static Toast createToast(Context context, String msg, int duration) {
        // A Toast made with the constructor has no view of its own, so setView must run before
        // show.
        Toast toast = new Toast(context);
        toast.setView(createToastView(context, msg));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        // The handler is swapped here, before show is called, so the very first message the Toast
        // posts already goes through the wrapper.
        installSafeHandler(toast);
        return toast;
    }

    /**
     * 创建Toast视图
     *
     * @param context Context
     * @param msg String
     * @return View
     */
    private static View createToastView(Context context, String msg) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View toastView = layoutInflater.inflate(R.layout.toast_layout, null);
        TextView textContent = toastView.findViewById(R.id.tv_toast_content);
        String content = msg;
        // Falls back to empty text so setText never receives null when this is reached with empty
        // input.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        textContent.setText(content);

        return toastView;
    }

    /**
     * 当Activity结束后使用Toast更新Ui导致的BadTokenException
     * @param toast Toast
     */
    private static void installSafeHandler(Toast toast) {
        // Reads Toast's private mTN object and replaces its mHandler with a wrapper around the
        // existing handler. If either field is absent, the exception is printed and the Toast
        // keeps its original handler.
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Object mHandler = mHandlerField.get(mTN);
            mHandlerField.set(mTN, new ToastHandler((Handler) mHandler));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the Toast's original handler and passes every message through to it, discarding only
     * BadTokenException.
     */
    @NBSInstrumented
    private static class ToastHandler extends Handler {

        private Handler delegate;

        public ToastHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {
            // The post-run hook runs only if handleMessage returns normally or throws
            // BadTokenException; any other exception skips it.
            NBSRunnableInspect preInspect = runnableInspect;
            if (preInspect != null) {
                preInspect.preRunMethod();
            }
            try {
                delegate.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignore) {
            }
            NBSRunnableInspect sufInspect = runnableInspect;
            if (sufInspect != null) {
                sufInspect.sufRunMethod();
            }
        }

        /**
         * Inspector whose pre- and post-run hooks surround each handled message; a null value
         * skips both hooks.
         */
        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
    }
}
