/*
 * Shows the shared empty-state layout with its text set to the no-data string. The image view is
 * looked up but left unchanged, and the fragment takes no arguments.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.interactioncenter.R;

/**
 * @func 活动内容空页面
 */
public class EventEmptyDataFragment extends BaseFragment {

    public static EventEmptyDataFragment newInstance() {
        return new EventEmptyDataFragment();
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_empty_layout;
    }

    @Override
    protected void initView(View view) {
        ImageView iv_noData = view.findViewById(R.id.iv_noData);
        TextView tv_noData = view.findViewById(R.id.tv_noData);
        // Overrides whatever text the layout file defines.
        tv_noData.setText(R.string.str_no_data);
    }

    @Override
    protected String getLogTag() {
        return "EventEmptyDataFragment";
    }
}
