package com.ralrobex.live.room.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrobex.live.R;

/**
 * 选择封面来源：拍照 / 相册 / 取消
 */
public class CameraDialog extends Dialog {

    public interface OnButtonClickListener {
        void onCamera();

        void onAlbum();
    }

    private final OnButtonClickListener mListener;

    public CameraDialog(Context context, OnButtonClickListener listener) {
        super(context, R.style.dialog_center);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_camera);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView camera = findViewById(R.id.tv_camera);
        TextView album = findViewById(R.id.tv_album);
        TextView cancel = findViewById(R.id.tv_cancel);
        camera.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onCamera();
        });
        album.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onAlbum();
        });
        cancel.setOnClickListener(v -> dismiss());
    }
}
