/*
 * Shows a list of news entries as pages of up to three clickable titles in a ViewFlipper. bindItem
 * clears the flipper and, when there are more than three entries, builds one page per group of
 * three and turns on auto start. With three or fewer entries, bindSinglePage builds one page and
 * rotation stays off. Every shown title opens its entry through ProcessUtils.processPage, and
 * prepareItem does nothing, so views are looked up on each bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * 多种频道样式
 * <pre>
 * 轮播热点新闻
 * <pre>
 */
public class RotateHotNewsLayoutManager extends ItemLayoutManager<NavigationBeanNews> {
    private static final String TAG = "RotateHotNewsLayoutManager";

    /**
     * Page size, matching the three title rows in the page layout.
     */
    private static final int ITEMS_PER_PAGE = 3;

    @Override
    public int getItemViewType() {
        return R.layout.layout_rotate_hot_news;
    }

    @Override
    public void prepareItem(@NonNull View view, int position) {

    }

    @Override
    public void bindItem(@NonNull View view, int position, NavigationBeanNews data) {

        // Returns before the flipper is cleared, so a reused view keeps the pages it already had.
        if (data == null || ArrayUtils.isEmpty(data.getSubList())) {
            return;
        }

        ViewFlipper viewFlipper = view.findViewById(R.id.vf_rotate_hot_news);
        // Cleared so a rebind does not append pages after the previous ones.
        viewFlipper.removeAllViews();

        // 只有大于1页数据的时候才自动播放
        if (data.getSubList().size() > ITEMS_PER_PAGE) {
            viewFlipper.setAutoStart(true);
            // 分页，列表按照页面拆分
            int pages = (data.getSubList().size() / ITEMS_PER_PAGE) + (data.getSubList().size() % ITEMS_PER_PAGE > 0 ? 1 : 0);

            // The page count is the ceiling of size divided by three; for example, 7 entries give
            // 7 / 3 = 2 plus 1 for the remainder, so 3 pages covering entries 0–2, 3–5 and 6.
            for (int i = 0; i < pages; i++) {
                View pageView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_rotate_hot_news, null);
                TextView hotNews1 = pageView.findViewById(R.id.tv_hot_news_1);
                TextView hotNews2 = pageView.findViewById(R.id.tv_hot_news_2);
                TextView hotNews3 = pageView.findViewById(R.id.tv_hot_news_3);

                // Page i covers entries 3i through 3i + 2; indexes past the end yield null.
                int index1 = i * ITEMS_PER_PAGE;
                int index2 = i * ITEMS_PER_PAGE + 1;
                int index3 = i * ITEMS_PER_PAGE + 2;

                ContentBean content1 = ArrayUtils.getListElement(data.getSubList(), index1);
                if (content1 != null) {
                    TextViewUtils.setText(hotNews1, content1.getProgramName());
                }

                ContentBean content2 = ArrayUtils.getListElement(data.getSubList(), index2);
                if (content2 != null) {
                    TextViewUtils.setText(hotNews2, content2.getProgramName());
                }

                ContentBean content3 = ArrayUtils.getListElement(data.getSubList(), index3);
                if (content3 != null) {
                    TextViewUtils.setText(hotNews3, content3.getProgramName());
                }

                // Rows for missing entries are hidden. With 7 entries, the last page shows only
                // row 1.
                ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title1), content1 != null);
                ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title2), content2 != null);
                ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title3), content3 != null);

                // Listeners are set even for null entries, but their rows are hidden above.
                setItemClick(hotNews1, content1);
                setItemClick(hotNews2, content2);
                setItemClick(hotNews3, content3);

                // 在ViewFlipper中注册该轮播图 View
                viewFlipper.addView(pageView);
            }
        } else {
            // Three or fewer entries fit on one page, so there is nothing to rotate.
            viewFlipper.setAutoStart(false);
            bindSinglePage(view, viewFlipper, data);
        }
    }

    /**
     * Returns without adding any page when the first entry is missing, which leaves the flipper
     * empty. Missing later entries hide their rows: two entries hide row 3, one entry hides rows 2
     * and 3.
     */
    private void bindSinglePage(@NonNull View view, ViewFlipper viewFlipper, NavigationBeanNews data) {
        View pageView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_rotate_hot_news, null);
        TextView hotNews1 = pageView.findViewById(R.id.tv_hot_news_1);
        TextView hotNews2 = pageView.findViewById(R.id.tv_hot_news_2);
        TextView hotNews3 = pageView.findViewById(R.id.tv_hot_news_3);

        ContentBean content1 = ArrayUtils.getListElement(data.getSubList(), 0);
        if (content1 == null) {
            return;
        }
        TextViewUtils.setText(hotNews1, content1.getProgramName());
        setItemClick(hotNews1, content1);

        ContentBean content2 = ArrayUtils.getListElement(data.getSubList(), 1);
        if (content2 != null) {
            TextViewUtils.setText(hotNews2, content2.getProgramName());
            setItemClick(hotNews2, content2);
        }

        ContentBean content3 = ArrayUtils.getListElement(data.getSubList(), 2);
        if (content3 != null) {
            TextViewUtils.setText(hotNews3, content3.getProgramName());
            setItemClick(hotNews3, content3);
        }

        if (content2 == null) {
            ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title2), View.GONE);
            ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title3), View.GONE);
        } else if (content3 == null) {
            ViewUtils.setVisible(ViewUtils.findViewById(pageView, R.id.ll_title3), View.GONE);
        }
        // 在ViewFlipper中注册该轮播图 View
        viewFlipper.addView(pageView);
    }

    /**
     * Each click opens the captured content through processPage.
     */
    private void setItemClick(View view, ContentBean content) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessUtils.processPage(content);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemSpan() {
        // Occupies a single span.
        return 1;
    }
}
