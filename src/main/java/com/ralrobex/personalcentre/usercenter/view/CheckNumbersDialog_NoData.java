/*
 * Dialog shown when likes/collects or fans have no data, with its text chosen by dataType. Type 1
 * shows the like/collect title, a visible subtitle and the "known" button. Any other value shows
 * the fans title, hides the subtitle and uses the publish-works button. The close icon only
 * dismisses. The main button dismisses too, and first posts true on the "home_click_publish"
 * LiveDataBus channel, but only when dataType is 2.
 */
package com.ralrobex.personalcentre.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;

/**
 * 赞、收藏或粉丝没有数据时的弹窗
 */

public class CheckNumbersDialog_NoData extends Dialog {

    private TextView titleView;
    private TextView subTitleView;
    private TextView buttonView;
    /**
     * Only 1 and 2 are tested. For example, 3 gets the fans text, but its button just dismisses
     * without posting the publish event.
     */
    private int dataType;
    /**
     * Used in fillContent to resolve the string resources.
     */
    private Context context;

    public CheckNumbersDialog_NoData(Context context, int dataType) {
        super(context, R.style.CenterDialogStyle);
        this.context = context;
        this.dataType = dataType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_likes_layout_no_data);
        setCanceledOnTouchOutside(true);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_title_sub);
        buttonView = findViewById(R.id.tv_button);
        fillContent();
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_button).setOnClickListener(clickListener);
        findViewById(R.id.iv_cancel).setOnClickListener(clickListener);
    }

    private void fillContent() {
        // Subtitle visibility is set in both branches, so the result does not depend on the
        // layout's default.
        if (dataType == 1) {
            titleView.setText(context.getString(R.string.dialog_toast_like_collect_no_data_title));
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(context.getString(R.string.dialog_toast_like_collect_no_data_sub_title));
            buttonView.setText(context.getString(R.string.known));
        } else {
            titleView.setText(context.getString(R.string.dialog_toast_fans_no_data_title));
            subTitleView.setVisibility(View.GONE);
            buttonView.setText(context.getString(R.string.publish_works));
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.iv_cancel) {
                dismiss();
            } else if (vid == R.id.tv_button) {
                if (dataType == 2) {
                    // postValue hands the value to observers later on the main thread, so the
                    // dialog is already dismissed when they react.
                    LiveDataBus.getInstance().with("home_click_publish").postValue(true);
                }
                dismiss();
            }
        }
    };
}
