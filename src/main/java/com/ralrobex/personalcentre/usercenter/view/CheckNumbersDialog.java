/*
 * Dialog showing the like, collect and share counts, each passed in as a string and formatted by
 * NumberStrUtils.handlerNumber. onCreate sets the layout, then initViews finds the three text
 * views and fills them, then bindClickListeners wires the confirm and close controls, both of
 * which only dismiss. Touching outside the dialog also cancels it.
 */
package com.ralrobex.personalcentre.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.personalcentre.R;

/**
 * 赞、收藏、分享数弹窗
 */

public class CheckNumbersDialog extends Dialog {

    private TextView likeCountView;
    private TextView collectCountView;
    private TextView shareCountView;

    /**
     * These raw strings are read only once, by fillCounts during onCreate. Changing them after the
     * dialog is first shown does not update the text.
     */
    private String likeCount;
    private String collectCount;
    private String shareCount;

    public CheckNumbersDialog(Context context, String likeCount, String collectCount, String shareCount) {
        super(context, R.style.CenterDialogStyle);
        this.likeCount = likeCount;
        this.collectCount = collectCount;
        this.shareCount = shareCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, because the dialog's findViewById searches the content
        // set here; without it the views would be null and fillCounts would throw.
        setContentView(R.layout.dialog_check_likes_layout);
        setCanceledOnTouchOutside(true);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        likeCountView = findViewById(R.id.tv_number_like);
        collectCountView = findViewById(R.id.tv_number_collect);
        shareCountView = findViewById(R.id.tv_number_share);
        fillCounts();
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_sure).setOnClickListener(clickListener);
        findViewById(R.id.iv_cancel).setOnClickListener(clickListener);
    }

    private void fillCounts() {
        likeCountView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(likeCount));
        collectCountView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(collectCount));
        shareCountView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(shareCount));
    }

    /**
     * Field initializers run during construction, so this listener exists before onCreate calls
     * bindClickListeners. Both buttons share it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.tv_sure || vid == R.id.iv_cancel) {
                dismiss();
            }
        }
    };
}
