/*
 * Shows a reading-guide card whose title and subtitle come from a Label01Bean, and opens that bean
 * through ProcessUtils.processPage when the card is tapped. prepareItem caches the two text views,
 * and bindItem fills them and sets the click listener.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Label01Bean;
import com.ralrobex.kittools.views.TextViewUtils;

/**
 * @des 专题的阅读指南
 */
public class ItemSpecialReadingGuideLayoutManager extends ItemLayoutManager<Label01Bean> {
    /**
     * Package-private view fields. initViews overwrites them on each prepare, and bindItem writes
     * into them.
     */
    TextView titleView;
    TextView contentView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_special_reading_guide;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bindItem(View itemView, int position, final Label01Bean templateBean) {
        // A null bean returns before the texts and listener are set, so a recycled card keeps its
        // earlier content and click target.
        if (templateBean == null) {
            return;
        }
        TextViewUtils.setText(titleView, templateBean.getTitle());
        TextViewUtils.setText(contentView, templateBean.getSubTitle());
        // The listener captures the final templateBean and is replaced on every bind, so a tap
        // opens the bean bound last to this view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessUtils.processPage(templateBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
