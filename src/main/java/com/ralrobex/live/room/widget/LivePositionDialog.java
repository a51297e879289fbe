package com.ralrobex.live.room.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrobex.live.R;

/**
 * 开播页：显示 / 隐藏位置
 */
public class LivePositionDialog extends Dialog {

    public interface OnButtonClickListener {
        void onShowPosition();

        void onHideOosition();
    }

    private final OnButtonClickListener mListener;

    public LivePositionDialog(Context context, OnButtonClickListener listener) {
        super(context, R.style.dialog_center);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_position);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView show = findViewById(R.id.tv_show_position);
        TextView hide = findViewById(R.id.tv_hide_position);
        TextView cancel = findViewById(R.id.tv_cancel);
        show.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onShowPosition();
        });
        hide.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onHideOosition();
        });
        cancel.setOnClickListener(v -> dismiss());
    }
}
