/*
 * Draws a feature section as a background image with a horizontally scrolling row of cover cards,
 * one card per ContentBean in the bean's sub-list. bindItem sets the background and installs a new
 * horizontal LinearLayoutManager and a new SliderAdapter on every bind. It adds a spacing
 * decoration only once per RecyclerView, recording that through the view's tag. SliderAdapter
 * fills each WorkViewHolder with a title and a cover, and a tapped card sends its bean to
 * ProcessUtils.processPage.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.OneLineItemDecoration;
import com.ralrobex.entity.custom.ContentWithBgBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;

import java.util.List;

/**
 * @des 专题滑块
 */
public class ItemSpecialSliderImgLayoutManager extends ItemLayoutManager<ContentWithBgBean> {
    private SimpleDraweeView bgView;
    private RecyclerView recyclerView;
    /**
     * Passed to OneLineItemDecoration as the gap between cards. Its unit is whatever that class
     * applies.
     */
    private final int itemSpacing = 12; //item间隔

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_slider_special;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        bgView = itemView.findViewById(R.id.drawee_view_bg);
        recyclerView = itemView.findViewById(R.id.recycler_match);
    }

    @Override
    public void bindItem(View itemView, int position, ContentWithBgBean templateBean) {
        if (templateBean == null) {
            return;
        }
        List<ContentBean> dataList = templateBean.getSubList();
        // A missing or empty sub-list returns before the background or the row is touched.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // 设置背景
        bgView.setImageURI(templateBean.getBgImageUrl());
        // A layout without the list still shows the background. Only the row setup is skipped.
        if (recyclerView != null) {
            // A fresh layout manager and adapter go in on every bind, so the row always reflects
            // the current dataList and scrolls horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            SliderAdapter sliderAdapter = new SliderAdapter(dataList);
            recyclerView.setAdapter(sliderAdapter);
            // Keeps the row from taking focus on touch, and stops it from taking part in nested
            // scrolling with its parent.
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setNestedScrollingEnabled(false);

            // 设置两个item的间隔
            recyclerView.setVisibility(View.VISIBLE);
            // The tag value "1" marks a RecyclerView that is already decorated. Because the same
            // view is bound again and again, skipping this check would stack one more decoration
            // per bind and widen the gaps each time.
            if (!"1".equals(recyclerView.getTag())) {
                OneLineItemDecoration decoration = new OneLineItemDecoration(itemView.getContext(), itemSpacing);
                recyclerView.removeItemDecoration(decoration);
                recyclerView.addItemDecoration(decoration);
                recyclerView.setTag("1");
            }


        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Keeps the list reference it is given and reads it directly for counts and binding.
     */
    static class SliderAdapter extends RecyclerView.Adapter<WorkViewHolder> {

        private List<ContentBean> dataList;

        SliderAdapter(List<ContentBean> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_slider_img_special, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
            // A null entry returns early, leaving the recycled holder's old title, image and click
            // listener in place.
            final ContentBean data = dataList.get(position);
            if (data == null)
                return;
            TextViewUtils.setText(holder.titleView, data.getProgramName());
            // Covers are loaded through ImageUtils with UiUtils.getCoverUrl, while the section
            // background uses setImageURI directly.
            ImageUtils.getInstance().loadImage(holder.picView, UiUtils.getCoverUrl(data));

            // The listener captures this position's final data, so each card opens its own item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ProcessUtils.processPage(data);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards.
            if (dataList != null)
                return dataList.size();
            return 0;
        }


    }

    /**
     * Looks up the picture and title views once, at creation, for reuse on every bind.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picView;
        private TextView titleView;

        WorkViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.msd_item_work_pic);
            titleView = itemView.findViewById(R.id.tv_work_title);
        }
    }

}
