/*
 * A Dialog whose content comes from a layout resource or a prepared view. The Builder collects
 * per-view texts and click callbacks keyed by view id, then create() inflates the content, applies
 * them by lookup, and sets cancel, dismiss, background and gravity. show() adds the
 * Activity-finishing check and the full-width step, so those apply only when the Builder shows the
 * dialog. Later code reaches child views through getView on the stored content view.
 */
package com.ralrobex.common.widget.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 以布局资源构建的对话框：Builder 指定布局、各控件的文字与点击回调、是否铺满宽度、是否从底部弹出。
 * show 之后可用 getView 取布局内的控件。
 */
public class AlertDialog extends Dialog {

    /**
     * This is assigned by Builder.create. A dialog built with the plain constructor keeps it null.
     */
    private View contentView;

    public AlertDialog(Context context) {
        super(context);
    }

    /** 取布局内的控件，show 之前为 null */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // This returns null while contentView is unset. It also returns null when the id is not in
        // the layout, and the cast to T is unchecked.
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    public static class Builder {

        private final Context context;
        /**
         * layoutId and layoutView exclude each other: each setContentView overload clears the
         * other. If neither is set, create inflates resource id 0.
         */
        private int layoutId;
        private View layoutView;
        /**
         * Texts are keyed by view id. Setting the same id twice keeps only the last value.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        /**
         * Listeners are keyed by view id, one per id; a later call for the same id replaces the
         * earlier one.
         */
        private final SparseArray<IDialogInterface.IOnClickListener> clickListeners = new SparseArray<>();
        private DialogInterface.OnDismissListener onDismissListener;
        private boolean fullWidth;
        private boolean fromBottom;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            this.layoutView = null;
            return this;
        }

        public Builder setContentView(View view) {
            this.layoutView = view;
            this.layoutId = 0;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, IDialogInterface.IOnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** 宽度铺满屏幕 */
        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        /** 从底部弹出 */
        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            // The title feature must be requested before setContentView, which follows two lines
            // later.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout is inflated with a null root, so the root's layout_* attributes are not
            // applied as layout params.
            View view = layoutView != null ? layoutView : LayoutInflater.from(context).inflate(layoutId, null);
            dialog.contentView = view;
            dialog.setContentView(view);
            for (int i = 0; i < texts.size(); i++) {
                View target = view.findViewById(texts.keyAt(i));
                // An id that is missing or belongs to a non-TextView is skipped silently.
                if (target instanceof TextView) {
                    ((TextView) target).setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                View target = view.findViewById(clickListeners.keyAt(i));
                final IDialogInterface.IOnClickListener listener = clickListeners.valueAt(i);
                if (target != null && listener != null) {
                    // The callback receives this dialog as well as the clicked view, so it can
                    // dismiss or query the dialog.
                    target.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            dialog.setCancelable(cancelable);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (fromBottom) {
                    window.setGravity(Gravity.BOTTOM);
                }
            }
            return dialog;
        }

        /** 创建并显示；context 为已结束的 Activity 时只创建不显示 */
        public AlertDialog show(Context showContext) {
            AlertDialog dialog = create();
            // If the given context is a finishing Activity, the dialog is returned unshown.
            // Callers should not assume it is visible.
            if (showContext instanceof Activity && ((Activity) showContext).isFinishing()) {
                return dialog;
            }
            dialog.show();
            Window window = dialog.getWindow();
            // The full-width setting is applied only on this path, after show(). A dialog obtained
            // from create() alone keeps the default width.
            if (window != null && fullWidth) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            return dialog;
        }

        public AlertDialog show() {
            // This shows against the Builder's own context, so the finishing check applies only if
            // that context is an Activity.
            return show(context);
        }
    }
}
