/*
 * Shows one tab title, taken from a serialized TabBean argument, as underlined text, and opens
 * that bean's page through ProcessUtils when the title is tapped. newInstance(TabBean) stores the
 * bean under "news_title" and onViewCreated reads it back by the same key, so the two keys must
 * stay in sync. The remaining lifecycle overrides only log or call through to BaseFragment.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.tab.TabBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class TabFragment extends BaseFragment {

    private static final String TAG = "TabFragment";
    private TextView titleView;

    /**
     * Creates the fragment without arguments, so no bean is stored under "news_title".
     */
    public static TabFragment newInstance() {
        return new TabFragment();
    }

    public static TabFragment newInstance(TabBean title) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.jsyd_fragment_tab;
    }

    @Override
    protected void initView(View root) {
        titleView = ViewUtils.findViewById(root,R.id.tv_tab_news_title);
        // setFlags replaces the paint's existing flags with the underline flag alone.
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean read here is captured by the click listener, so a tap always opens this same
        // bean's page.
        final TabBean bean = (TabBean) SafeBundleUtil.getSerializable(getArguments(), "news_title");
        TextViewUtils.setText(titleView,bean.getTitle());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the page navigation for click
                // instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessUtils.processPage(bean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
    }

    @Override
    public void onStop() {
        Logger.t(TAG).i("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }


}
