/*
 * Shows a non-cancellable dialog that counts down on screen from 10, then closes itself and calls
 * the listener's back(). show() sets secnum to 10 and posts the Runnable built in onCreate to a
 * main-thread Handler. Each run shows and decrements the number, then reposts itself. secnum also
 * holds the run state: -100 means no countdown is running, so when dismiss() resets it, the next
 * pending tick does nothing.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrobex.common.R;

public class FlowTooBigDialog extends Dialog {
    private boolean isflowtoobig = true;

    TextView titlt;

    int secnum = -100;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private final OnCloseClickListener mOnCloseClickListener;

    private Context context;

    public FlowTooBigDialog(Context context, OnCloseClickListener onCloseClickListener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public boolean isIsflowtoobig() {
        return isflowtoobig;
    }

    public void setIsflowtoobig(boolean isflowtoobig) {
        this.isflowtoobig = isflowtoobig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_flowbig_layout);

        titlt = findViewById(R.id.titlt);

        // Counts down once per tick; closes the dialog and notifies the listener when it runs out
        runnable = new Runnable() {
            @Override
            public void run() {
                // Starting from 10, ticks 1.1 s apart show 10 down to 0. The tick after that finds
                // -1, resets secnum, dismisses and calls back(), about 12.1 s after the first
                // post.
                if (secnum != -100) {
                    if (secnum < 0) {
                        secnum = -100;
                        dismiss();
                        // back() is called without a null check, so the listener passed to the
                        // constructor must not be null.
                        mOnCloseClickListener.back();
                        return;
                    }
                    titlt.setText(secnum-- + "");
                    handler.postDelayed(this, 1100);
                }
            }
        };

        setCancelable(false);
    }


    @Override
    public void show() {

        if (getContext() != null) {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                } else {
                    // super.show() must come first because on the first show it runs onCreate,
                    // which creates the runnable posted below.
                    super.show();
                    // A repeated show() does not restart a countdown that is already running.
                    if (secnum == -100) {
                        secnum = 10;
                        handler.post(runnable);
                    }
                }
            } else {
                super.show();
                if (secnum == -100) {
                    secnum = 10;
                    handler.post(runnable);
                }
            }
        }
    }


    @Override
    public void dismiss() {
        try {
            if (context != null && isShowing()) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        super.dismiss();
                    }
                } else {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
        }

        // secnum is reset even when the window was not dismissed, so the pending tick ends the
        // countdown without calling back().
        secnum = -100;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so only the countdown or an explicit dismiss() closes the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnCloseClickListener {
        void back();
    }

}
