/*
 * Base dialog fragment for bottom panels: onCreate picks a frameless full style, onActivityCreated
 * sets the window animation, and onStart pins the window to the bottom with no dimming and cancel
 * on outside touch. Both show overloads and onDismiss report visibility to an optional
 * DialogVisibleListener set through setDismissListener.
 */
package com.ralrobex.face.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrobex.face.R;

public class BaseChooser extends DialogFragment {

    private DialogVisibleListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QUDemoFullStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.record_bottom_dialog_animation;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        Dialog dialog = getDialog();

        window.setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero dim keeps the content behind the panel undimmed.
        lp.dimAmount = 0f;
        // With BOTTOM gravity, y is an offset up from the bottom edge, so the panel sits 100
        // pixels above it.
        lp.y = 100;

        window.setAttributes(lp);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // Only on devices whose model name contains TECNO CF8 is the size forced: a 2000 px
            // tall screen gives 2000 - 72 = 1928 px at full width, applied through setLayout
            // because lp was already set above.
            if (Build.MODEL.toUpperCase().contains("TECNO CF8")) {
                lp.height = dm.heightPixels - getModelOffset();
                dialog.getWindow().setLayout(dm.widthPixels, lp.height);
            }
        }

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing after state is saved would fail when the transaction commits, so the call
        // returns quietly and the listener gets no onDialogShow.
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
        if (dismissListener != null) {
            dismissListener.onDialogShow();
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // This overload does not check saved state, and it notifies the listener before the
        // transaction is handed on.
        if (dismissListener != null) {
            dismissListener.onDialogShow();
        }
        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told only after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    public void setDismissListener(DialogVisibleListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Callback pair for when the panel is shown and dismissed.
     */
    public interface DialogVisibleListener {

        void onDialogShow();

        void onDialogDismiss();
    }

    /**
     * Returns 72 pixels for that model and 0 otherwise; onStart only calls it inside the same
     * model check.
     */
    private int getModelOffset() {
        if (Build.MODEL.toUpperCase().contains("TECNO CF8")) {
            return 72;
        } else {
            return 0;
        }
    }
}
